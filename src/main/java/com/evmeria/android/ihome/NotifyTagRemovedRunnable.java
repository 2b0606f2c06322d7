/*
 * Tells each page's view tagged with tagValue that its package was removed. The RecommendListener
 * stored under R.id.tag_callback receives the call.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.view.InScrollDragGridView;

import java.util.Iterator;

// 标签关联的应用被移除时通知对应视图
final class NotifyTagRemovedRunnable implements Runnable {
    final ChildLauncher launcher;
    final String tagValue;

    NotifyTagRemovedRunnable(ChildLauncher activity, String tag) {
        super();
        this.launcher = activity;
        this.tagValue = tag;
    }

    @Override
    public final void run() {
        Iterator pageIter = launcher.pages.iterator();
        while (pageIter.hasNext()) {
            InScrollDragGridView grid = (InScrollDragGridView) pageIter.next();
            // Every page grid is searched, so a tag shown on several pages notifies each; pages
            // must be non-null when this runs.
            View matchView = grid.findViewWithTag(tagValue);
            if (matchView != null) {
                Object tagData = matchView.getTag(R.id.tag_callback);
                if (tagData != null && tagData instanceof RecommendListener) {
                    RecommendListener listener = (RecommendListener) tagData;
                    // tagValue itself is passed to onPackageRemoved as the removed package's name.
                    listener.onPackageRemoved(tagValue);
                }
            }
        }
    }
}
