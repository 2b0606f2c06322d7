/*
 * Runs off the UI thread to decide which download state the detail screen should show for the
 * returned app data, then posts it through the activity's download-state handler. The checks run
 * in priority order: an installed package gives 4, a package listed as pending gives 3, a valid
 * download URL gives 2, and anything else gives 1.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;

import java.util.Map;

final class AppDownloadCheckThread extends Thread {
	final JsonMap dataMap;
	final AppDownloadCallback callback;

	AppDownloadCheckThread(AppDownloadCallback callback, JsonMap dataMap) {
		super();
		this.callback = callback;
		this.dataMap = dataMap;
	}

	@Override
	public void run() {
		// Read once before the checks; a null map just skips the pending branch.
		Map pendingMap = DownloadUtils.getPendingPackages();
		String downloadUrl = dataMap.getString("app_download_url");
		String packageName = dataMap.getString("app_package_name");
		AppItem appInfo = AppUtils.findInstalledApp(packageName);
		if (appInfo != null) {
			OnlineAppDetailActivity.getDownloadStateHolder(callback.activity)
					.postDownloadState(dataMap, appInfo,
							4);
		} else if (pendingMap != null && pendingMap.containsKey(packageName)) {
			OnlineAppDetailActivity.getDownloadStateHolder(callback.activity)
					.postDownloadState(dataMap, null,
							3);
		} else if (DownloadUtils.isDownloadUrlValid(downloadUrl)) {
			OnlineAppDetailActivity.getDownloadStateHolder(callback.activity)
					.postDownloadState(dataMap, null,
							2);
		} else {
			OnlineAppDetailActivity.getDownloadStateHolder(callback.activity)
					.postDownloadState(dataMap, null,
							1);
		}
	}
}
