/*
 * Handles a pick in the list of home apps: which is an index into homeApps, and the chosen app is
 * started through AppWallActivity.startApp.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;

// 选择要切换到的桌面应用
final class HomeAppSelectListener implements DialogInterface.OnClickListener {
    final AppWallActivity activity;
    final AppItem info;
    final ArrayList<AppItem> homeApps;

    HomeAppSelectListener(AppWallActivity activity, AppItem info, ArrayList<AppItem> homeApps) {
        this.activity = activity;
        this.info = info;
        this.homeApps = homeApps;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // While this app is the default home, its preferred-activity entries are cleared first, so
        // pressing Home no longer goes straight back to it.
        if (AppUtils.isDefaultHome()) {
            MyApplication.getInstance().getPackageManager().clearPackagePreferredActivities(activity.getPackageName());
        }
        AppWallActivity.startApp(activity, homeApps.get(which));
    }
}
