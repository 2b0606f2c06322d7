/*
 * Runnable that refreshes the download badge on a search screen, so the update can be posted to a
 * handler.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.SearchActivity;

public final class SearchBadgeTask implements Runnable {
	public SearchBadgeTask(SearchActivity activity) {
		this.activity = activity;
	}

	final SearchActivity activity;

	@Override
	public final void run() {
		HomeUtils.refreshBadge(activity);
	}
}
