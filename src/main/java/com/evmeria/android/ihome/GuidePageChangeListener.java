/*
 * Keeps GuideActivity2's dot indicator in step with its pager by rebuilding the indicator bitmap
 * each time a page is selected; scroll callbacks are ignored.
 */
package com.evmeria.android.ihome;

import android.support.v4.view.ViewPager;

/**
 * Redraws the dot indicator for the selected page.
 */
final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity2 activity;

    GuidePageChangeListener(GuideActivity2 activity) {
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
        // The bitmap is rebuilt from scratch on every call, from the total page count and the
        // newly selected index.
        activity.indicatorImage.setImageBitmap(activity.createIndicatorBitmap(activity.pages.size(), position));
    }
}
