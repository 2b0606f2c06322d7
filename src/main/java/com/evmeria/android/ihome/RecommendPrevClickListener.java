/*
 * Click handler that calls onLoadComplete and showEmptyView on the recommend view, then cancels
 * any pending reload task and posts it again after 200 ms, so repeated clicks leave a single
 * reload queued.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.ihome.ui.market.MarketRecommendView;

public final class RecommendPrevClickListener implements View.OnClickListener {
	final MarketRecommendView recommendView;

	public RecommendPrevClickListener(MarketRecommendView recommendView) {
		super();
		this.recommendView = recommendView;
	}

	@Override
	public void onClick(View v) {
		recommendView.onLoadComplete();
		recommendView.showEmptyView();
		MarketRecommendView.getHandler(recommendView).removeCallbacks(MarketRecommendView.getReloadTask(recommendView));
		MarketRecommendView.getHandler(recommendView).postDelayed(MarketRecommendView.getReloadTask(recommendView),
				200L);
	}
}
