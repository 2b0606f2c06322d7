/*
 * Runnable that rebuilds ParentsCenterActivity's kid pager by calling setupKidPager when it runs.
 */
package com.evmeria.android.ihome;

/**
 * 应用安装、下载或删除后重建孩子页面，更新每个孩子的已安装应用数
 */
final class InstallCountUpdater implements Runnable {
	final ParentsCenterActivity activity;

	InstallCountUpdater(ParentsCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Rebuilding the whole pager is how the per-kid counts get refreshed.
		activity.setupKidPager();
	}
}
