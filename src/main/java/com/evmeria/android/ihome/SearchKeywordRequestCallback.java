/*
 * API callback for the keyword request. A normal status with retcode "0" posts the keywords list
 * to the history helper, while any other response or an error sends a clear.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.SearchActivity;

import java.util.ArrayList;

public final class SearchKeywordRequestCallback extends ApiCallback {
	final SearchActivity activity;
	
	public SearchKeywordRequestCallback(SearchActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onResponse(ApiResponse response) {
		JsonMap dataMap = response.getData();
		if ((response.status == ApiErrorType.NORMAL)
				&& ("0".equals(dataMap.getString("retcode")))) {
			// The keywords value is cast unchecked to a list of JsonMap, so the response must hold
			// that shape.
			SearchActivity.getHistoryHelper(activity).postResults(
					(ArrayList<JsonMap>) dataMap.getValue("keywords"));
		} else {
			SearchActivity.getHistoryHelper(activity).sendClear();
		}
	}

	@Override
	public void onError(ApiErrorType errorType, String errorMsg) {
		SearchActivity.getHistoryHelper(activity).sendClear();
	}
}
