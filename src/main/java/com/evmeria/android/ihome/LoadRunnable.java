/*
 * Restarts the online app list by clearing the stored page and requesting the first page again.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.OnlineAppListActivity;

/**
 * Loads the app list again from page 1.
 */
public final class LoadRunnable implements Runnable {
	final OnlineAppListActivity activity;

	public LoadRunnable(OnlineAppListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The counter is reset before the request so it no longer holds the last page that
		// load-more reached.
		OnlineAppListActivity.setPage(activity, 0);
		OnlineAppListActivity.accessRequestData(activity, 1);
	}
}
