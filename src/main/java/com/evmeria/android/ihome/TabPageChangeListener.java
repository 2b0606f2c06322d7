/*
 * Keeps two tab views in step with the ViewPager. On selection, page 0 selects tab_mystory and
 * clears tab_histroy, and page 1 does the reverse. Scroll callbacks do nothing.
 */
package com.evmeria.android.ihome;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	
		final AccountActivity activity;
		TabPageChangeListener(AccountActivity activity)
		{
		    this.activity = activity;
		}
		public final void onPageScrollStateChanged(int state) {
		}

		public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * Any index other than 0 or 1 changes neither tab, so a third page would leave the
		 * previous highlight in place.
		 */
		public final void onPageSelected(int index) {
			switch (index) {
			case 0:
				activity.findViewById(R.id.tab_mystory).setSelected(true);
				activity.findViewById(R.id.tab_histroy).setSelected(false);
				break;
			case 1:
				activity.findViewById(R.id.tab_mystory).setSelected(false);
				activity.findViewById(R.id.tab_histroy).setSelected(true);
				break;
			default:
				break;
			}
		}
	}
