/*
 * Pager adapter over the activity's pageViews list, using the View-based PagerAdapter methods.
 * Each page object is the page view itself, which is why isViewFromObject compares by identity.
 */
package com.evmeria.android.ihome;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class ManageApkPagerAdapter extends PagerAdapter {
	final ManageApkActivity activity;

	ManageApkPagerAdapter(ManageApkActivity activity) {
		this.activity = activity;
	}

	/**
	 * Removes by position from pageViews rather than by the given object, so list positions must
	 * stay stable while pages are attached.
	 */
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) activity.pageViews.get(position));
	}

	public final void finishUpdate(View view) {
	}

	public final int getCount() {
		return activity.pageViews.size();
	}

	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) activity.pageViews.get(position), 0);
		return activity.pageViews.get(position);
	}

	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public final void restoreState(Parcelable parcelable, ClassLoader baseClass) {
	}

	public final Parcelable saveState() {
		// No state is saved, so the pager has nothing to restore.
		return null;
	}

	public final void startUpdate(View view) {
	}
}
