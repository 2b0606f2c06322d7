/*
 * Caches a suggestion row's label view so that recycled rows need no new lookup.
 */
package com.evmeria.android.ihome;

import android.widget.TextView;

final class SuggestionViewHolder {
	SuggestionViewHolder(SuggestionAdapter adapter) {
		this.adapter = adapter;
	}
	
	final SuggestionAdapter adapter;
	TextView label;
}
