/*
 * Runnable that refreshes the download badge on the search input screen, so the update can be
 * posted to a handler.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.SearchInputActivity;

public final class SearchInputBadgeTask implements Runnable {
	public SearchInputBadgeTask(SearchInputActivity activity) {
		this.activity = activity;
	}

	final SearchInputActivity activity;

	@Override
	public final void run() {
		HomeUtils.refreshBadge(activity);
	}
	
}
