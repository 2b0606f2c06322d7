/*
 * Result listener for search keywords. A non-empty result list replaces the activity's keyword
 * list with each entry's aps_keyword, shows the page, and saves the list along with the update
 * time in Prefs. Suggestions replace the list directly.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.SearchActivity;

import java.util.ArrayList;

public final class SearchKeywordCallback implements
		ResultListener {
	final SearchActivity activity;
	
	
	public SearchKeywordCallback(SearchActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onCleared() {
	}

	@Override
	public void onResults(ArrayList<JsonMap> results) {
		// A null or empty result keeps the old keywords and only refreshes the menu, so the saved
		// update time is not advanced.
		if ((results == null) || (results.size() == 0)) {
			SearchActivity.refreshMenu(activity);
			return;
		}
		SearchActivity.setKeywords(activity,new ArrayList<String>(
				results.size()));
		for (JsonMap kwInfo : results) {
			SearchActivity.getKeywords(activity).add(kwInfo.getString("aps_keyword"));
		}
		SearchActivity.decrementPageIndex(activity);
		SearchActivity.showPageStatic(activity);

		DownloadManager.getInstance().saveKeywords(
				SearchActivity.getKeywords(activity), "");
		// The stored time records the last successful keyword update.
		Prefs.putLong("time_update_search_keyword",
				System.currentTimeMillis());
	}

	@Override
	public void onSuggestions(ArrayList<String> suggestions) {
		SearchActivity.setKeywords(activity,suggestions);
		SearchActivity.showPageStatic(activity);
	}
}
