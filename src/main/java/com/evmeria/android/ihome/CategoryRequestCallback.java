/*
 * Turns the category API result into one of three messages on the view's category loader handler:
 * loaded list, empty or network error. Posting through the handler moves the result onto that
 * handler's thread before the view is touched.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.AppMarketCategoryView;

import java.util.ArrayList;

public final class CategoryRequestCallback extends ApiCallback {

	public CategoryRequestCallback(AppMarketCategoryView view) {
		super();
		this.view = view;
	}

	@Override
	public final void onComplete()
	{
		view.onEmpty();
	}

	@SuppressWarnings({ "unchecked", "incomplete-switch" })
	@Override
	public final void onResponse(ApiResponse apiresponse)
	{
		JsonMap cacheInfo = (JsonMap)apiresponse.getData();
		// Only retcode "0" counts as success. Any other code, or a success whose "cats" list is
		// missing or empty, is reported as empty.
		if("0".equals(cacheInfo.getString("retcode")))
		{
			ArrayList arraylist = (ArrayList)cacheInfo.getValue("cats");
			if(arraylist == null || arraylist.size() == 0)
				AppMarketCategoryView.getCategoryLoader(view).postEmpty();
			else
				AppMarketCategoryView.getCategoryLoader(view).postLoaded(arraylist);
		} else
			AppMarketCategoryView.getCategoryLoader(view).postEmpty();
	}

	@Override
	public final void onError(ApiErrorType apierrortype, String s)
	{
		// Only connection errors are reported separately; every other error type is treated like
		// an empty result.
		if(apierrortype == ApiErrorType.ERROR_CONN)
		{
			AppMarketCategoryView.getCategoryLoader(view).postNetworkError();
		} else
		{
		AppMarketCategoryView.getCategoryLoader(view).postEmpty();
		}
	}

	final AppMarketCategoryView view;

}
