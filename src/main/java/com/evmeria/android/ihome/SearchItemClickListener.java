/*
 * Item click listener for the search keyword list. It searches for the string form of the clicked
 * item, passing the label "preset".
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.ihome.ui.market.SearchActivity;

public final class SearchItemClickListener implements
		AdapterView.OnItemClickListener {
	final SearchActivity activity;
	
	public SearchItemClickListener(SearchActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String kw = parent.getItemAtPosition(position).toString();
		SearchActivity.search(activity,kw, "preset");
	}
}
