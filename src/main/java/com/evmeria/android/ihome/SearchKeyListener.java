/*
 * Submits the trimmed search text with source "input" when Enter is released. Reacting only to
 * ACTION_UP means one press submits once rather than on both down and up. Other keys and the Enter
 * key-down are not consumed.
 */
package com.evmeria.android.ihome;

import android.view.KeyEvent;
import android.view.View;

import com.evmeria.android.ihome.ui.market.SearchInputActivity;

public final class SearchKeyListener implements View.OnKeyListener {
	public SearchKeyListener(SearchInputActivity activity) {
		this.activity = activity;
	}

	final SearchInputActivity activity;

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
			String keyword = SearchInputActivity.getSearchEditText(activity).getText().toString().trim();
			SearchInputActivity.submitSearch(activity, keyword, "input");
			return true;
		}
		return false;
	}
}
