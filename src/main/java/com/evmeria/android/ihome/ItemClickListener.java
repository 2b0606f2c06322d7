/*
 * Handles taps on grid items by reading the item SparseArray from the view's tag_item tag and
 * branching on its state at index 4. Downloading items toggle pause through DownloadManager2 and
 * the tagged DownloadCallback, downloaded items pass the APK path to AppUtils.installApk, and
 * installed items zoom before LaunchAnimationListener starts the app. The constructor's position
 * goes to the launch stats; the clicked itemPosition is not used.
 */
package com.evmeria.android.ihome;

import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import java.io.File;

final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ChildLauncher launcher;
    final int position;
    ItemClickListener(ChildLauncher launcher, int position) {
        this.launcher = launcher;
        this.position = position;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int itemPosition, long id) {
        SparseArray item = (SparseArray)view.getTag(R.id.tag_item);
        if(item != null)
            // Item state: 1 downloading, 2 downloaded but not installed, 3 installed
            switch(((Integer)item.get(4)).intValue()) {
            case 1:
                // Index 5 holds the app's JsonMap and its DownloadTask; the tap does nothing
                // unless both are present and the download URL is non-empty.
                Object data[] = (Object[])item.get(5);
                if(data != null) {
                    JsonMap info = (JsonMap)data[0];
                    DownloadTask task = (DownloadTask)data[1];
                    if(info != null && task != null) {
                        String url = info.getString("app_download_url");
                        if(!StringUtils.isEmpty(url)) {
                            // Resuming: with a tagged callback the task is unpaused and
                            // onPause(url) is called, and the task is queued in DownloadManager2
                            // whether or not a callback is tagged.
                            if(task.isPaused()) {
                                DownloadCallback callback = (DownloadCallback)view.getTag(R.id.tag_callback);
                                if(callback != null) {
                                    task.setPaused(false);
                                    callback.onPause(url);
                                }
                                DownloadManager2.getInstance().addTask(task);
                            } else {
                                DownloadCallback callback = (DownloadCallback)view.getTag(R.id.tag_callback);
                                // Pausing happens only with a tagged callback: the task is marked
                                // paused, onStart(url) is called, and the download for that URL is
                                // stopped.
                                if(callback != null) {
                                    task.setPaused(true);
                                    callback.onStart(url);
                                    DownloadManager2.getInstance().stopTask(url);
                                }
                            }
                        }
                    }
                }
                break;

            case 3:
                AppItem app = (AppItem)item.get(7);
                if(app != null) {
                    // The zoom-in animation is loaded once and cached on the launcher; each tap
                    // attaches a new listener so the launch targets this item's app.
                    if(launcher.zoomInAnimation == null) {
                        launcher.zoomInAnimation = AnimationUtils.loadAnimation(launcher, R.anim.zoom_in);
                        launcher.zoomInAnimation.setFillBefore(true);
                    }
                    launcher.zoomInAnimation.setAnimationListener(new LaunchAnimationListener(this, app));
                    view.startAnimation(launcher.zoomInAnimation);
                }
                break;

            case 2:
                Object apkData[] = (Object[])item.get(6);
                if(apkData != null) {
                    String apkPath = (String)apkData[0];
                    if(!StringUtils.isEmpty(apkPath))
                        AppUtils.installApk(Uri.fromFile(new File(apkPath)));
                }
                break;
            }
    }
}
