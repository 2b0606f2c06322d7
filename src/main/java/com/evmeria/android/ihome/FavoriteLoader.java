/*
 * Reads the collect list on the thread that calls run, then posts to the view's handler, which
 * sets the items and then refreshes the list.
 */
package com.evmeria.android.ihome;

import java.util.ArrayList;

/**
 * 在后台读取收藏列表，再回到界面线程更新列表
 */
final class FavoriteLoader implements Runnable {
	final FavoriteView view;

	FavoriteLoader(FavoriteView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		final ArrayList<JsonMap> items = DownloadManager.getInstance().getCollectList();
		view.handler.post(new Runnable() {
			public void run() {
				view.items = items;
				FavoriteView.updateList(view);
			}
		});
	}
}
