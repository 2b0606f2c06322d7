/*
 * Applies category load results to AppMarketCategoryView. A non-empty result becomes the view's
 * category list and gets a fresh CategoryAdapter. An empty result only drives the view's state
 * calls.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.AppMarketCategoryView;

import java.util.ArrayList;

public final class CategoryListCallback implements ListCallback {

	public CategoryListCallback(AppMarketCategoryView view) {
		this.view = view;
	}
	
	@Override
	public final void onEmpty()
    {
        // When no categories are held yet, onLoadComplete, onEmpty and onReload run first, so
        // onEmpty runs twice on that path.
        if(AppMarketCategoryView.getCategories(view) == null || AppMarketCategoryView.getCategories(view).size() == 0)
        {
            view.onLoadComplete();
            view.onEmpty();
            view.onReload();
        }
        view.onEmpty();
    }

    @Override
    public final void onLoaded(ArrayList<JsonMap> arraylist)
    {
        view.onLoadComplete();
        view.onLoadError();
        // The list is stored before the adapter is built because CategoryAdapter reads it on every
        // call.
        AppMarketCategoryView.setCategories(view, arraylist);
        AppMarketCategoryView.getListView(view).setAdapter(new CategoryAdapter(view));
        view.onEmpty();
    }

	
	final AppMarketCategoryView view;
}
