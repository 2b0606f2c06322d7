/*
 * Keeps PhotoWallActivity in step with the pager: on each page selection it stores the index and
 * refreshes the counter, while scroll callbacks are ignored.
 */
package com.evmeria.android.ihome;

import android.support.v4.view.ViewPager;

final class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

    /** The activity. */
    final PhotoWallActivity activity;

    /**
     * Instantiates a new photo page change listener.
     *
     * @param activity
     */
    PhotoPageChangeListener(PhotoWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public final void onPageSelected(int position) {
        activity.currentIndex = position;
        // The counter is 1-based: selecting position 2 shows 3.
        activity.updateCounter(position + 1);
    }
}
