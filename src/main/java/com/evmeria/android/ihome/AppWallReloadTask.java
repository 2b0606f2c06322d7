/*
 * Clears the screen's package names, builds them again from the current items, and then refreshes
 * the adapter if one exists. Clearing comes first so that removed apps are not still counted.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.OnlineAppListActivity;

/**
 * After apps were installed or removed, works out again which listed apps are installed and
 * redraws the list.
 */
public final class AppWallReloadTask implements Runnable {
	final OnlineAppListActivity activity;

	public AppWallReloadTask(OnlineAppListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		OnlineAppListActivity.setPackageNames(activity, null);
		OnlineAppListActivity.addInstalledPackages(activity, OnlineAppListActivity.getItems(activity));
		if (OnlineAppListActivity.getAdapter(activity) != null) {
			OnlineAppListActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}
}
