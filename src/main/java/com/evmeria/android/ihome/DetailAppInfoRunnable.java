/*
 * UI-thread task run when an app becomes installed. It refreshes the badge and, only if the
 * package matches the one this detail screen shows, switches the screen to state 4 and stores the
 * installed-app info, whose launch intent the action button uses.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;

public final class DetailAppInfoRunnable implements Runnable {
	final OnlineAppDetailActivity activity;
	final AppItem appInfo;

	public DetailAppInfoRunnable(OnlineAppDetailActivity activity,
			AppItem appInfo) {
		super();
		this.activity = activity;
		this.appInfo = appInfo;
	}

	@Override
	public void run() {
		HomeUtils.refreshBadge(activity);
		if (appInfo.packageName.equals(OnlineAppDetailActivity.getAppPackageName(activity))) {
			OnlineAppDetailActivity.setDownloadState(
					activity, 4);
			OnlineAppDetailActivity.setLocalAppInfo(activity,appInfo);
		}
	}
}
