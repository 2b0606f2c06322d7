/*
 * Runnable that only calls HomeUtils.refreshBadge for the held MarketListActivity.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.MarketListActivity;

public final class MarketListRefreshTask implements Runnable {

	final MarketListActivity activity;
	
	public MarketListRefreshTask(MarketListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		HomeUtils.refreshBadge(activity);
	}
}
