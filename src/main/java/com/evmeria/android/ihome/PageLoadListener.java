/*
 * Receives page-load lifecycle events and learns whether more pages can load.
 */
package com.evmeria.android.ihome;

public interface PageLoadListener {

	void onLoadStart();
	void onLoadComplete();
	void onLoadError();
	void onEmpty();
	void onReload();
	void setCanLoadMore(boolean canLoadMore);

}
