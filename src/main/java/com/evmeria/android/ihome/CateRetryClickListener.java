/*
 * Handles taps on OnlineCateListActivity's retry view by rescheduling the category load on the
 * activity's handler.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.OnlineCateListActivity;

/**
 * A tap on the retry view requests the categories again 200 ms later, unless the device is offline.
 */
public final class CateRetryClickListener implements View.OnClickListener {
	final OnlineCateListActivity activity;

	public CateRetryClickListener(OnlineCateListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Taps while offline are ignored, and the retry view stays up.
		if (MyApplication.getInstance().networkState != ConnectionState.UNCONN) {
			OnlineCateListActivity.hideLoadingView(activity);
			// Removing any pending load first means several taps within 200 ms queue only one
			// request.
			OnlineCateListActivity.getHandler(activity).removeCallbacks(OnlineCateListActivity.getLoadRunnable(activity));
			OnlineCateListActivity.getHandler(activity).postDelayed(OnlineCateListActivity.getLoadRunnable(activity), 200L);
		}
	}
}
