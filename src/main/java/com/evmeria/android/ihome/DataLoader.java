/*
 * Runs off the UI thread. For each of KidWallConfig.pageCount pages, it queries the kid's "cus"
 * apps for that page index and turns each app into a SparseArray item. Each page's list is added
 * to activity.pageData before it is filled, so page i sits at index i. UI work goes through
 * runOnUiThread: one page view per page, then a RefreshCallback after all pages are queued.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Map;

/**
 * Loads the kid's wall apps page by page off the UI thread and adds each page when its list is
 * complete; at the end the waiting downloads are resumed.
 */
final class DataLoader implements Runnable {
    final AppWallActivity activity;

    DataLoader(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Map tagMap = DownloadUtils.getTagMap();
        for (int i = 0; i < KidWallConfig.pageCount; i++) {
            ArrayList<SparseArray<Object>> items = new ArrayList<SparseArray<Object>>();
            activity.pageData.add(items);
            ArrayList<JsonMap> apps = DownloadManager.getInstance().queryAppList("cus", activity.kidId, String.valueOf(i));
            if (apps != null) {
                for (JsonMap app : apps) {
                    String packageName = app.getString("packagename");
                    AppItem installed = AppUtils.findInstalledApp(packageName, app.getString("classname"));
                    // Item keys: 8 holds the package name and 4 the state. State 3 stores the
                    // installed AppItem under 7, state 2 the tag-map value under 6, and state 1 an
                    // array of info and DownloadTask under 5.
                    SparseArray<Object> item = new SparseArray<Object>();
                    item.put(8, packageName);
                    if (installed != null) {
                        item.put(4, 3);
                        item.put(7, installed);
                    } else if (tagMap != null && tagMap.containsKey(packageName)) {
                        item.put(4, 2);
                        item.put(6, tagMap.get(packageName));
                    } else {
                        JsonMap info = DownloadManager.getInstance().findByPackage(packageName);
                        // An app that DownloadManager does not know is removed from the store and
                        // left off the page.
                        if (info == null) {
                            DownloadManager.getInstance().removeApp(packageName);
                            continue;
                        }
                        String url = info.getString("app_download_url");
                        // An app with no download URL is left off the page but kept in the store.
                        if (StringUtils.isEmpty(url)) {
                            continue;
                        }
                        DownloadTask task = DownloadUtils.findTask(url);
                        // A missing or completed task is replaced by a new one for the URL, and a
                        // task still running is reused.
                        if (task == null || task.isCompleted()) {
                            task = new DownloadTask(url, "apk");
                        }
                        item.put(4, 1);
                        item.put(5, new Object[] { info, task });
                    }
                    items.add(item);
                }
            }
            // page is copied to a final local because the posted runnable runs later and cannot
            // capture the loop variable.
            final int page = i;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posts run in order on the UI thread, so pages are added in index order.
                    activity.pageLayout.addView(AppWallActivity.createPage(activity, page));
                }
            });
        }
        activity.runOnUiThread(new RefreshCallback(activity));
    }
}
