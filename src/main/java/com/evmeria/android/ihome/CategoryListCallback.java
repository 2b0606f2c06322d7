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
        if(AppMarketCategoryView.getCategories(view) == null || AppMarketCategoryView.getCategories(view).size() == 0)
        {
            view.showProgressView();
            view.hideProgressView();
            view.onReload();
        }
        view.hideProgressView();
    }

    @Override
    public final void onLoaded(ArrayList<JsonMap> arraylist)
    {
        view.showProgressView();
        view.hideRetryView();
        AppMarketCategoryView.setCategories(view, arraylist);
        AppMarketCategoryView.getListView(view).setAdapter(new CategoryAdapter(view));
        view.hideProgressView();
    }

	
	final AppMarketCategoryView view;
}
