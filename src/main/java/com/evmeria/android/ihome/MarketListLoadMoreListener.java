/*
 * When the load-more list asks for more rows, this has MarketListActivity's adapter load the next
 * page with the activity's current method and extra params. The call is skipped if no adapter
 * exists.
 */
package com.evmeria.android.ihome;

import androidx.widget.LoadMoreListView;

import com.evmeria.android.ihome.ui.market.MarketListActivity;

public final class MarketListLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {

	final MarketListActivity activity;
	
	public MarketListLoadMoreListener(MarketListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLoadMore() {
		if(MarketListActivity.getAdapter(activity) != null){
			MarketListActivity.getAdapter(activity).loadPage(MarketListActivity.getMethod(activity), MarketListActivity.getExtraParams(activity));
		}
		return false;
	}
}
