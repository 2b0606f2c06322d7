/*
 * UI-thread task that refreshes the badge and sets the detail screen back to state 1, so the
 * action button offers a fresh download. It does so only when DownloadUtils.isSameTask matches the
 * stopped task to this screen's download URL.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;

public final class DetailStoppedStateRunnable implements Runnable {
	final OnlineAppDetailActivity activity;
	final String packageName;

	public DetailStoppedStateRunnable(OnlineAppDetailActivity activity,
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
