package com.evmeria.android.ihome;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;

import com.evmeria.android.ihome.ui.market.MarketListActivity;

/**
 * Marks the tagged row as state 4, stores the given AppItem in its holder, and shows the continue
 * label.
 */
public final class MarketListButtonPausedTask implements Runnable {

	final MarketListActivity activity;
	final String tag;
	final AppItem info;

	public MarketListButtonPausedTask(MarketListActivity activity, String tag, AppItem info) {
		this.activity = activity;
		this.tag = tag;
		this.info = info;
	}

	@Override
	public final void run() {
		HomeUtils.refreshBadge(activity);
		if (MarketListActivity.getListView(activity) != null) {
			View target = MarketListActivity.getListView(activity).findViewWithTag(tag);
			if (target != null) {
				Button download_button = (Button) target
						.findViewById(R.id.download_button);
				if (download_button != null) {
					@SuppressWarnings("unchecked")
					SparseArray<Object> hold = (SparseArray<Object>) download_button
							.getTag();
					if (hold != null) {
						JsonMap map = AppListAdapter.getAppInfo(hold);
						// The state and the AppItem under holder key 2 are written only when an
						// info map exists.
						if (map != null) {
							map.put("KEY_DOWNLOADSTATE",
									4);
							hold.put(2, info);
						}
						// The button switches to continue whenever the holder exists, even if no
						// info map was found.
						download_button
								.setText(R.string.market_btn_continue);
						download_button.setTextColor(activity.getResources().getColor(R.color.bangbang_btn_textcolor));
						download_button
								.setBackgroundResource(R.drawable.button_download);
					}
				}
			}

		}
	}
}
