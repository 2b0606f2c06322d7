/*
 * Redraws OnlineAppListActivity's list by calling notifyDataSetChanged on its adapter.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.OnlineAppListActivity;

/**
 * Redraws the app list.
 */
public final class ListRefreshTask implements Runnable {
	final OnlineAppListActivity activity;

	public ListRefreshTask(OnlineAppListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The adapter is created only when LoadHandler receives the first page, so before that
		// there is nothing to redraw.
		if (OnlineAppListActivity.getAdapter(activity) != null) {
			OnlineAppListActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}
}
