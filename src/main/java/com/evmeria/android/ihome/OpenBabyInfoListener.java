/*
 * Opens the profile editor for a child and waits for a result with request code 2. The current
 * user is taken from the clicked view's tag, which KidPagerAdapter sets to the same child id. The
 * intent also carries kidId and a state of 0.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;

final class OpenBabyInfoListener implements View.OnClickListener {
	final KidPagerAdapter adapter;
	final String kidId;

	OpenBabyInfoListener(KidPagerAdapter adapter, String kidId) {
		this.adapter = adapter;
		this.kidId = kidId;
	}

	@Override
	public final void onClick(View v) {
		String tag = String.valueOf(v.getTag());
		MyApplication.getInstance().setUserId(tag);
		Intent i = new Intent(adapter.context, SetBabyInfoActivity.class);
		i.putExtra("key_kidid", kidId);
		i.putExtra("key_setbabyinfo_state", 0);
		((Activity) adapter.context).startActivityForResult(i, 2);
	}
}
