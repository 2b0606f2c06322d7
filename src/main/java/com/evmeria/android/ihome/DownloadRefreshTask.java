/*
 * Each time it runs, it refreshes the download badge of the activity it was given, through
 * HomeUtils.refreshBadge.
 */
package com.evmeria.android.ihome;

import android.app.Activity;

/**
 * 下载变化后刷新界面上的下载数
 */
public final class DownloadRefreshTask implements Runnable {
	final Activity activity;

	public DownloadRefreshTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		HomeUtils.refreshBadge(activity);
	}
}
