/*
 * Builds the wall's pages in order. For each of KidWallConfig.pageCount pages, it appends a list
 * to pageItems and fills it with tags for the stored apps that are still installed. It then puts
 * the add and manage tiles at the front and asks the UI thread to add that page's view.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;

final class WallPageLoader implements Runnable
{
	final ConfigAppWallActivity activity;
	
	WallPageLoader(ConfigAppWallActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		int p = 0;
		for (; p < KidWallConfig.pageCount; p++)
		{
			// Appends, so pageItems must start empty for page p to sit at index p.
			activity.pageItems.add(new ArrayList());
			ArrayList<JsonMap> jsonList = DownloadManager.getInstance().queryAppList(
					"cus", MyApplication.getInstance().userId, String.valueOf(p));
			
			if (jsonList != null)
			{
				for (JsonMap json : jsonList)
				{
					AppItem appInfo = AppUtils.findInstalledApp(json.getString("packagename"),
							json.getString("classname"));
					if (appInfo != null)
					{
						// tag keys: 4 = item type, 7 = app info, 8 = package name
						SparseArray<Object> tag = new SparseArray<Object>();
						tag.put(4, 3);
						tag.put(7, appInfo);
						tag.put(8, appInfo.packageName);
						
						activity.pageItems.get(p).add(tag);
					}
				}
			}
			
			AppItem manageApp = new AppItem();
			SparseArray<Object> manageTag = new SparseArray<Object>();
			manageTag.put(4, 12);
			manageTag.put(7, manageApp);
			manageTag.put(8, manageApp.packageName);
			
			activity.pageItems.get(p).add(0, manageTag);
			
			AppItem addApp = new AppItem();
			SparseArray<Object> addTag = new SparseArray<Object>();
			addTag.put(4, 11);
			addTag.put(7, addApp);
			addTag.put(8, addApp.packageName);
			
			// Inserted at 0 after the manage tile, so each page starts with add, then manage, then
			// the apps.
			activity.pageItems.get(p).add(0, addTag);

			activity.runOnUiThread(new WallPageViewAdder(this, p));
		}
	}
}
