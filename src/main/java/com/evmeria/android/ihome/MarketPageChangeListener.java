/*
 * Keeps MarketActivity's tab labels and cursor in step with the pager. On each selection, the
 * selected tab's text takes the action-bar item colour and the other tabs turn black. The cursor
 * then moves and the current index is stored. Scroll callbacks do nothing.
 */
package com.evmeria.android.ihome;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.evmeria.android.ihome.ui.market.MarketActivity;

public final class MarketPageChangeListener implements
OnPageChangeListener {

	final MarketActivity activity;
	
	public MarketPageChangeListener(MarketActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Tab index i matches pager position i; for example, selecting position 2 of three tabs
		// highlights only the third tab.
		if (MarketActivity.getTabs(activity) != null && MarketActivity.getTabs(activity).length > 0) {
			for (int i = 0; i < MarketActivity.getTabs(activity).length; i++) {
				if (i == position) {
					MarketActivity.getTabs(activity)[i].setTextColor(activity.getResources()
							.getColor(R.color.home_action_bar_item_textcolor));
				} else {
					MarketActivity.getTabs(activity)[i].setTextColor(activity.getResources()
							.getColor(R.color.black));
				}
			}
		}

		// The cursor and index are updated even when the tab array is null or empty.
		MarketActivity.moveCursor(activity, position);
		MarketActivity.setCurrentIndex(activity, position);
	}
}
