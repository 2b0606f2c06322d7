/*
 * Replays a past search when a history row is tapped. The row item's text is copied into the
 * search box and submitted with the source tag "history", which separates it from typed searches.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.ihome.ui.market.SearchInputActivity;

public final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	public HistoryItemClickListener(SearchInputActivity activity) {
		this.activity = activity;
	}

	final SearchInputActivity activity;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String keyword = parent.getItemAtPosition(position).toString();
		SearchInputActivity.getSearchEditText(activity).setText(keyword);
		SearchInputActivity.submitSearch(activity, keyword, "history");
	}
}
