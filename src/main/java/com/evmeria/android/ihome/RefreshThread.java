/*
 * Loads the installed apps off the main thread, then passes them to the adapter on the UI thread,
 * since views may only change there.
 */
package com.evmeria.android.ihome;

import java.util.LinkedList;

// 在后台读取本机应用，再交给横向列表
final class RefreshThread extends Thread {
    final ParentsCenterActivity activity;

    RefreshThread(ParentsCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final LinkedList<AppItem> apps = AppUtils.getInstalledApps();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.listAdapter.setItems(apps);
            }
        });
    }
}
