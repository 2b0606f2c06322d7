/*
 * Runnable that asks AppMarketCategoryView to fetch its category data, so a handler can schedule
 * or cancel the fetch as a single task.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.AppMarketCategoryView;

public final class CategoryDataLoader implements Runnable {

    @Override
    public final void run()
    {
    	view.getData();
    }
	
	final AppMarketCategoryView view;
	
	public CategoryDataLoader(AppMarketCategoryView view) {
		this.view = view;
	}
}
