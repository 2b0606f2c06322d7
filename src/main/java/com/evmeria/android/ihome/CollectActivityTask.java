/*
 * Runnable that refreshes AppMarketCollectActivity's badge through HomeUtils, so the refresh can
 * be posted or delayed as a unit.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.AppMarketCollectActivity;

public final class CollectActivityTask implements Runnable {

	@Override
	public final void run() {
		HomeUtils.refreshBadge(activity);
	}

	final AppMarketCollectActivity activity;
	
	public CollectActivityTask(AppMarketCollectActivity activity) {
		this.activity = activity;
	}
}
