/*
 * Shows a page in a WebView under a title bar. start() passes the title, and passes the page
 * location under "filePath". When the "online" extra is true, the file at filePath is read as HTML
 * text and loaded directly; otherwise filePath is loaded as a URL. The back key first hides the
 * overlay shown for the app-share title, then steps back through WebView history, and finally
 * closes the screen. Closing destroys the WebView and picks the exit animation by title.
 */
package com.evmeria.android.ihome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class WebActivity extends BaseActivity implements View.OnClickListener {

	private String title;
	private String filePath;
	private boolean online;

	private WebView webView;

	private ImageView backButton;
	
	View overlayView;
	

	/** online 为 true 时 contentSource 是 HTML 内容，否则是网址 */
	@SuppressLint({"SetJavaScriptEnabled", "DefaultLocale"})
	private void loadContent(String contentSource, boolean online) {
		webView = (WebView) findViewById(R.id.main_content);
		// Cached content is used when available before the network is tried.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getProgress();

		// Link clicks go through ApkLinkWebViewClient.
		webView.setWebViewClient(new ApkLinkWebViewClient(this));
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);

		findViewById(R.id.btn_back).setOnClickListener(this);
		if (online) {
			// The HTML string is loaded with an empty base URL.
			webView.loadDataWithBaseURL("", contentSource, "text/html", "UTF-8", "");
		} else {
			webView.loadUrl(contentSource);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			title = extras.getString("title");
			filePath = extras.getString("filePath");
			// online defaults to false, and start() never sets it, so pages opened through start()
			// take the URL path.
			online = extras.getBoolean("online", false);
		}

		backButton = (ImageView) findViewById(R.id.web_back_icon);
		backButton.setVisibility(View.GONE);
		
		overlayView = findViewById(R.id.overlay_view);
		// The overlay is shown only when the title equals the app-share string.
		if (title.equals(getResources().getString(R.string.str_appshare_module))) {
			overlayView.setVisibility(View.VISIBLE);
		}


		TextView text = (TextView) findViewById(R.id.title_text);
		text.setText(title);

		if (online) {// 从本地文件读取 HTML
			StringBuffer html = new StringBuffer();
			InputStreamReader reader = null;
			try {
				reader = new InputStreamReader(new FileInputStream(new File(
						filePath)));

				// Reads in 1024-char chunks until read returns -1; InputStreamReader uses the
				// platform default charset.
				char[] buf = new char[1024];
				int length;
				try {
					while ((length = reader.read(buf)) != -1) {
						html.append(buf, 0, length);
					}
				} catch (IOException ex) {
					// finish only schedules the close, so whatever was read so far is still loaded
					// below.
					finish();
				}
			} catch (FileNotFoundException e1) {
				finish();
			} finally {
				// Closing happens in finally so the reader is released whether or not reading
				// succeeded.
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e){
					}
				}

			}
			loadContent(html.toString(), online);
		} else {
			loadContent(filePath, online);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			closeWeb();
			break;
		default:
			break;
		}
	}

	/**
	 * 关闭网页
	 */
	private void closeWeb() {
		// Destroyed before finish; webView must not be used after this.
		webView.destroy();
		this.finish();
		// The app-share page exits with the same zoom-out style as SquareActivity; other pages
		// slide out.
		if(title.equals(getResources().getString(R.string.str_appshare_module))){
			overridePendingTransition(R.anim.hold, R.anim.zoom_right_bottom_out);
		}else{
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Order matters: the overlay is hidden first, then history is walked back, and only
			// then does the screen close.
			if(overlayView.isShown()){
				overlayView.setVisibility(View.GONE);
			}
			else if(webView!= null && webView.canGoBack()){
				webView.goBack();
			}
			else{
				closeWeb();
			}
			// Back is always consumed here, so super never sees it.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	public static void start(Activity context, String title, String url) {
		// The cast selects the Context overload, which stops this method from calling itself.
		start((Context)context,title, url);
		context.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	public static void start(Context c, String title, String url) {
		Bundle b = new Bundle();
		b.putString("title", title);
		// The URL travels under "filePath"; "online" is left unset, which selects URL loading.
		b.putString("filePath", url);
		Intent intent = new Intent(c, WebActivity.class);
		intent.putExtras(b);
		c.startActivity(intent);

	}
}
