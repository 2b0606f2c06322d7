/*
 * Runs on the UI thread for one loaded page, building that page's view and adding it to the wall's
 * page scroller.
 */
package com.evmeria.android.ihome;

final class WallPageViewAdder implements Runnable
{
	final WallPageLoader outer;
	final int index;
	
	WallPageViewAdder(WallPageLoader outer, int index)
	{
		this.outer = outer;
		this.index = index;
	}
	
	@Override
	public final void run()
	{
		outer.activity.pageScroll.addView(ConfigAppWallActivity.buildPage(outer.activity, index));
	}
}
