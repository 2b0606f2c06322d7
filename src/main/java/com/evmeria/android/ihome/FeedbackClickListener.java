/*
 * When the view is clicked, starts the guest feedback screen from the settings activity, with no
 * extras.
 */
package com.evmeria.android.ihome;

import android.content.Intent;
import android.view.View;

import com.evmeria.android.guestfeedback.GuestFeedbackActivity;

/**
 * 打开留言界面
 */
final class FeedbackClickListener implements View.OnClickListener {
	final ConfigAppActivity activity;

	FeedbackClickListener(ConfigAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, GuestFeedbackActivity.class));
	}
}
