/*
 * Notifies a listener when the page count changes and when everything is done.
 */
package com.evmeria.android.ihome;

public interface ItemCallback {
	public void onCountChanged(int pageCount);
	public void onAllDone();
}
