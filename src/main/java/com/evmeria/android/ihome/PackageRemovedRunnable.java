/*
 * Mirrors the install path: in each grid, the cell tagged with the removed package name is told
 * through its RecommendListener.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.view.InScrollDragGridView;

// 应用卸载后通知对应的格子
final class PackageRemovedRunnable implements Runnable {
    final AppWallActivity activity;
    final String packageName;

    PackageRemovedRunnable(AppWallActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        for (InScrollDragGridView grid : activity.gridViews) {
            View view = grid.findViewWithTag(packageName);
            // A grid with no such cell, or a cell holding another kind of callback, is left alone.
            // Only the first match per grid is notified.
            if (view != null && view.getTag(R.id.tag_callback) instanceof RecommendListener) {
                ((RecommendListener) view.getTag(R.id.tag_callback)).onPackageRemoved(packageName);
            }
        }
    }
}
