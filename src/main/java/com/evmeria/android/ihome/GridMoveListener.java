/*
 * Moves a dragged grid item between pages of launcher.pageData and saves the new order. The item
 * is taken from index i on page currentPage - k, where k is the source page's offset from the
 * current page (0 for a move within one page). It is then inserted at j on the current page, both
 * adapters are refreshed, and the positions of the current page's items are saved.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.view.InScrollDragGridView;

import java.util.ArrayList;

final class GridMoveListener implements GridMoveCallback {
    final ChildLauncher launcher;

    GridMoveListener(ChildLauncher childlauncher) {
        launcher = childlauncher;
    }

    @Override
    public final void onMove(int i, int j, int k) {
        SparseArray sparsearray = (SparseArray)((ArrayList)launcher.pageData
                .get(KidWallConfig.currentPage - k)).get(i);
        ((ArrayList)launcher.pageData.get(KidWallConfig.currentPage - k))
                .remove(i);
        // A target past the end, or -1, appends: with 4 items left after the removal, j = 4 or j =
        // -1 inserts at index 4.
        if (j > ((ArrayList)launcher.pageData.get(KidWallConfig.currentPage))
                .size() - 1
                || j == -1)
            ((ArrayList)launcher.pageData.get(KidWallConfig.currentPage)).add(
                    ((ArrayList)launcher.pageData.get(KidWallConfig.currentPage))
                            .size(), sparsearray);
        else
            ((ArrayList)launcher.pageData.get(KidWallConfig.currentPage)).add(
                    j, sparsearray);
        ((AppGridAdapter2)((InScrollDragGridView)launcher.pages
                .get(KidWallConfig.currentPage - k)).getAdapter())
                .notifyDataSetChanged();
        ((AppGridAdapter2)((InScrollDragGridView)launcher.pages
                .get(KidWallConfig.currentPage)).getAdapter())
                .notifyDataSetChanged();
        DownloadManager downloadmanager = DownloadManager.getInstance();
        // Only the current page's items get their positions saved again, each under its new index
        // l; the source page's remaining items keep their stored positions.
        for (int l = 0; l < ((ArrayList)launcher.pageData
                .get(KidWallConfig.currentPage)).size(); l++)
            downloadmanager.saveRecord((String)((SparseArray)((ArrayList)launcher.pageData
                    .get(KidWallConfig.currentPage)).get(l)).get(8),
                    MyApplication.getInstance().userId, 
                            String.valueOf(KidWallConfig.currentPage), l);

        Stats.trackEvent(launcher, "drag_move");
    }
}
