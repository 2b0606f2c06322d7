/*
 * Runnable whose run does only HomeUtils.refreshBadge on the held MarketActivity, the same work as
 * the refresh task.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.MarketActivity;

public final class MarketActivityReloadTask implements Runnable {

	final MarketActivity activity;
	
	public MarketActivityReloadTask(MarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		HomeUtils.refreshBadge(activity);
	}
}
