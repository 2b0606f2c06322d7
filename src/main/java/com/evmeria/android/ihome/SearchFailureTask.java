/*
 * Posted when the search response has no data or a retcode other than "0"; it refreshes the result
 * grid and shows the query-failed toast.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.SearchActivity;

final class SearchFailureTask implements Runnable {
	SearchFailureTask(SearchRequestCallback owner) {
		this.owner = owner;
	}

	final SearchRequestCallback owner;

	@Override
	public final void run() {
		SearchActivity.refreshGrid(owner.activity);
		MyApplication.showToast(MyApplication.getStringById(R.string.query_failed));
	}
}
