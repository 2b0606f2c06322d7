/*
 * Dispatches a tap on an AppWallActivity tile according to the state stored at key 4 of the item
 * tagged on the view. Download control goes through DownloadManager2 and the DownloadCallback
 * tagged on the same view. Installation goes through AppUtils, and launching goes through
 * AppWallActivity.startApp once a zoom animation ends.
 */
package com.evmeria.android.ihome;

import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import java.io.File;

/**
 * A tap on a wall tile: 1 pauses or resumes its download, 2 installs the downloaded apk, 3 starts
 * the app after the zoom animation.
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final AppWallActivity activity;
    final int page;

    GridItemClickListener(AppWallActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SparseArray<?> item = (SparseArray<?>) view.getTag(R.id.tag_item);
        // A view without an item tag is ignored.
        if (item == null) {
            return;
        }
        switch (((Integer) item.get(4)).intValue()) {
        case 1: {
            // Key 5 holds a pair: the app's JsonMap first and its DownloadTask second. If either
            // is missing, the tap has no effect.
            Object[] data = (Object[]) item.get(5);
            if (data == null || data[0] == null || data[1] == null) {
                break;
            }
            DownloadTask task = (DownloadTask) data[1];
            String url = ((JsonMap) data[0]).getString("app_download_url");
            DownloadCallback callback = (DownloadCallback) view.getTag(R.id.tag_callback);
            // Without a download url to identify the task, or without the view's callback to
            // update, nothing is toggled.
            if (StringUtils.isEmpty(url) || callback == null) {
                break;
            }
            // A paused task is unpaused and queued again with DownloadManager2. A running task is
            // marked paused before its transfer is stopped by url. The callback is told the same
            // url in either branch.
            if (task.isPaused()) {
                task.setPaused(false);
                callback.onPause(url);
                DownloadManager2.getInstance().addTask(task);
            } else {
                task.setPaused(true);
                callback.onStart(url);
                DownloadManager2.getInstance().stopTask(url);
            }
            break;
        }
        case 2: {
            // Key 6 holds the downloaded apk's path at index 0; an empty path skips the install.
            Object[] data = (Object[]) item.get(6);
            if (data != null && !StringUtils.isEmpty((String) data[0])) {
                AppUtils.installApk(Uri.fromFile(new File((String) data[0])));
            }
            break;
        }
        case 3: {
            // Key 7 is the installed app. info is final so the animation listener below can read
            // it.
            final AppItem info = (AppItem) item.get(7);
            if (info != null) {
                Animation zoom = AnimationUtils.loadAnimation(activity, R.anim.zoom_in);
                // setFillBefore(true) applies the animation's starting transform before the
                // animation begins.
                zoom.setFillBefore(true);
                zoom.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Starting the app here, rather than right after startAnimation, lets the
                        // zoom play out first.
                        AppWallActivity.startApp(activity, info);
                    }
                });
                view.startAnimation(zoom);
            }
            break;
        }
        default:
            break;
        }
    }
}
