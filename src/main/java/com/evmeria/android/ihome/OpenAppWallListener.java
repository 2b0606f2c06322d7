/*
 * Opens the app wall settings for one child. The intent carries only is_goto_kiddesk set to false,
 * so the child is passed through the application's shared user id, which is set before the screen
 * starts. The context must be an Activity for the fade transition cast.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;

final class OpenAppWallListener implements View.OnClickListener {
	final KidPagerAdapter adapter;
	final String kidId;

	OpenAppWallListener(KidPagerAdapter adapter, String kidId) {
		this.adapter = adapter;
		this.kidId = kidId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ConfigAppWallActivity.class);
		intent.putExtra("is_goto_kiddesk", false);
		MyApplication.getInstance().userId = kidId;
		adapter.context.startActivity(intent);
		((Activity) adapter.context).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}
}
