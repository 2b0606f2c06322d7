/*
 * Sets the tagged list row back to the plain download state. It refreshes the badge, locates the
 * row with findViewWithTag and pulls the app info from the download button's holder. It then
 * writes KEY_DOWNLOADSTATE 1 and restyles the button with the download text, colour and
 * background.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;

import com.evmeria.android.ihome.ui.market.MarketListActivity;

public final class MarketListDownloadStateTask implements Runnable {

	final MarketListActivity activity;
	final String tag;
	
	public MarketListDownloadStateTask(MarketListActivity activity, String tag) {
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
				Button download_button = (Button) target
						.findViewById(R.id.download_button);
				if (download_button != null) {
					SparseArray<Object> hold = (SparseArray<Object>) download_button
							.getTag();
					if (hold != null) {
						JsonMap info = AppListAdapter
								.getAppInfo(hold);
						// If no info map exists, the row keeps both its stored state and its
						// current label.
						if (info != null) {
							info.put(
									"KEY_DOWNLOADSTATE",
									1);
							download_button
									.setText(R.string.market_btn_download);
							download_button.setTextColor(activity.getResources().getColor(R.color.bangbang_btn_textcolor));
							download_button
									.setBackgroundResource(R.drawable.button_download);
						}
					}
				}
			}

		}
	}
}
