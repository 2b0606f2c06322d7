/*
 * Each run calls refresh on ManageAppActivity's favoriteView. Posting it runs the refresh on the
 * handler's thread.
 */
package com.evmeria.android.ihome;

/**
 * 收藏变化后重新读取收藏列表
 */
final class UpdateCollectRunnable implements Runnable {
	final ManageAppActivity activity;

	UpdateCollectRunnable(ManageAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.favoriteView.refresh();
	}
}
