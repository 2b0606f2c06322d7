/*
 * Posted by SearchRequestCallback when a search succeeds but returns no apps; it refreshes the
 * search view and shows the query-failed toast.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.SearchActivity;

final class EmptyResultTask implements Runnable {
	EmptyResultTask(SearchRequestCallback owner) {
		this.owner = owner;
	}

	final SearchRequestCallback owner;

	@Override
	public final void run() {
		SearchActivity.refreshSearch(owner.activity);
		MyApplication.showToast(MyApplication.getStringById(R.string.query_failed));
	}
}
