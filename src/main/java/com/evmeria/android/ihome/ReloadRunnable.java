/*
 * Builds a sparse-array row for each new app and puts it at the front of one page's data, then
 * gives that page's grid a fresh adapter.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;

import java.util.ArrayList;

// 把新添加的应用放到指定页的最前面
final class ReloadRunnable implements Runnable {
    final AppWallActivity activity;
    final Integer page;
    final ArrayList<AppItem> apps;

    ReloadRunnable(AppWallActivity activity, Integer page, ArrayList<AppItem> apps) {
        this.activity = activity;
        this.page = page;
        this.apps = apps;
    }

    @Override
    public final void run() {
        // A page number past the data list is ignored, which avoids an index error.
        if (page.intValue() >= activity.pageData.size()) {
            return;
        }
        for (AppItem app : apps) {
            SparseArray<Object> item = new SparseArray<Object>();
            item.put(4, 3);
            item.put(7, app);
            item.put(8, app.packageName);
            // Each row goes to index 0, so the batch ends up reversed: apps A, B leave the page
            // starting with B, A.
            activity.pageData.get(page.intValue()).add(0, item);
        }
        // There may be more data pages than grids, and then only the data changes.
        if (page.intValue() < activity.gridViews.size()) {
            activity.gridViews.get(page.intValue()).setAdapter(new AppGridAdapter2(activity, activity.pageData.get(page.intValue())));
        }
    }
}
