/*
 * Runs off the main thread to turn an API JsonMap into list rows. With retcode "0" and a non-empty
 * "apps" list, it tags each app with a download state, saves the list through DownloadManager and
 * posts the rows through the adapter's LoadResultHandler; any other outcome posts sendLoadFailed
 * for the same page index. Each row is a SparseArray whose key 1 holds the market JsonMap and key
 * 2 the installed AppItem or null.
 */
package com.evmeria.android.ihome;

import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Map;

final class AppListParser extends Thread {

    final AppListResponseCallback callback;
    final JsonMap result;

    AppListParser(AppListResponseCallback callback, JsonMap result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        if (result != null && "0".equals(result.getString("retcode"))) {
            ArrayList<JsonMap> resultList = (ArrayList<JsonMap>) result.getValue("apps");
            if (resultList != null && resultList.size() != 0) {
                // Fetched once before the loop, not once per app.
                Map downloadAppInfo = DownloadUtils.getDownloadedApps();
                // A page of 20 or more apps means another page is expected: 20 gives true, 7 gives
                // false.
                Boolean hasNextPage = Boolean.valueOf(resultList.size() >= 20);
                ArrayList<SparseArray<Object>> targetList = new ArrayList<>();
                for (JsonMap marketAppInfo : resultList) {
                    if (marketAppInfo != null) {
                        // This local holds the download URL, which isDownloading is checked
                        // against.
                        String packageName = marketAppInfo.getString("app_download_url");
                        String appPackageName = marketAppInfo.getString("app_package_name");
                        Log.e("marketAppInfo", appPackageName + ".." + packageName);
                        SparseArray<Object> sparseArray = new SparseArray<>();
                        // States by priority: installed 4, downloaded file 3, downloading 2,
                        // otherwise 1; an installed app gets 4 even when its file is also
                        // downloaded.
                        AppItem info = AppUtils.findInstalledApp(appPackageName);
                        sparseArray.put(2, info);
                        if (info != null) {
                            marketAppInfo.put("KEY_DOWNLOADSTATE", Integer.valueOf(4));
                        } else if (downloadAppInfo != null && downloadAppInfo.containsKey(appPackageName)) {
                            marketAppInfo.put("KEY_DOWNLOADSTATE", Integer.valueOf(3));
                        } else if (DownloadUtils.isDownloading(packageName)) {
                            marketAppInfo.put("KEY_DOWNLOADSTATE", Integer.valueOf(2));
                        } else {
                            marketAppInfo.put("KEY_DOWNLOADSTATE", Integer.valueOf(1));
                        }
                        sparseArray.put(1, marketAppInfo);
                        targetList.add(sparseArray);
                    }
                }
                DownloadManager.getInstance().saveApps(resultList);
                // Posting through the Handler runs the DataCallback on the handler's thread rather
                // than on this worker.
                callback.owner.loader.sendLoadSucceeded(callback.index, targetList, hasNextPage.booleanValue());
                return;
            }
            callback.owner.loader.sendLoadFailed(callback.index);
            return;
        }
        callback.owner.loader.sendLoadFailed(callback.index);
    }
}
