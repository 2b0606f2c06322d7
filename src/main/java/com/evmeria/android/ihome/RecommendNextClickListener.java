/*
 * Click handler that calls onLoadError and showEmptyView on the recommend view, then posts its
 * reload task 200 ms later. Removing any queued copy first means rapid clicks leave only one
 * reload pending.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.ihome.ui.market.MarketRecommendView;

public final class RecommendNextClickListener implements View.OnClickListener {
	final MarketRecommendView recommendView;

	public RecommendNextClickListener(MarketRecommendView recommendView) {
		super();
		this.recommendView = recommendView;
	}

	@Override
	public void onClick(View v) {
		recommendView.onLoadError();
		recommendView.showEmptyView();
		MarketRecommendView.getHandler(recommendView).removeCallbacks(MarketRecommendView.getReloadTask(recommendView));
		MarketRecommendView.getHandler(recommendView).postDelayed(MarketRecommendView.getReloadTask(recommendView),
				200L);
	}
}
