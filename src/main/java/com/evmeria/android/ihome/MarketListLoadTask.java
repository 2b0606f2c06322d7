/*
 * Runnable that asks MarketListActivity's adapter to reload with the activity's current method and
 * extra params. It does nothing if the adapter is null when it runs.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.MarketListActivity;

public final class MarketListLoadTask implements Runnable {

	final MarketListActivity activity;
	
	public MarketListLoadTask(MarketListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (MarketListActivity.getAdapter(activity) != null) {
			MarketListActivity.getAdapter(activity).reload(MarketListActivity.getMethod(activity), MarketListActivity.getExtraParams(activity));
		}
	}
}
