/*
 * UI-thread task that refreshes the badge and moves the detail screen to state 3, where the action
 * button installs the downloaded file. It does so only when DownloadUtils.isSameTask matches the
 * task to this screen's download URL.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;

public final class DetailInstalledStateRunnable implements Runnable {
	final OnlineAppDetailActivity activity;
	final String packageName;

	public DetailInstalledStateRunnable(OnlineAppDetailActivity activity,
			String packageName) {
		super();
		this.activity = activity;
		this.packageName = packageName;
	}

	@Override
	public void run() {
		HomeUtils.refreshBadge(activity);
		if (DownloadUtils.isSameTask(this.packageName,
				OnlineAppDetailActivity.getAppDownloadUrl(activity))) {
			OnlineAppDetailActivity.setDownloadState(activity, 3);
		}
	}
}
