/*
 * Dialog-style screen that presents an app update notice. It reads the HTML notes, force flag,
 * download url and title from the extras, renders the notes in a WebView, and hands the download
 * and cancel buttons to listeners. It registers with MyApplication in onCreate and unregisters in
 * onDestroy. When the update is forced, the back key is swallowed.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;

import java.io.File;

public class UpdateApkDilaogActivity extends Activity {
	private String updateHtml = "";
	boolean isForce = false;
	String url;
	String title = "1.9.0706010";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Paired with removeActivity in onDestroy.
		 MyApplication.getInstance().addActivity(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_update_apk);
	
		Bundle b = getIntent().getExtras();

		if(b==null){
			// Without extras there is nothing to show, so the screen closes.
			finish();
		}
		else{			 
			 updateHtml = b.getString("updateHtml");
			 isForce = b.getBoolean("isForce");
			 url = b.getString("url");
			 title = b.getString("title");
			 // If an APK already exists at AppConfig.apkFilePath, the button is relabelled for
			 // installing instead of downloading.
			 if(new File(AppConfig.apkFilePath).exists()){
				 TextView textView = ((TextView)findViewById(R.id.btn_download));
				 textView.setText(R.string.btn_install_update);
				 
			 }
			 findViewById(R.id.btn_download).setOnClickListener(new UpdateDialogConfirmListener(this));
			 	WebView webView = (WebView)findViewById(R.id.webview_content);
			 	// The notes are loaded as an HTML string with an empty base URL.
			 	webView.loadDataWithBaseURL("", updateHtml, "text/html", "UTF-8", "");
				findViewById(R.id.btn_cancel).setOnClickListener(new UpdateDialogCancelListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A forced update consumes back; otherwise the cancel is logged and the screen closes.
			if (isForce) {
				return true;
			}
			Stats.trackEventLabel(this, "updatedialog_click", "cancel");
			finish();
		}
		return false;
	}

	@Override
	protected void onPause() {
		// Stats.onPause and Stats.onResume are paired across the lifecycle.
		Stats.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		Stats.onResume(this);
		super.onResume();
	}

}
