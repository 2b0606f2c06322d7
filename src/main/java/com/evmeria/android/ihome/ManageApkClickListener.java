/*
 * Click handler that opens the download-management screen with the same slide-in animation as
 * HomeUtils.slideInTransition; HomeUtils.refreshBadge attaches it to the left button.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ManageApkClickListener implements View.OnClickListener {
	ManageApkClickListener(final Activity activity) {
		this.activity = activity;
	}

	final Activity activity;

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, ManageApkActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(
				R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
