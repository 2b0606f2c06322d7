/*
 * Each time it runs, it calls updateBadge on the settings activity it holds.
 */
package com.evmeria.android.ihome;

/**
 * 下载变化后更新设置界面的角标
 */
final class DownloadRefreshTask2 implements Runnable {
	final ConfigAppActivity activity;

	DownloadRefreshTask2(ConfigAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.updateBadge();
	}
}
