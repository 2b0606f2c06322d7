/*
 * Applies a finished drag to AppWallActivity's data. The item moves between the per-page lists in
 * pageData, both pages' grids redraw, and the target page's order is written back through
 * DownloadManager so each item's stored position matches its list index.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;

/**
 * Moves a dragged item from page currentPage - pageDelta to page currentPage and saves the order.
 */
final class GridItemChangeListener implements GridMoveCallback {
    final AppWallActivity activity;

    GridItemChangeListener(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMove(int from, int to, int pageDelta) {
        int page = KidWallConfig.currentPage;
        // With pageDelta 0, source and target are the same list, so to is read against the list
        // after the removal.
        ArrayList<SparseArray<Object>> source = activity.pageData.get(page - pageDelta);
        ArrayList<SparseArray<Object>> target = activity.pageData.get(page);
        SparseArray<Object> item = source.remove(from);
        // Example on one page [A,B,C,D] with from 0 and to 2: removing A leaves [B,C,D], and
        // inserting at 2 gives [B,C,A,D]. A to of 3 or -1 appends instead, giving [B,C,D,A].
        if (to == -1 || to > target.size() - 1) {
            target.add(item);
        } else {
            target.add(to, item);
        }
        ((AppGridAdapter2) activity.gridViews.get(page - pageDelta).getAdapter()).notifyDataSetChanged();
        ((AppGridAdapter2) activity.gridViews.get(page).getAdapter()).notifyDataSetChanged();
        // Every item on the target page is saved again, with its list index as the position and
        // the page number as a string. Key 8 of an item holds its package name.
        DownloadManager manager = DownloadManager.getInstance();
        for (int i = 0; i < target.size(); i++) {
            manager.saveRecord((String) target.get(i).get(8), MyApplication.getInstance().userId, String.valueOf(page), i);
        }
        Stats.trackEvent(activity, "drag_move");
    }
}
