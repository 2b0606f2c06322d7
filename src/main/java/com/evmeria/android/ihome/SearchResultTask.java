/*
 * Posted when a search returns apps. It refreshes the search layout, then opens the market list
 * with the same keyword and the slide-in animation.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.MarketListActivity;
import com.evmeria.android.ihome.ui.market.SearchActivity;

final class SearchResultTask implements Runnable {
	SearchResultTask(SearchRequestCallback owner) {
		this.owner = owner;
	}

	final SearchRequestCallback owner;

	@Override
	public final void run() {
		SearchActivity.refreshLayout(owner.activity);
		MarketListActivity.startSearch(owner.activity, owner.keyword);
		HomeUtils.slideInTransition(owner.activity);
	}
}
