/*
 * Opens the usage-time settings for one child. The intent carries no child id, so the child is set
 * as the application's current user before the screen starts, followed by a fade transition that
 * needs an Activity context.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;

final class OpenUsetimeListener implements View.OnClickListener {
	final KidPagerAdapter adapter;
	final String kidId;

	OpenUsetimeListener(KidPagerAdapter adapter, String kidId) {
		this.adapter = adapter;
		this.kidId = kidId;
	}

	@Override
	public void onClick(View v) {
		MyApplication.getInstance().userId = kidId;
		Intent intent = new Intent(adapter.context, ConfigUsetimeActivity.class);
		adapter.context.startActivity(intent);
		((Activity) adapter.context).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}
}
