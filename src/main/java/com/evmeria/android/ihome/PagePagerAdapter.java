/*
 * Feeds the parents center's prebuilt page views to a ViewPager through the older View-container
 * overloads, which cast the container to ViewPager. Pages are removed from the pager on destroy
 * but kept in pageViews for reuse.
 */
package com.evmeria.android.ihome;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

// 家长中心的两页
final class PagePagerAdapter extends PagerAdapter {
    final ParentsCenterActivity activity;

    PagePagerAdapter(ParentsCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(activity.pageViews.get(position));
    }

    @Override
    public final int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(activity.pageViews.get(position), 0);
        return activity.pageViews.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key that instantiateItem returns, so identity is enough.
        return view == object;
    }
}
