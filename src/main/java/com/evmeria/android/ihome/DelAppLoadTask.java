/*
 * Loads the page's stored apps, keeps the installed ones in appList, then posts either the
 * empty-page task or the adapter setup to the activity's handler.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;

final class DelAppLoadTask implements Runnable
{
	final DelAppFromWallActivity activity;

	DelAppLoadTask(DelAppFromWallActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		ArrayList<JsonMap> jsonList = DownloadManager.getInstance().queryAppList(
				"cus", MyApplication.getInstance().userId, activity.pageId);
		if (jsonList == null || jsonList.size() == 0)
		{
			activity.handler3.post(new DelAppEmptyTask(this));
			return;
		}
		
		// Records whose app is not installed are dropped, so the grid may end up empty even though
		// records exist.
		for (JsonMap json : jsonList)
		{
			AppItem appInfo = AppUtils.findInstalledApp(json.getString("packagename"),
					json.getString("classname"));
			if (appInfo != null)
			{
				activity.appList.add(appInfo);
			}
		}
		
		activity.handler3.post(new DelAppAdapterSetupTask(this));
	}
}
