/*
 * Opens MarketListActivity for a tapped category, passing its "cat_name" and "cat_code". It then
 * applies the slide-in transition on the category view's activity.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.ihome.ui.market.AppMarketCategoryView;
import com.evmeria.android.ihome.ui.market.MarketListActivity;

public final class CategoryItemClickListener implements AdapterView.OnItemClickListener
{

	public CategoryItemClickListener(AppMarketCategoryView view) {
		this.view = view;
	}
	
    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view1, int i, long l)
    {
        // Taps are ignored until a category list has been set, and a null item starts nothing.
        if(AppMarketCategoryView.getCategories(view) != null)
        {
            JsonMap appInfo = (JsonMap)adapterview.getItemAtPosition(i);
            if(appInfo != null)
            {
                MarketListActivity.startCategory(AppMarketCategoryView.getActivity(view), appInfo.getString("cat_name"), appInfo.getString("cat_code"));
                HomeUtils.slideInTransition(AppMarketCategoryView.getActivity(view));
            }
        }
    }
	final AppMarketCategoryView view;
}
