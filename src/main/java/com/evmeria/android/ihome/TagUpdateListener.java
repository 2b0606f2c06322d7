/*
 * Download callback that runs the base handling first. It then forwards progress and status events
 * to the launcher views tagged with the tag extracted from the package name. Every page grid is
 * searched, and each match's R.id.tag_callback object receives the same event.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.view.InScrollDragGridView;

import java.util.Iterator;

// 下载回调封装：将状态变化分发给匹配标签的视图
final class TagUpdateListener extends DownloadCallback2 {
    final ChildLauncher launcher;

    TagUpdateListener(ChildLauncher activity) {
        super();
        this.launcher = activity;
    }

    @Override
    public final void onProgressChanged(String pkgName, long downloaded, long total, long speed) {
        // The base class handles the event first, whether or not any view matches.
        super.onProgressChanged(pkgName, downloaded, total, speed);
        String tag = DownloadUtils.extractTag(pkgName);
        // An empty tag or missing pages leaves only the base handling; the check on pages covers
        // events that arrive before the grids exist.
        if (!StringUtils.isEmpty(tag) && launcher.pages != null) {
            Iterator pageIter = launcher.pages.iterator();
            while (pageIter.hasNext()) {
                InScrollDragGridView grid = (InScrollDragGridView) pageIter.next();
                View matchView = grid.findViewWithTag(tag);
                if (matchView != null) {
                    Object tagData = matchView.getTag(R.id.tag_callback);
                    if (tagData != null) {
                        // The cast is unconditional, unlike the instanceof checks in
                        // NotifyTagItemRunnable, so any matching view that carries tag_callback
                        // must hold a DownloadCallback there.
                        DownloadCallback callback = (DownloadCallback) tagData;
                        callback.onProgressChanged(pkgName, downloaded, total, speed);
                    }
                }
            }
        }
    }

    @Override
    public final void onStatusChanged(String pkgName) {
        super.onStatusChanged(pkgName);
        String tag = DownloadUtils.extractTag(pkgName);
        // Status changes are routed exactly like progress: same tag extraction, same guards, and
        // each match is notified.
        if (!StringUtils.isEmpty(tag) && launcher.pages != null) {
            Iterator pageIter = launcher.pages.iterator();
            while (pageIter.hasNext()) {
                InScrollDragGridView grid = (InScrollDragGridView) pageIter.next();
                View matchView = grid.findViewWithTag(tag);
                if (matchView != null) {
                    Object tagData = matchView.getTag(R.id.tag_callback);
                    if (tagData != null) {
                        DownloadCallback callback = (DownloadCallback) tagData;
                        callback.onStatusChanged(pkgName);
                    }
                }
            }
        }
    }
}
