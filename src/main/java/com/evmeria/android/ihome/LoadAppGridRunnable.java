/*
 * Fills launcher.pageData with one list per page for KidWallConfig.pageCount pages, built from the
 * current user's stored "cus" app records. Each record becomes an installed, tagged or
 * downloadable entry, and records with no package info are deleted from storage. The page view is
 * created through runOnUiThread right after its list is filled, so page views are added in page
 * order and each one only after its data is ready.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

// 加载多页应用网格数据
final class LoadAppGridRunnable implements Runnable {
    final ChildLauncher launcher;

    LoadAppGridRunnable(ChildLauncher activity) {
        super();
        this.launcher = activity;
    }

    @Override
    public final void run() {
        // Fetched once for all pages; it may be null, in which case no record takes the tagged
        // branch.
        Map tagMap = DownloadUtils.getTagMap();
        int i = 0;
        // pageData.get(i) relies on pageData being empty when this starts, so the list appended at
        // the top of pass i is the one at index i; a page whose query returns null still gets an
        // empty list and a view.
        while (i < KidWallConfig.pageCount) {
            launcher.pageData.add(new ArrayList());
            // The page index is passed as a string, so page 2 queries records filed under "2".
            ArrayList apps = DownloadManager.getInstance().queryAppList("cus", MyApplication.getInstance().userId, String.valueOf(i));
            if (apps != null) {
                Iterator iter = apps.iterator();
                while (iter.hasNext()) {
                    JsonMap app = (JsonMap) iter.next();
                    String pkgName = app.getString("packagename");
                    // The installed lookup uses both package and class name, and an installed
                    // match wins over any tag or download entry for that package.
                    AppItem installed = AppUtils.findInstalledApp(app.getString("packagename"), app.getString("classname"));
                    // Three entry kinds, each with the package name under 8: installed (4 set to
                    // 3, AppItem under 7), tagged (4 set to 2, tag map value under 6),
                    // downloadable (4 set to 1, Object[]{info, task} under 5).
                    if (installed != null) {
                        SparseArray itemData = new SparseArray();
                        itemData.put(4, 3);

                        itemData.put(7, installed);
                        itemData.put(8, installed.packageName);
                        ((ArrayList) launcher.pageData.get(i)).add(itemData);
                    } else if (tagMap != null && tagMap.containsKey(pkgName)) {
                        SparseArray itemData = new SparseArray();
                        itemData.put(4, 2);

                        itemData.put(6, tagMap.get(pkgName));
                        itemData.put(8, pkgName);
                        ((ArrayList) launcher.pageData.get(i)).add(itemData);
                    } else {
                        JsonMap pkgInfo = DownloadManager.getInstance().findByPackage(pkgName);
                        if (pkgInfo != null) {
                            String downloadUrl = pkgInfo.getString("app_download_url");
                            // A record whose package info has an empty download URL gets no entry
                            // but stays in storage, unlike a record with no package info at all.
                            if (!StringUtils.isEmpty(downloadUrl)) {
                                SparseArray itemData = new SparseArray();
                                DownloadTask existingTask = DownloadUtils.findTask(downloadUrl);
                                // An unfinished task for the URL is reused, so its progress
                                // carries over; a finished or missing one is replaced by a new
                                // DownloadTask of type "apk" in the Object[] under key 5.
                                if (existingTask != null && !existingTask.isCompleted()) {
                                    itemData.put(4, 1);

                                    itemData.put(5, new Object[]{pkgInfo, existingTask});
                                    itemData.put(8, pkgName);
                                } else {
                                    DownloadTask newTask = new DownloadTask(downloadUrl, "apk");
                                    itemData.put(4, 1);

                                    itemData.put(5, new Object[]{pkgInfo, newTask});
                                    itemData.put(8, pkgName);
                                }
                                ((ArrayList) launcher.pageData.get(i)).add(itemData);
                            }
                        } else {
                            // With no package info the record is removed from storage and the page
                            // gets no entry for it.
                            DownloadManager.getInstance().removeApp(pkgName);
                        }
                    }
                }
            }
            // Posted after the inner loop, so the AddPageViewRunnable for page i runs only once
            // page i's list is complete.
            launcher.runOnUiThread(new AddPageViewRunnable(this, i));
            i = i + 1;
        }
    }
}
