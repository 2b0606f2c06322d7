/*
 * Serves GuideActivity2's prebuilt page views to a ViewPager. instantiateItem adds the view for a
 * position to the container and returns the view itself as the key. isViewFromObject compares by
 * identity, and destroyItem removes the view again.
 */
package com.evmeria.android.ihome;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager over the guide's page views; each view is its own key.
 */
final class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity2 activity;

    GuidePagerAdapter(GuideActivity2 activity) {
        this.activity = activity;
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public final int getCount() {
        return activity.pages.size();
    }

    public final Object instantiateItem(ViewGroup container, int position) {
        View page = activity.pages.get(position);
        // The same view objects are reused, so destroyItem must detach each one; ViewGroup.addView
        // throws if a view still has a parent.
        container.addView(page);
        return page;
    }

    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
