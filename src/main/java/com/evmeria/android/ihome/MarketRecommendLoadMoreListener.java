/*
 * On a load-more request from the recommend list, asks MarketRecommendView's adapter for the next
 * page using the view's method and extra params. With no adapter it does nothing, and it always
 * returns false.
 */
package com.evmeria.android.ihome;

import androidx.widget.LoadMoreListView;

import com.evmeria.android.ihome.ui.market.MarketRecommendView;

public final class MarketRecommendLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {

	final MarketRecommendView view;
	
	public MarketRecommendLoadMoreListener(MarketRecommendView v) {
		this.view = v;
	}

	@Override
	public final boolean onLoadMore() {
		if(MarketRecommendView.getAdapter(view) != null){
			MarketRecommendView.getAdapter(view).loadPage(MarketRecommendView.getMethod(view), MarketRecommendView.getExtraParams(view));
		}
		return false;
	}
}
