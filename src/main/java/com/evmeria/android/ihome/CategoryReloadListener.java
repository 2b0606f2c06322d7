/*
 * Click handler that calls onLoadError and shows the empty view, then schedules the same refresh
 * task as the refresh listener 200 ms later.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.ihome.ui.market.AppMarketCategoryView;

public final class CategoryReloadListener implements View.OnClickListener {

    @Override
    public final void onClick(View v)
    {
    	view.onLoadError();
    	view.showEmptyView();
        // Cancelling first keeps only one refresh queued, even when both listeners fire close
        // together.
        AppMarketCategoryView.getCategoryLoader(view).removeCallbacks(AppMarketCategoryView.getRefreshTask(view));
        AppMarketCategoryView.getCategoryLoader(view).postDelayed(AppMarketCategoryView.getRefreshTask(view), 200L);

    }
	
	final AppMarketCategoryView view;
	
	public CategoryReloadListener(AppMarketCategoryView view) {
		this.view = view;
	}
}
