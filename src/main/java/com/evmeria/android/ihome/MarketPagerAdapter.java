/*
 * Serves MarketActivity's prebuilt page views to a ViewPager. The page count is the size of the
 * page list. instantiateItem adds the view at that position and returns the same view as its key,
 * and destroyItem removes it again. No pager state is saved or restored.
 */
package com.evmeria.android.ihome;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evmeria.android.ihome.ui.market.MarketActivity;

public final class MarketPagerAdapter extends PagerAdapter {

		final MarketActivity activity;
		
		public MarketPagerAdapter(MarketActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) MarketActivity.getPages(activity).get(position));
		
		}

		@Override
		public final void finishUpdate(View container) {
		}

		@Override
		public final int getCount() {
			return MarketActivity.getPages(activity).size();
		}

		@Override
		public final Object instantiateItem(View container, int position) {
			((ViewPager) container).addView((View) MarketActivity.getPages(activity).get(position), 0);
			return MarketActivity.getPages(activity).get(position);
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			// Since each key is the page view itself, comparing by identity is enough to match a
			// view to its key.
			return view == object;
		}

		@Override
		public final void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public final Parcelable saveState() {
			return null;
		}

		@Override
		public final void startUpdate(View container) {
		}
	}
