/*
 * Applies loaded lists to the activity's adapters and badges. The first list, of local packages,
 * fills secondAdapter. The second list, of download tasks, fills firstAdapter.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;

import java.util.ArrayList;

final class ManageApkListener implements ApkListCallback {
    final ManageApkActivity activity;

    ManageApkListener(ManageApkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFirstListEmpty() {
        this.activity.showSecondBadge();
    }

    @Override
    public final void onFirstListReady(ArrayList<SparseArray<Object>> list) {
        // A missing adapter or an empty list falls back to the badge with a zero count.
        if (this.activity.secondAdapter != null && list.size() > 0) {
            this.activity.secondAdapter.setItems(list);
        } else {
            this.activity.showSecondBadge();
            this.activity.setSecondCount(0);
        }
    }

    @Override
    public final void onSecondListEmpty() {
        // menuShown is set by the load thread when local packages exist; in that case, having no
        // downloads moves the pager to the second page.
        if (this.activity.menuShown) {
            this.activity.viewPager.setCurrentItem(1);
        }
        this.activity.showFirstBadge();
    }

    @Override
    public final void onSecondListReady(ArrayList<SparseArray<Object>> list) {
        if (this.activity.firstAdapter != null && list.size() > 0) {
            this.activity.firstAdapter.setItems(list);
        } else {
            this.activity.showFirstBadge();
            this.activity.setFirstCount(0);
        }
    }
}
