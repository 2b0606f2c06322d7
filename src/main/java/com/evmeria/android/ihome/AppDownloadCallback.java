/*
 * Handles the app-detail API response. With no data it posts the finished message. Otherwise it
 * keeps any download URL the activity's app info already holds, or registers the data with
 * DownloadManager when there is no app info, and hands the data to a background check thread.
 * Errors post the notify message.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;

public final class AppDownloadCallback extends ApiCallback {

	final OnlineAppDetailActivity activity;

	public AppDownloadCallback(OnlineAppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse response) {
		JsonMap dataMap = response.getData();
		if (dataMap == null) {
			OnlineAppDetailActivity.getDownloadStateHolder(activity).postFinished();
		} else {
			if (OnlineAppDetailActivity.getAppInfo(activity) != null) {
				String cachedDownloadUrl = OnlineAppDetailActivity.getAppInfo(activity)
						.getString("app_download_url");
				if (!StringUtils.isEmpty(cachedDownloadUrl)) {
					// The URL already held in the app info overrides whatever URL the response
					// carried.
					dataMap.put("app_download_url", cachedDownloadUrl);
				}
			} else {
				DownloadManager.getInstance().addAppInfo(dataMap);
			}
			new AppDownloadCheckThread(this, dataMap).start();
		}
	}

	@Override
	public void onError(ApiErrorType errorType, String errorMsg) {
		OnlineAppDetailActivity.getDownloadStateHolder(activity).postNotify();
	}
}
