/*
 * Drives the search screen through one request for the stored keyword. onStart refreshes the list
 * at once, and every later outcome is posted as a task through the activity's history helper. A
 * retcode of "0" with a non-empty "apps" list leads to SearchResultTask, and zero or missing apps
 * lead to EmptyResultTask. No data or any other retcode leads to SearchFailureTask, and a request
 * error leads to SearchErrorTask. The fetched apps are not passed on; the result task reopens the
 * search by keyword.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.SearchActivity;

import java.util.ArrayList;

public final class SearchRequestCallback extends ApiCallback {
	public SearchRequestCallback(SearchActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	final SearchActivity activity;
	final String keyword;

	@Override
	public final void onError(ApiErrorType errorType, String errorMsg) {
		SearchActivity.getHistoryHelper(activity).post(
				new SearchErrorTask(this));
	}

	@Override
	public final void onStart() {
		SearchActivity.refreshList(activity);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onResponse(ApiResponse response) {
		JsonMap responseData = response.getData();
		if (responseData != null && "0".equals(responseData.getString("retcode"))) {
			ArrayList<JsonMap> apps = (ArrayList<JsonMap>) responseData
					.getValue("apps");
			if (null == apps || apps.size() == 0) {
				SearchActivity.getHistoryHelper(activity).post(
						new EmptyResultTask(this));
			} else {
				SearchActivity.getHistoryHelper(activity).post(
						new SearchResultTask(this));
			}
		} else {
			SearchActivity.getHistoryHelper(activity).post(
					new SearchFailureTask(this));
		}
	}
}
