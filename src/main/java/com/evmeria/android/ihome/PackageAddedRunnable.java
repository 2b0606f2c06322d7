/*
 * After a package installs, this finds its cell in every grid by the package-name tag and hands
 * the app item to that cell's callback.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.view.InScrollDragGridView;

// 应用安装后通知对应的格子
final class PackageAddedRunnable implements Runnable {
    final AppWallActivity activity;
    final String packageName;
    final AppItem info;

    PackageAddedRunnable(AppWallActivity activity, String packageName, AppItem info) {
        this.activity = activity;
        this.packageName = packageName;
        this.info = info;
    }

    @Override
    public final void run() {
        for (InScrollDragGridView grid : activity.gridViews) {
            View view = grid.findViewWithTag(packageName);
            // findViewWithTag returns only the first match per grid. Cells without a
            // RecommendListener under tag_callback are skipped.
            if (view != null && view.getTag(R.id.tag_callback) instanceof RecommendListener) {
                ((RecommendListener) view.getTag(R.id.tag_callback)).onAppClicked(info);
            }
        }
    }
}
