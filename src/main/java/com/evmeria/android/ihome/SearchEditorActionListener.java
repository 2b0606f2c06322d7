/*
 * Submits the typed search when the keyboard's search action fires: the box text is trimmed and
 * sent with source "input". It returns true only for that action, consuming it, so every other
 * editor action keeps its default handling.
 */
package com.evmeria.android.ihome;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evmeria.android.ihome.ui.market.SearchInputActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	public SearchEditorActionListener(SearchInputActivity activity) {
		this.activity = activity;
	}

	final SearchInputActivity activity;

	@Override
	public final boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String keyword = SearchInputActivity.getSearchEditText(activity).getText().toString().trim();
			SearchInputActivity.submitSearch(activity, keyword, "input");
			return true;
		}
		return false;
	}
}
