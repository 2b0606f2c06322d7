/*
 * Reposts itself on the activity's uiHandler every 5000 ms, moving the kid pager one card forward
 * and wrapping to the first. It stops rescheduling once the activity is finishing.
 */
package com.evmeria.android.ihome;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Turns the kid cards to the next one every five seconds while the screen lives.
 */
final class AutoScrollRunnable implements Runnable {
    final ParentsCenterActivity activity;

    AutoScrollRunnable(ParentsCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        ViewPager kidPager = (ViewPager) activity.firstPage.findViewById(R.id.kid_page_viewpager);
        PagerAdapter adapter = kidPager.getAdapter();
        // With one card or none the pager is left alone, but the next tick is still scheduled.
        // With 3 cards the pager goes 0, 1, 2, 0.
        if (adapter != null && adapter.getCount() > 1) {
            kidPager.setCurrentItem((kidPager.getCurrentItem() + 1) % adapter.getCount());
        }
        activity.uiHandler.postDelayed(this, 5000L);
    }
}
