/*
 * Runnable that refreshes the badge for the activity behind the held MarketRecommendView and does
 * nothing else.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.MarketRecommendView;

public final class MarketRecommendRefreshTask implements Runnable {

	final MarketRecommendView view;
	
	public MarketRecommendRefreshTask(MarketRecommendView v) {
		this.view = v;
	}

	@Override
	public final void run() {
		HomeUtils.refreshBadge(MarketRecommendView.getActivity(view));
	}
}
