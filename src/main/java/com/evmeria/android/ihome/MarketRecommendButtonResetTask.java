/*
 * Restores a recommend-list row's download button. After refreshing the badge for the view's
 * activity, it finds the row by tag and reads the app info from the button's SparseArray holder.
 * It sets KEY_DOWNLOADSTATE to 1 and puts back the download label, colour and background. A
 * missing row, button, holder or info stops the run quietly.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;

import com.evmeria.android.ihome.ui.market.MarketRecommendView;

public final class MarketRecommendButtonResetTask implements Runnable {

	final MarketRecommendView view;
	final String tag;

	public MarketRecommendButtonResetTask(MarketRecommendView v, String tag) {
		this.view = v;
		this.tag = tag;
	}

	@Override
	public final void run() {
		HomeUtils.refreshBadge(MarketRecommendView.getActivity(view));
		View target = MarketRecommendView.getListView(view).findViewWithTag(tag);
		if (target != null) {
			Button download_button = (Button) target
					.findViewById(R.id.download_button);
			if (download_button != null) {
				SparseArray<Object> hold = (SparseArray<Object>) download_button
						.getTag();
				if (hold != null) {
					JsonMap info = AppListAdapter.getAppInfo(hold);
					if (info != null) {
						info.put(
								"KEY_DOWNLOADSTATE",
								1);
						download_button
								.setText(R.string.market_btn_download);
						download_button.setTextColor(view.getResources().getColor(R.color.bangbang_btn_textcolor));
						download_button
								.setBackgroundResource(R.drawable.button_download);
					}
				}
			}
		}

	}
}
