/*
 * Pager adapter over a fixed array of page views. Each page's key object is its view, so
 * isViewFromObject compares identity and destroyItem removes that same view.
 */
package com.evmeria.android.ihome;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class ViewArrayPagerAdapter extends PagerAdapter {
    private View[] pages;
    final GuideSetFirstBabyActivity activity;

    public ViewArrayPagerAdapter(GuideSetFirstBabyActivity activity, View[] pages) {
        this.activity = activity;
        this.pages = pages;
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public final int getCount() {
        return pages.length;
    }

    public final Object instantiateItem(ViewGroup container, int position) {
        // The view is added again on each instantiation, so a view that still has a parent makes
        // addView throw.
        container.addView(pages[position]);
        return pages[position];
    }

    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
