/*
 * UI task that refreshes the badge and tells the recommend-list row tagged with the given value
 * that its download resumed, by calling onDownloadResume on the DownloadCallback stored as that
 * row's view holder.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.ihome.ui.market.MarketRecommendView;

public final class RecommendTagRefreshTask implements Runnable {
	final MarketRecommendView recommendView;
	final String tagValue;

	public RecommendTagRefreshTask(MarketRecommendView recommendView,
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
				// Nothing happens when the list, the row or a DownloadCallback holder is absent.
				Object o = itemView.getTag(R.id.tag_view_holder);
				if (o != null && o instanceof DownloadCallback) {
					((DownloadCallback) o).onDownloadResume(tagValue);
				}
			}
		}
	}
}
