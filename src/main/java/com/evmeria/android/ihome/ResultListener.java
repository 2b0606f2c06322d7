/*
 * Callbacks that deliver search results, suggestion lists and a clear signal.
 */
package com.evmeria.android.ihome;

import java.util.ArrayList;

public interface ResultListener {
	void onResults(final ArrayList<JsonMap> results);

	void onSuggestions(final ArrayList<String> suggestions);

	void onCleared();
}
