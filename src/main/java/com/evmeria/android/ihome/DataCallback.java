/*
 * Reports paged loading for each page: a start, the loaded items with a more-pages flag, or an
 * error.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;

import java.util.ArrayList;

public interface DataCallback {
	public void onPageStart(final int page);
	public void onPageLoaded(final int page, ArrayList<SparseArray<Object>> items, boolean canLoadMore);
	public void onPageError(int page);
}
