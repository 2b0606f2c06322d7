/*
 * Posted when the search request reports an error; it refreshes the search screen's layout and
 * shows the query-failed toast.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.SearchActivity;

final class SearchErrorTask implements Runnable {
	SearchErrorTask(SearchRequestCallback owner) {
		this.owner = owner;
	}

	final SearchRequestCallback owner;

	@Override
	public final void run() {
		SearchActivity.refreshLayout(owner.activity);
		MyApplication.showToast(MyApplication.getStringById(R.string.query_failed));
	}
}
