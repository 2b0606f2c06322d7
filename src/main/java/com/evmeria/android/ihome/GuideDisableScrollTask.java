/*
 * Locks the guide activity's pager so swiping no longer changes the page.
 */
package com.evmeria.android.ihome;

final class GuideDisableScrollTask implements Runnable
{
	final GuideSetFirstBabyActivity activity;
	
	GuideDisableScrollTask(GuideSetFirstBabyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		activity.pager.setCanScroll(false);
	}
}
