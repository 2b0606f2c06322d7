/*
 * Dialog button handler with the same steps as ApkDownloadListener. It dismisses the dialog, shows
 * a toast when there is no network, and otherwise starts UpdateApkService with the notification
 * flag, the title, the URL and a target file path as extras.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.utils.download.UpdateApkService;

public final class ApkDownloadRetryListener implements
		DialogInterface.OnClickListener {
	final String url;
	final Context context;
	final String title;

	public ApkDownloadRetryListener(String url, Context context, String title) {
		this.url = url;
		this.context = context;
		this.title = title;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		try {
			if (!NetworkUtil.isNetworkAvailable()) {
				MyApplication.showToast(MyApplication.getStringById(R.string.error_network_cellular));
			} else {
				String apkName = url
						.substring(url.lastIndexOf("/") + 1, url.length());
				Intent intent = new Intent(context,
						UpdateApkService.class);
				Bundle extras = new Bundle();
				extras.putBoolean("isNotification", true);
				extras.putString("title", title);
				extras.putString("url_apk", url);
				// The APK is saved under the "aps/ihomehd" folder of external storage, using the
				// name taken from the URL.
				String apkPath = Environment.getExternalStorageDirectory()
						.getPath() + "/aps/ihomehd/" + apkName;
				extras.putString("filepath", apkPath);
				intent.putExtras(extras);
				context.startService(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
