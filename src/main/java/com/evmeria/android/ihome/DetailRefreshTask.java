/*
 * Runnable that just refreshes the detail activity's badge through HomeUtils, leaving download
 * state untouched.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;

public final class DetailRefreshTask implements Runnable {
	final OnlineAppDetailActivity activity;
	
	public  DetailRefreshTask( OnlineAppDetailActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		HomeUtils.refreshBadge(activity);
	}
}
