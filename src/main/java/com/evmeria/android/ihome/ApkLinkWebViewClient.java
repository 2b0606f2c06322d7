/*
 * Drives a WebActivity's page view. An overlay is shown while a page loads and hidden once it
 * finishes. Links to .apk files are not opened; they are handed to UpdateApkService for download,
 * and the web screen then closes.
 */
package com.evmeria.android.ihome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.utils.download.UpdateApkService;

final class ApkLinkWebViewClient extends WebViewClient {

    /** The activity. */
    final WebActivity activity;

    /**
     * Instantiates a new apk link web view client.
     *
     * @param activity
     */
    ApkLinkWebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.overlayView.setVisibility(View.GONE);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.overlayView.setVisibility(View.VISIBLE);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, final String url) {
        // The match ignores case, so a link ending in .APK is caught too; an empty URL goes
        // straight to the default handling.
        if (!StringUtils.isEmpty(url) && url.toLowerCase().endsWith(".apk")) {
            try {
                if (!NetworkUtil.isNetworkAvailable()) {
                    MyApplication.showToast(MyApplication.getStringById(R.string.network_invalid));
                    // Returning true stops the WebView from loading the link even though nothing
                    // is downloaded.
                    return true;
                }
                Intent intent = new Intent(activity, UpdateApkService.class);
                Bundle bundle = new Bundle();
                // The title is the last path segment, so a link ending in /files/game.apk gives
                // game.apk; with no slash, lastIndexOf returns -1 and the whole URL is used.
                bundle.putString("title", url.substring(url.lastIndexOf("/") + 1));
                bundle.putString("url_apk", url);
                intent.putExtras(bundle);
                activity.startService(intent);
                activity.finish();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

}
