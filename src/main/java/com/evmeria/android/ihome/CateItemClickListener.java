/*
 * Turns a tap in OnlineCateListActivity's category list into a MarketListActivity launch for that
 * category, followed by a slide-in transition.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.ihome.ui.market.MarketListActivity;
import com.evmeria.android.ihome.ui.market.OnlineCateListActivity;

/**
 * Opens the app list of the tapped category.
 */
public final class CateItemClickListener implements AdapterView.OnItemClickListener {
	final OnlineCateListActivity activity;

	public CateItemClickListener(OnlineCateListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JsonMap cat = (JsonMap) parent.getItemAtPosition(position);
		// getItemAtPosition is null when there is no adapter or no item; then the tap does
		// nothing.
		if (cat != null) {
			// The name and code are read from the cat_name and cat_code keys.
			MarketListActivity.startCategory(activity, cat.getString("cat_name"), cat.getString("cat_code"));
			HomeUtils.slideInTransition(activity);
		}
	}
}
