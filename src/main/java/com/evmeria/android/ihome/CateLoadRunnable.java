/*
 * Wraps OnlineCateListActivity.loadCategories as a Runnable, so that it can be posted to a handler
 * and removed from it, as CateRetryClickListener does.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.OnlineCateListActivity;

/**
 * Requests the categories again.
 */
public final class CateLoadRunnable implements Runnable {
	final OnlineCateListActivity activity;

	public CateLoadRunnable(OnlineCateListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.loadCategories();
	}
}
