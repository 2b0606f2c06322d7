/*
 * Refreshes the badge and, when the recommend list exists, finds the row view tagged with this
 * task's tag value and calls the DownloadCallback stored on it under tag_view_holder.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.ihome.ui.market.MarketRecommendView;

/**
 * Same lookup as the refresh and update tasks, but the matched holder receives onDownloadComplete.
 */
public final class RecommendTagBindTask implements Runnable {
	final MarketRecommendView recommendView;
	final String tagValue;

	public RecommendTagBindTask(MarketRecommendView recommendView,
			String tagValue) {
		super();
		this.recommendView = recommendView;
		this.tagValue = tagValue;
	}

	@Override
	public void run() {
		HomeUtils.refreshBadge(MarketRecommendView.getActivity(recommendView));
		if ((MarketRecommendView.getListView(recommendView) != null)) {
			View itemView = MarketRecommendView.getListView(recommendView).findViewWithTag(
					tagValue);
			if (itemView != null) {
				// Rows whose holder tag is missing or is not a DownloadCallback are left
				// unchanged; findViewWithTag returns only the first matching view.
				Object o = itemView.getTag(R.id.tag_view_holder);
				if (o != null && o instanceof DownloadCallback) {
					((DownloadCallback) o).onDownloadComplete(tagValue);
				}
			}
		}
	}
}
