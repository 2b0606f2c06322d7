/*
 * Posted by the load task once apps are found: puts the loaded app and id lists into a new grid
 * adapter, shows it in the grid and closes the progress.
 */
package com.evmeria.android.ihome;

final class DelAppAdapterSetupTask implements Runnable
{
	final DelAppLoadTask outer;
	
	DelAppAdapterSetupTask(DelAppLoadTask outer)
	{
		this.outer = outer;
	}
	
	@Override
	public final void run()
	{
		outer.activity.adapter = new AppGridAdapter(outer.activity.appList, outer.activity.idList,
				outer.activity, true);
		outer.activity.gridView.setAdapter(outer.activity.adapter);

		outer.activity.dismissProgress();
	}
}
