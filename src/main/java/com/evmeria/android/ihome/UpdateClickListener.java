/*
 * Dialog button handler that dismisses the dialog and then, if the network is available, starts
 * UpdateApkService to download the update APK with a notification; otherwise it shows a no-network
 * toast. Any exception while building or starting the service request is printed and ignored.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.utils.download.UpdateApkService;

final class UpdateClickListener implements DialogInterface.OnClickListener {
    final AccountActivity activity;

    UpdateClickListener(AccountActivity accountactivity) {
        activity = accountactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        try {
            if (!NetworkUtil.isNetworkAvailable())
                MyApplication.showToast(R.string.no_intant);
            else {
                // The file name is the text after the URL's last slash, ihomehd_aps-web.apk, used
                // both as the notification title and as the saved file's name.
                String s1 = "http://static.downloads.example/ihomehd_aps-web.apk".substring("http://static.downloads.example/ihomehd_aps-web.apk".lastIndexOf("/") + 1, "http://static.downloads.example/ihomehd_aps-web.apk".length());
                Intent intent = new Intent(activity, UpdateApkService.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNotification", true);
                bundle.putString("title", s1);
                bundle.putString("url_apk", "http://static.downloads.example/ihomehd_aps-web.apk");
                bundle.putString("filepath", (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/download/").append(s1).toString());
                intent.putExtras(bundle);
                activity.startService(intent);
                AccountActivity accountactivity = activity;
                ToastUtil.cancel();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
