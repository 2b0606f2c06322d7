/*
 * UI task that only refreshes the badge through HomeUtils for the given detail activity; it
 * changes no download state.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;

public final class DetailRefreshRunnable implements Runnable {
	final OnlineAppDetailActivity activity;
	
	public  DetailRefreshRunnable( OnlineAppDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		HomeUtils.refreshBadge(activity);
	}
}
