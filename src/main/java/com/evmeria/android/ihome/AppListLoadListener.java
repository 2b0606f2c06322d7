/*
 * Applies page load events from LoadResultHandler to AppListAdapter's items and its loadListener.
 * Page 1 replaces the list, later pages append, and notifyDataSetChanged redraws the rows.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;

import java.util.ArrayList;

final class AppListLoadListener implements DataCallback {
    final AppListAdapter page;

    AppListLoadListener(AppListAdapter page) {
        this.page = page;
    }

    @Override
    public final void onPageLoaded(int pageNum, ArrayList<SparseArray<Object>> items, boolean hasNext) {
        // Clearing on page 1 keeps a refresh from stacking rows: pages 1 then 2 show both pages'
        // rows, a later page 1 leaves only its own.
        if (pageNum == 1) {
            page.items.clear();
        }
        page.items.addAll(items);

        if (page.loadListener != null) {
            page.loadListener.onLoadComplete();
            page.loadListener.onLoadError();
            page.loadListener.onEmpty();
            page.loadListener.setCanLoadMore(hasNext);
        }
        page.notifyDataSetChanged();
    }

    @Override
    public final void onPageStart(int pageNum) {
        // Only the first page drives the loading UI; start events for later pages leave it alone.
        if (page.loadListener != null && pageNum == 1) {
            page.loadListener.onLoadStart();
            page.loadListener.onLoadError();
            page.loadListener.onEmpty();
            page.loadListener.setCanLoadMore(false);
        }
    }

    @Override
    public final void onPageError(int pageNum) {
        // As with starts, errors on later pages do not touch the loading UI.
        if (page.loadListener != null && pageNum == 1) {
            page.loadListener.onLoadComplete();
            page.loadListener.onReload();
            page.loadListener.setCanLoadMore(false);
            page.loadListener.onEmpty();
        }
    }
}
