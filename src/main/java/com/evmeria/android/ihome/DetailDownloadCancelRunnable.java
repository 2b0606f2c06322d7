/*
 * UI-thread task that refreshes the badge and resets the detail screen to state 1, where the
 * action button starts a download. It does so only when DownloadUtils.isSameTask matches the
 * cancelled task to this screen's download URL.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;

public final class DetailDownloadCancelRunnable implements Runnable {
	final OnlineAppDetailActivity activity;
	final String packageName;

	public DetailDownloadCancelRunnable(OnlineAppDetailActivity activity,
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
			OnlineAppDetailActivity.setDownloadState(activity, 1);
		}
	}
}
