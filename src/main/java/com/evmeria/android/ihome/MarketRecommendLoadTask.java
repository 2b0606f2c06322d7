/*
 * Runnable that reloads MarketRecommendView's adapter with the view's current method and extra
 * params. It does nothing if the adapter is null at run time.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.MarketRecommendView;

public final class MarketRecommendLoadTask implements Runnable {

	final MarketRecommendView view;
	
	public MarketRecommendLoadTask(MarketRecommendView v) {
		this.view = v;
	}

	@Override
	public final void run() {
		if (MarketRecommendView.getAdapter(view) != null) {
			MarketRecommendView.getAdapter(view).reload(MarketRecommendView.getMethod(view), MarketRecommendView.getExtraParams(view));
		}
	}
}
