/*
 * Drives ADWebActivity's loading dialog from page start and finish events, and intercepts links
 * ending in ".apk". Such links go to UpdateApkService as a download into the external storage
 * download folder, and the activity is then closed. All other links are loaded in the same
 * WebView.
 */
package com.evmeria.android.ihome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.ADWebActivity;
import com.evmeria.android.utils.download.UpdateApkService;

public final class ADWebViewClient extends WebViewClient {

	final ADWebActivity activity;
	
    public ADWebViewClient(ADWebActivity activity) {
		this.activity = activity;
	}
    
	@Override
	public final void onPageFinished(WebView webview, String s)
    {
        ADWebActivity.callDismissProgress(activity);
        super.onPageFinished(webview, s);
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
    	activity.showLoadingDialog();
        super.onPageStarted(webview, s, bitmap);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        // Starts as true, so the .apk path, including the no-network exit, reports the URL as
        // handled and the WebView does not load it itself.
        boolean flag = true;
        if(!StringUtils.isEmpty(s) && s.endsWith(".apk")) {
        	
        	try {
        		if(!NetworkUtil.isNetworkAvailable())
        		{
        			MyApplication.showToast(MyApplication.getStringById(R.string.hint_no_connection_warning1));
        			activity.finish();
        			return flag;
        		} else {
        			String s1 = s.substring(1 + s.lastIndexOf("/"), s.length());
        			Intent intent = new Intent(activity, UpdateApkService.class);
        			Bundle bundle = new Bundle();
        			bundle.putString("title", ADWebActivity.getTitle(activity));
        			bundle.putString("url_apk", s);
        			bundle.putString("filepath", (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/download/").append(s1).toString());
        			intent.putExtras(bundle);
        			activity.startService(intent);
        		}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
        	activity.finish();
        } else {
            // Other links are loaded explicitly here, and the base class result is then returned.
            webview.loadUrl(s);
            flag = super.shouldOverrideUrlLoading(webview, s);
        }
        return flag;
    }
}
