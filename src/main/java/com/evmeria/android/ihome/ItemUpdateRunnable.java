/*
 * Finds the row tagged with the given tag in the activity's second list and passes the item to the
 * RecommendListener stored on that row. If the list, the row or the listener is missing, nothing
 * happens.
 */
package com.evmeria.android.ihome;

import android.view.View;

final class ItemUpdateRunnable implements Runnable {
	final ManageApkActivity activity ;
	final String tag;
	final AppItem item;
	ItemUpdateRunnable(ManageApkActivity activity, String tag, AppItem item) {
		this.activity=activity;
		this.tag = tag;
		this.item = item;
	}

	public final void run() {
		if (activity.secondList != null) {
			View view = activity.secondList.findViewWithTag(tag);
			if (view != null) {
				Object adapter = view.getTag(R.id.tag_local_holder);
				if (adapter != null && adapter instanceof RecommendListener) {
					((RecommendListener) adapter).onAppClicked(item);
				}
			}
		}
	}
}
