/*
 * Handles a tap on retry: if the app's network state is not UNCONN, it hides the loading view and
 * schedules the list reload.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.OnlineAppListActivity;

/**
 * A tap on the retry view reloads the list 200 ms later, unless the device is offline.
 */
public final class RetryClickListener implements View.OnClickListener {
	final OnlineAppListActivity activity;

	public RetryClickListener(OnlineAppListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (MyApplication.getInstance().networkState != ConnectionState.UNCONN) {
			OnlineAppListActivity.hideLoadingView(activity);
			// Removing the pending reload first means quick repeated taps leave just one reload
			// queued.
			OnlineAppListActivity.getHandler(activity).removeCallbacks(OnlineAppListActivity.getLoadRunnable(activity));
			OnlineAppListActivity.getHandler(activity).postDelayed(OnlineAppListActivity.getLoadRunnable(activity), 200L);
		}
	}
}
