/*
 * Relays search results, suggestion lists and clear signals to a ResultListener on the thread
 * whose Looper the handler was created on. Background code calls the post or send methods. These
 * wrap the list in a one-element Object array as the message object, and handleMessage unwraps it
 * and calls the matching callback. Each callback forwards only when a listener is set; otherwise
 * the message is dropped.
 */
package com.evmeria.android.ihome;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public final class ResultHandler2 extends Handler implements ResultListener {
	private ResultListener listener;

	public ResultHandler2(ResultListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void onCleared() {
		if (this.listener != null) {
			listener.onCleared();
		}
	}

	@Override
	public final void onResults(ArrayList<JsonMap> results) {
		if (this.listener != null) {
			listener.onResults(results);
		}
	}

	public final void sendClear() {
		sendMessage(obtainMessage(WHAT_CLEAR));
	}

	@Override
	public final void onSuggestions(ArrayList<String> suggestions) {
		if (this.listener != null) {
			listener.onSuggestions(suggestions);
		}
	}

	public final void postResults(ArrayList<JsonMap> results) {
		// The Object[] wrapper here matches the cast in handleMessage, which reads element 0, so
		// the two must change together.
		sendMessage(obtainMessage(WHAT_RESULTS, new Object[] { results }));
	}

	public final void postSuggestions(ArrayList<String> suggestions) {
		sendMessage(obtainMessage(WHAT_SUGGESTIONS, new Object[] { suggestions }));
	}

	public static final int WHAT_RESULTS = 1;
	public static final int WHAT_SUGGESTIONS = 2;
	public static final int WHAT_CLEAR = 3;

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case WHAT_RESULTS:
			onResults((ArrayList<JsonMap>) (((Object[]) msg.obj)[0]));
			break;
		case WHAT_SUGGESTIONS:
			onSuggestions((ArrayList<String>) (((Object[]) msg.obj)[0]));
			break;
		case WHAT_CLEAR:
			onCleared();
			break;
		default:
			break;
		}
	}
}
