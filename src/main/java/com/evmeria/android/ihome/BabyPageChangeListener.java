/*
 * Runs the matching page setup on the guide activity whenever the pager selects a page: 0 is the
 * baby page, 1 the cloud page and 2 the app page, and any other position does nothing.
 */
package com.evmeria.android.ihome;

import android.support.v4.view.ViewPager;

final class BabyPageChangeListener implements ViewPager.OnPageChangeListener
{
	final GuideSetFirstBabyActivity activity;
	
	BabyPageChangeListener(GuideSetFirstBabyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public final void onPageSelected(int position)
	{
		switch (position)
		{
		case 0:
			activity.initBabyPage();
			break;
		case 1:
			GuideSetFirstBabyActivity.initCloudPage(activity);
			break;
		case 2:
			GuideSetFirstBabyActivity.initAppPage(activity);
			break;
		default:
			break;
		}
	}
}
