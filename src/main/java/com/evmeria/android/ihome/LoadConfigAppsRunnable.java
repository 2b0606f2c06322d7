/*
 * Builds every config-wall page's entry list, using only apps from the user's "cus" records that
 * are still installed. Two control entries are then put at the front of each page. All pages are
 * handed to the UI thread together through a WallAdapterAssigner.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;

// 加载配置页面应用数据
final class LoadConfigAppsRunnable implements Runnable {
    final ConfigAppWallActivity activity;

    LoadConfigAppsRunnable(ConfigAppWallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        ArrayList allPages = new ArrayList();
        int i = 0;
        while (i < KidWallConfig.pageCount) {
            allPages.add(new ArrayList());
            ArrayList dbApps = DownloadManager.getInstance().queryAppList("cus", activity.userId, String.valueOf(i));
            if (dbApps != null) {
                Iterator iter = dbApps.iterator();
                while (iter.hasNext()) {
                    JsonMap dbApp = (JsonMap) iter.next();
                    AppItem installed = AppUtils.findInstalledApp(dbApp.getString("packagename"), dbApp.getString("classname"));
                    // A record whose app is not installed is skipped but left in storage, unlike
                    // in LoadAppGridRunnable, which deletes records it cannot resolve.
                    if (installed != null) {
                        SparseArray itemData = new SparseArray();
                        itemData.put(4, 3);

                        itemData.put(7, installed);
                        itemData.put(8, installed.packageName);
                        ((ArrayList) allPages.get(i)).add(itemData);
                    }
                }
            }
            // The two control entries use fresh AppItem objects and types 12 and 11 in place of
            // the installed type 3.
            AppItem addBtn = new AppItem();
            SparseArray addData = new SparseArray();
            addData.put(4, 12);
            addData.put(7, addBtn);
            addData.put(8, addBtn.packageName);
            ((ArrayList) allPages.get(i)).add(0, addData);
            AppItem settingsBtn = new AppItem();
            SparseArray settingsData = new SparseArray();
            settingsData.put(4, 11);
            settingsData.put(7, settingsBtn);
            settingsData.put(8, settingsBtn.packageName);
            ((ArrayList) allPages.get(i)).add(0, settingsData);
            i = i + 1;
        }
        // Posted once after all pages are built, so the adapter sees the complete set in a single
        // pass.
        activity.runOnUiThread(new WallAdapterAssigner(this, allPages));
    }
}
