/*
 * Swaps in a new set of page item lists and gives each existing page grid a fresh adapter over its
 * list; it does nothing while there are no grids.
 */
package com.evmeria.android.ihome;

import java.util.ArrayList;

final class WallAdapterAssigner implements Runnable
{
	final LoadConfigAppsRunnable holder;
	final ArrayList appList;
	
	WallAdapterAssigner(LoadConfigAppsRunnable task, ArrayList appList)
	{
		holder = task;
		this.appList = appList;
	}
	
	@Override
	public final void run()
	{
		if (holder.activity.pageGrids != null && !holder.activity.pageGrids.isEmpty())
		{
			holder.activity.pageItems = appList;
			
			for (int p = 0; p < holder.activity.pageGrids.size(); p++)
				holder.activity.pageGrids.get(p).setAdapter(
						new AppGridAdapter2(holder.activity, holder.activity.pageItems.get(p)));
		}
	}
}
