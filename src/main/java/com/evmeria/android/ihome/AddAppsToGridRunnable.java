/*
 * Prepends one entry per AppItem to a page's list in launcher.pageData, then rebinds that page's
 * grid from launcher.pages to a new AppGridAdapter2 built over the same list.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;

import com.evmeria.android.view.InScrollDragGridView;

import java.util.ArrayList;
import java.util.Iterator;

// 添加应用到网格并刷新视图
final class AddAppsToGridRunnable implements Runnable {
    final ChildLauncher launcher;
    final Integer index;
    final ArrayList items;

    AddAppsToGridRunnable(ChildLauncher activity, Integer pageIndex, ArrayList appList) {
        super();
        this.launcher = activity;
        this.index = pageIndex;
        this.items = appList;
    }

    @Override
    public final void run() {
        // Does nothing when pageData is null or the index is past its end, so a call for a page
        // that is not loaded yet is dropped instead of throwing.
        if (launcher.pageData != null && index.intValue() < launcher.pageData.size()) {
            Iterator iter = items.iterator();
            // Each entry goes in at position 0, so the batch lands ahead of the old entries in
            // reverse order: items [A, B] added to a page holding [C] give [B, A, C].
            while (iter.hasNext()) {
                AppItem app = (AppItem) iter.next();

                SparseArray data = new SparseArray();
                // Same entry layout LoadAppGridRunnable uses for installed apps: 4 set to 3, the
                // AppItem under 7, the package name under 8.
                data.put(4, 3);

                data.put(7, app);

                data.put(8, app.packageName);

                ((ArrayList) launcher.pageData.get(index)).add(0, data);
            }
            // Only the rebind is guarded here; the page's data has already changed even when no
            // grid exists at this index.
            if (launcher.pages != null && index.intValue() < launcher.pages.size()) {
                InScrollDragGridView gridView = (InScrollDragGridView) launcher.pages.get(index.intValue());
                AppGridAdapter2 adapter = new AppGridAdapter2(launcher, (ArrayList) launcher.pageData.get(index.intValue()));
                gridView.setAdapter(adapter);
            }
        }
    }
}
