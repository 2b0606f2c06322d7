/*
 * Logs the update click, then installs the APK already downloaded at AppConfig.apkFilePath, or, if
 * no such file exists, starts UpdateApkService to fetch it from the activity's url. In every case
 * the dialog activity finishes.
 */
package com.evmeria.android.ihome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.utils.download.UpdateApkService;

import java.io.File;

/**
 * 点击升级按钮动作.
 */
final class UpdateDialogConfirmListener implements View.OnClickListener {

    /** The activity. */
    final UpdateApkDilaogActivity activity;

    /**
     * Instantiates a new update dialog confirm listener.
     *
     * @param activity
     */
    UpdateDialogConfirmListener(UpdateApkDilaogActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        Stats.trackEventLabel(activity, "updatedialog_click", "update");
        File downloadApk = new File(AppConfig.apkFilePath);
        if (downloadApk.exists()) {
            // An existing file is installed without checking its version or the network.
            AppUtils.installApk(Uri.fromFile(downloadApk));
        } else {
            try {
                // Without a network the dialog closes after a toast and no download starts.
                if (!NetworkUtil.isNetworkAvailable()) {
                    MyApplication.showToast(MyApplication.getStringById(R.string.network_invalid));
                    activity.finish();
                    return;
                }
                Intent intent = new Intent(activity, UpdateApkService.class);
                Bundle bundle = new Bundle();
                // Unlike the APK-link download from the web view, this request sets isNotification
                // to true.
                bundle.putBoolean("isNotification", true);
                bundle.putString("title", activity.title);
                bundle.putString("url_apk", activity.url);
                intent.putExtras(bundle);
                activity.startService(intent);
            } catch (Exception e) {
                // An exception while starting the service is only printed, and the dialog still
                // finishes below.
                e.printStackTrace();
            }
        }
        activity.finish();
    }
}
