/*
 * Updates the tab header when the pager settles on a page. It colors the two tab labels, animates
 * the indicator and records the page; scroll callbacks are ignored.
 */
package com.evmeria.android.ihome;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.TextView;

final class ManageApkPageChangeListener implements OnPageChangeListener {
	final ManageApkActivity activity;

	ManageApkPageChangeListener(ManageApkActivity activity) {
		this.activity = activity;
	}

	public final void onPageScrollStateChanged(int i) {

	}

	public final void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	public final void onPageSelected(int position) {
		// The selected tab's label gets the normal text color and the other label gets the
		// background color; positions other than 0 and 1 leave both colors unchanged.
		if (position == 0) {
			((TextView) activity.findViewById(R.id.tab_first)).setTextColor(activity.getResources().getColor(R.color.setting_normal_text));
			((TextView) activity.findViewById(R.id.tab_second)).setTextColor(activity.getResources().getColor(R.color.setting_normal_background));
		} else if (position == 1) {
			((TextView) activity.findViewById(R.id.tab_second)).setTextColor(activity.getResources().getColor(R.color.setting_normal_text));
			((TextView) activity.findViewById(R.id.tab_first)).setTextColor(activity.getResources().getColor(R.color.setting_normal_background));
		}
		ManageApkActivity.animateIndicator(activity, position);
		// currentPage is 1-based, so position 0 is stored as 1.
		activity.currentPage = position + 1;
	}
}
