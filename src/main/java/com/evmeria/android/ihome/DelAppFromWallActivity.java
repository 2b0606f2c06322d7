/*
 * Removes the apps the user selects from one page of the app wall. The page id comes from the
 * launching intent. DelAppItemClickListener handles grid item clicks, and DelAppLoadTask loads the
 * list on a background thread while a progress message is shown. Saving removes each selected
 * app's record for the current user and page, then posts one reload event for the app wall.
 */
package com.evmeria.android.ihome;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;

public class DelAppFromWallActivity extends BaseActivity {
	GridView gridView;
	AppGridAdapter adapter;
	ArrayList<String> idList = new ArrayList<String>();
	ArrayList<AppItem> selectedApps = new ArrayList<AppItem>();
	/**
	 * Replaced in onCreate by the page_id extra and used as the page key when records are removed.
	 */
	String pageId = "0";
	ArrayList<AppItem> appList = new ArrayList<AppItem>();
	Handler handler3 = new Handler();

	private void exitWithAnimation() {
		finish();
		overridePendingTransition(R.anim.remain, R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sett_back:
			exitWithAnimation();
			break;
		case R.id.do_save_button:
			// With nothing selected, the screen closes without removing anything or posting the
			// reload event.
			if (selectedApps != null && selectedApps.size() > 0) {

				for (AppItem item : selectedApps) {
					DownloadManager manager = DownloadManager.getInstance();
					String packageName = item.packageName;
					String category = item.category;
					manager.removeRecord(
							packageName, 
							MyApplication.getInstance().userId,pageId);
				}
				// Posted once after the loop, not once for each app.
				Event event = new Event();
				event.type = EventType.ONEAPPWALL_RELOAD;
				EventBus.getInstance().post(event);
			}
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.del_app_from_wall);
		
		((TextView) findViewById(R.id.title_name)).setText(getResources()
				.getString(R.string.del_app_from_wall));

		pageId = getIntent().getStringExtra("page_id");
		if (StringUtils.isEmpty(pageId)) {// 如果pageId为空或null，则关闭页面
			finish();
		}
		
		gridView = (GridView) findViewById(R.id.gridview_appwall);
		gridView.setOnItemClickListener(new DelAppItemClickListener(this));
		findViewById(R.id.sett_back).setOnClickListener(this);
		Button done = (Button) findViewById(R.id.do_save_button);
		done.setOnClickListener(this);
		done.setBackgroundResource(R.drawable.btn_save_bg);
		done.setTextColor(Color.WHITE);

		showProgress(getResources().getString(R.string.pls_wait));
		// Loading runs off the main thread, so onCreate returns while the progress message is
		// shown.
		new Thread(new DelAppLoadTask(this))
				.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitWithAnimation();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
