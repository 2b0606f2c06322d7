/*
 * Reacts only to page selection and ignores scroll callbacks.
 */
package com.evmeria.android.ihome;

import android.support.v4.view.ViewPager;

/**
 * 翻页时移动标签指示器；currentPage 从 1 开始
 */
final class ManageDownloadPageChangeListener implements ViewPager.OnPageChangeListener {
	final ManageDownloadActivity activity;

	ManageDownloadPageChangeListener(ManageDownloadActivity activity) {
		this.activity = activity;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	public final void onPageSelected(int position) {
		// The indicator gets the 0-based position, while currentPage stores it 1-based, so
		// position 1 gives currentPage 2.
		ManageDownloadActivity.animateIndicator(activity, position);
		activity.currentPage = position + 1;
	}
}
