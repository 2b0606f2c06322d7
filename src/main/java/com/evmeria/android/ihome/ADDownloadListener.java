/*
 * Handles a download started in ADWebActivity's WebView by handing the URL to UpdateApkService,
 * which saves it under the external storage download folder. With no network it shows a toast
 * instead. On every path the activity is finished, so the web screen never stays open after a
 * download link.
 */
package com.evmeria.android.ihome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.DownloadListener;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.ADWebActivity;
import com.evmeria.android.utils.download.UpdateApkService;

public final class ADDownloadListener implements DownloadListener {
	public ADDownloadListener(ADWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, 
	        String contentDisposition, String mimetype, long contentLength)
	{
		try
		{
			if(!NetworkUtil.isNetworkAvailable())
			{
				MyApplication.showToast(MyApplication.getStringById(R.string.hint_no_connection_warning1));
				activity.finish();
				return;
			} else
			{
				String fileName = url.substring(1 + url.lastIndexOf("/"), url.length());
				Intent intent = new Intent(activity, UpdateApkService.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", ADWebActivity.getTitle(activity));
				bundle.putString("url_apk", url);
				bundle.putString("filepath", (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/download/").append(fileName).toString());
				intent.putExtras(bundle);
				activity.startService(intent);
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		activity.finish();
	}
	
	final ADWebActivity activity;
	
	
}
