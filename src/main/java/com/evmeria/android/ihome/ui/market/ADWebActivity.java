/*
 * Shows a web page whose url and title arrive as intent extras, with JavaScript, built-in zoom and
 * wide viewport enabled, an ADWebViewClient attached, and an ADDownloadListener attached on API 14
 * and later. When the application's network state is UNCONN and the url is not a "file" url, the
 * retry view is shown instead of loading. Tapping retry loads the url once the state is no longer
 * UNCONN. Two static helpers let other classes read the title and call dismissProgress on this
 * activity.
 */
package com.evmeria.android.ihome.ui.market;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.evmeria.android.ihome.ADDownloadListener;
import com.evmeria.android.ihome.ADWebViewClient;
import com.evmeria.android.ihome.BaseActivity;
import com.evmeria.android.ihome.ConnectionState;
import com.evmeria.android.ihome.R;
import com.evmeria.android.ihome.core.MyApplication;

/**
 * <p>
 * 广告，网页界面
 * </p>
 * <p/>
 * 相互关联:activity_web_addownload.xml,ADWebViewClient.java ADDownloadListener.java
 */
@SuppressLint("SetJavaScriptEnabled")
public class ADWebActivity extends BaseActivity implements OnClickListener {

    /** title,链接url **/
    private String      url = "", title = "";
    /** WebView **/
    private WebView     webView;


    /**
     * webView,按钮事件
     */
    @Override
    public void onClick(View v) {
        // Only the back arrow and the retry view are handled; both listeners are set in onCreate
        // only when extras exist.
        switch (v.getId()) {
            case R.id.activity_bar_back8://返回
                finish();
                break;
            case R.id.network_retry://重试
                // While still UNCONN a tap does nothing, so the retry view stays visible until a
                // later tap finds the network back.
                if (MyApplication.getInstance().networkState != ConnectionState.UNCONN) {
                    findViewById(R.id.network_retry).setVisibility(View.GONE);
                    webView.loadUrl(url);
                }
                break;
        }
    }


    /**
     * 初始化URL地址
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_addownload);
        Bundle bundle = getIntent().getExtras();
        // Without extras no view gets a listener, nothing loads, and url and title keep their
        // initial "" values.
        if (bundle != null) {
            title = bundle.getString("title");//标题
            ((TextView) findViewById(R.id.title_bar)).setText(title);
            url = bundle.getString("url");
            String load_url = url;
            webView = (WebView) findViewById(R.id.webview);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            WebSettings setting = webView.getSettings();
            setting.setJavaScriptEnabled(true);
            setting.setBuiltInZoomControls(true);
            setting.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
            webView.setWebViewClient(new ADWebViewClient(this));
            // Below API level 14 no download listener is attached, so download links get no
            // handling from this screen.
            if (Build.VERSION.SDK_INT>=14) {
                webView.setDownloadListener(new ADDownloadListener(this));
            }
            findViewById(R.id.network_retry).setOnClickListener(this);
            if (MyApplication.getInstance().networkState == ConnectionState.UNCONN && !load_url.startsWith("file")) {
                findViewById(R.id.network_retry).setVisibility(View.VISIBLE);
            } else {
                webView.loadUrl(load_url);
                findViewById(R.id.network_retry).setVisibility(View.GONE);
            }
            findViewById(R.id.activity_bar_back8).setOnClickListener(this);
        }
    }

    /**
     * Returns the title read from the extras, or "" when the activity had no extras.
     */
    public static String getTitle(ADWebActivity aDWebActivity) {
        return aDWebActivity.title;
    }

    /**
     * dismissProgress is inherited rather than declared here; this static wrapper lets other
     * classes trigger it on a given instance.
     */
    public static void callDismissProgress(ADWebActivity aDWebActivity) {
        aDWebActivity.dismissProgress();
    }


}
