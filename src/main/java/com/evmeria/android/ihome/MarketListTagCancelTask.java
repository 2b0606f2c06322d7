/*
 * Refreshes the badge, then finds the row with this task's tag in MarketListActivity's list view.
 * It calls onDownloadComplete(tag) on the R.id.tag_view_holder object only when that object is a
 * DownloadCallback. Rows that are not found, or that hold anything else, are left alone.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.ihome.ui.market.MarketListActivity;

/**
 * Tells the row's DownloadCallback, stored under R.id.tag_view_holder, that the download
 * for this tag completed.
 */
public final class MarketListTagCancelTask implements Runnable {

	final MarketListActivity activity;
	final String tag;
	
	public MarketListTagCancelTask(MarketListActivity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public final void run() {
		HomeUtils.refreshBadge(activity);
		if (MarketListActivity.getListView(activity) != null) {
			View target = MarketListActivity.getListView(activity)
					.findViewWithTag(tag);
			if (target != null) {
				Object callback = target
						.getTag(R.id.tag_view_holder);
				if (callback != null
						&& callback instanceof DownloadCallback) {
					((DownloadCallback) callback).onDownloadComplete(tag);
				}
			}
		}
	}
}
