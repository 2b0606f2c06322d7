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
    ItemClickListener(ChildLauncher childlauncher, int i) {
        launcher = childlauncher;
        position = i;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        SparseArray sparsearray = (SparseArray)view.getTag(R.id.tag_item);
        if(sparsearray != null)
            // Item state: 1 downloading, 2 downloaded but not installed, 3 installed
            switch(((Integer)sparsearray.get(4)).intValue()) {
            case 1:
                Object aobj[] = (Object[])(Object[])sparsearray.get(5);
                if(aobj != null) {
                    JsonMap jsonmap = (JsonMap)aobj[0];
                    DownloadTask downloadtask = (DownloadTask)aobj[1];
                    if(jsonmap != null && downloadtask != null) {
                        String s = jsonmap.getString("app_download_url");
                        if(!StringUtils.isEmpty(s)) {
                            if(downloadtask.isDownloading()) {
                                DownloadCallback downloadcallback = (DownloadCallback)view.getTag(R.id.tag_callback);
                                if(downloadcallback != null) {
                                    downloadtask.setStarted(false);
                                    downloadcallback.onPause(s);
                                }
                                DownloadManager2.getInstance().addTask(downloadtask);
                            } else {
                                DownloadCallback downloadcallback1 = (DownloadCallback)view.getTag(R.id.tag_callback);
                                if(downloadcallback1 != null) {
                                    downloadtask.setStarted(true);
                                    downloadcallback1.onStart(s);
                                    DownloadManager2.getInstance().stopTask(s);
                                }
                            }
                        }
                    }
                }
                break;

            case 3:
                AppItem appinfo = (AppItem)sparsearray.get(7);
                if(appinfo != null) {
                    if(launcher.zoomInAnimation == null) {
                        launcher.zoomInAnimation = AnimationUtils.loadAnimation(launcher, R.anim.zoom_in);
                        launcher.zoomInAnimation.setFillBefore(true);
                    }
                    launcher.zoomInAnimation.setAnimationListener(new LaunchAnimationListener(this, appinfo));
                    view.startAnimation(launcher.zoomInAnimation);
                }
                break;

            case 2:
                Object aobj1[] = (Object[])(Object[])sparsearray.get(6);
                if(aobj1 != null) {
                    String s1 = (String)aobj1[0];
                    if(!StringUtils.isEmpty(s1))
                        AppUtils.installApk(Uri.fromFile(new File(s1)));
                }
                break;
            }
    }
}
