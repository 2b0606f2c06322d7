/*
 * Loads the installed apps offered for selection. On a first visit it also preselects apps that
 * are whitelisted or that appear in the installed-package list filled during loading. The UI
 * update is then posted through handler2.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;
import java.util.Iterator;

// 加载可选应用，并预选白名单及已选中的应用
final class LoadWhitelistRunnable implements Runnable {
    final ChoiceApp2WallActivity activity;

    LoadWhitelistRunnable(ChoiceApp2WallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        ArrayList customList = DownloadManager.getInstance().queryPackageNames("cus", MyApplication.getInstance().userId);
        // The list passed in holds the packages already stored under "cus" plus ChildLauncher's
        // class name; installedPkgs starts empty and is read only after loadInstalledApps has
        // received it.
        customList.add(ChildLauncher.class.getName());
        ArrayList installedPkgs = new ArrayList();
        activity.apps = AppUtils.loadInstalledApps(customList, installedPkgs);
        // Preselection runs only on the first load; later loads keep the pageIds and localApps
        // already chosen.
        if (activity.apps != null && activity.isFirst) {
            ArrayList whiteList = DownloadManager.getInstance().queryList("whitelist");
            Iterator iter = activity.apps.iterator();
            while (iter.hasNext()) {
                AppItem app = (AppItem) iter.next();
                // Both branches add the category to pageIds and the app to localApps, so either
                // match selects the app.
                if (whiteList.contains(app.packageName)) {
                    activity.pageIds.add(app.category);
                    activity.localApps.add(app);
                } else if (installedPkgs.contains(app.packageName)) {
                    activity.pageIds.add(app.category);
                    activity.localApps.add(app);
                }
            }
        }
        // Posted even when apps is null; UpdateWallButtonRunnable replaces a null list with an
        // empty one.
        activity.handler2.post(new UpdateWallButtonRunnable(this));
    }
}
