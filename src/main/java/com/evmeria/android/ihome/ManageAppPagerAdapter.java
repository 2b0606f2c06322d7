/*
 * Serves the prebuilt page views held in the activity's pages list. The same view object is both
 * the added child and the page key.
 */
package com.evmeria.android.ihome;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 我的收藏的页面
 */
final class ManageAppPagerAdapter extends PagerAdapter {
	final ManageAppActivity activity;

	ManageAppPagerAdapter(ManageAppActivity activity) {
		this.activity = activity;
	}

	public final void destroyItem(ViewGroup container, int position, Object object) {
		// The view stays in pages, so instantiateItem can add it back later.
		container.removeView((View) object);
	}

	public final int getCount() {
		return activity.pages.size();
	}

	public final Object instantiateItem(ViewGroup container, int position) {
		container.addView(activity.pages.get(position), 0);
		return activity.pages.get(position);
	}

	public final boolean isViewFromObject(View view, Object object) {
		// Identity works here because instantiateItem returns the view itself.
		return view == object;
	}
}
