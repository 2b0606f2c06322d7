/*
 * Tells every page grid's view whose tag equals tagValue that the given app was clicked. The
 * callback stored under R.id.tag_callback is used, and only when it is a RecommendListener.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.view.InScrollDragGridView;

import java.util.Iterator;

// 通知标签匹配项点击回调
final class NotifyTagItemRunnable implements Runnable {
    final ChildLauncher launcher;
    final String tagValue;
    final AppItem app;

    NotifyTagItemRunnable(ChildLauncher activity, String tag, AppItem clickedApp) {
        super();
        this.launcher = activity;
        this.tagValue = tag;
        this.app = clickedApp;
    }

    @Override
    public final void run() {
        Iterator pageIter = launcher.pages.iterator();
        while (pageIter.hasNext()) {
            InScrollDragGridView grid = (InScrollDragGridView) pageIter.next();
            // Every page is searched and the loop does not stop at a match, so each page holding a
            // view with this tag gets its own call; pages must be non-null when this runs.
            View matchView = grid.findViewWithTag(tagValue);
            if (matchView != null) {
                Object tagData = matchView.getTag(R.id.tag_callback);
                // A view whose callback tag is missing or is some other type is skipped.
                if (tagData != null && tagData instanceof RecommendListener) {
                    RecommendListener listener = (RecommendListener) tagData;
                    listener.onAppClicked(app);
                }
            }
        }
    }
}
