/*
 * Handles clicks on a row's action button. The button's tag holds the row SparseArray, and the
 * stored KEY_DOWNLOADSTATE picks the action: 1 starts a download, 3 installs the downloaded file,
 * 4 launches the installed app.
 */
package com.evmeria.android.ihome;

import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;

import com.evmeria.android.ihome.core.MyApplication;

import java.io.File;

public final class DownloadButtonClickListener implements View.OnClickListener {
    final AppListAdapter page;

    public DownloadButtonClickListener(AppListAdapter adapter) {
        page = adapter;
    }

    @Override
    public final void onClick(View view) {
        Button actionBtn = (Button) view;
        SparseArray<Object> data = (SparseArray<Object>) actionBtn.getTag();
        if (data != null) {
            AppItem localAppInfo = AppListAdapter.getLocalAppInfo(data);
            JsonMap marketAppInfo = AppListAdapter.getAppInfo(data);
            if (marketAppInfo != null) {
                // Values without a case, 2 among them, make a click do nothing.
                switch (marketAppInfo.getInt("KEY_DOWNLOADSTATE")) {
                    case 1:
                        //开始下载
                        Stats.trackEventLabel(page.activity, "click_download", page.category + "");
                        String downloadUrl = marketAppInfo.getString("app_download_url");
                        // State and button change only when addTaskByUrl returns true; otherwise
                        // the row stays at state 1.
                        if (DownloadManager2.getInstance().addTaskByUrl(downloadUrl)) {
                            marketAppInfo.put("KEY_DOWNLOADSTATE", Integer.valueOf(2));
                            // The button is restyled straight away rather than waiting for the
                            // list to redraw.
                            actionBtn.setText(R.string.textview_app_pause);
                            actionBtn.setTextColor(page.activity.getResources().getColor(R.color.market_list_app_downloading));
                            actionBtn.setBackgroundResource(R.drawable.shape_downloading);
                            // The account picker is shown only after the task was queued, passing
                            // user id, app id, package name and "0".
                            HomeUtils.showAccountPicker(page.activity, MyApplication.getInstance().userId,
                                    marketAppInfo.getString("app_id"),
                                    marketAppInfo.getString("app_package_name"), "0");
                        }
                        break;
                    case 3:
                        //开始安装
                        File filePath = DownloadTask.getDownloadedFile(marketAppInfo.getString("app_download_url"));
                        // With no file found nothing happens and the state stays 3.
                        if (filePath != null) {
                            AppUtils.installApk(Uri.fromFile(filePath));
                        }
                        break;
                    case 4:
                        //开始运行
                        if (localAppInfo != null) {
                            try {
                                // Started from the application context; the intent built by
                                // AppItem.setLaunchComponent carries FLAG_ACTIVITY_NEW_TASK, which
                                // that needs, and any exception is only printed.
                                MyApplication.getInstance().startActivity(localAppInfo.launchIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        }
    }
}
