/*
 * Runnable that fills AppMarketCollectView with the collect list from DownloadManager. It then
 * posts CollectUpdateTask to the view's handler, so the list redraw happens on that handler's
 * thread.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.AppMarketCollectView;

public final class CollectLoader implements Runnable {

	@Override
	public final void run()
	{
	   DownloadManager kiddeskmanager = DownloadManager.getInstance();
	   AppMarketCollectView.setItems(view, kiddeskmanager.getCollectList());
	   AppMarketCollectView.getHandler(view).post(new CollectUpdateTask(this));
	}

	final AppMarketCollectView view;
	
	public CollectLoader(AppMarketCollectView view) {
		this.view = view;
	}
}
