/*
 * Dialog button handler that dismisses its dialog, then either shows a network error toast when
 * NetworkUtil reports no connection or starts UpdateApkService to download the APK at the stored
 * URL. The service gets the notification flag, the title, the URL and a target path under the
 * external storage directory as extras.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.utils.download.UpdateApkService;

public final class ApkDownloadListener implements
		DialogInterface.OnClickListener {
	final String url;
	final Context context;
	final String title;

	public ApkDownloadListener(String url, Context context, String title) {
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
				String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
				Intent intent = new Intent(context, UpdateApkService.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isNotification", true);
				bundle.putString("title", title);
				bundle.putString("url_apk", url);

				String targetFile = Environment.getExternalStorageDirectory()
						.getPath() + "/aps/ihomehd/" + filename;
				bundle.putString("filepath", targetFile);
				intent.putExtras(bundle);
				context.startService(intent);
			}
		} catch (Exception e) {
			// Any exception, for example from startService, is only printed; the dialog has
			// already been dismissed.
			e.printStackTrace();
		}
	}
	
}
