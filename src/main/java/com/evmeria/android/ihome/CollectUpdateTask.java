/*
 * Runnable posted by CollectLoader that redraws the collect list. When items exist, it also sets
 * the empty view visibility from the list size.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.AppMarketCollectView;

final class CollectUpdateTask implements Runnable {

	@Override
	public final void run()
	{
		AppMarketCollectView.refreshList(parent.view);
		if(AppMarketCollectView.getItems(parent.view) != null)
			parent.view.setEmptyVisibility(AppMarketCollectView.getItems(parent.view).size());
	}
	
	final CollectLoader parent;
	
	CollectUpdateTask(CollectLoader collectloader)
	{
		parent = collectloader;
	}

	
}
