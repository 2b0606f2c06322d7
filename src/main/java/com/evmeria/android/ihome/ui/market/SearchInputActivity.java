/*
 * Runs the keyword entry screen: it shows saved search history from DownloadManager in a list and
 * starts a search in MarketListActivity. The search button and submitSearch both reject blank
 * keywords with a toast and otherwise call recordAndSearch. recordAndSearch updates the stored
 * history and the in-memory list, logs the event, and opens the results. During downloads,
 * qualifying EventBus events trigger a badge refresh on the UI thread.
 */
package com.evmeria.android.ihome.ui.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.evmeria.android.ihome.BaseActivity;
import com.evmeria.android.ihome.DownloadManager;
import com.evmeria.android.ihome.Event;
import com.evmeria.android.ihome.EventBus;
import com.evmeria.android.ihome.EventType;
import com.evmeria.android.ihome.HistoryItemClickListener;
import com.evmeria.android.ihome.HomeUtils;
import com.evmeria.android.ihome.MenuKeyListener3;
import com.evmeria.android.ihome.MenuPopup;
import com.evmeria.android.ihome.MessageListener;
import com.evmeria.android.ihome.R;
import com.evmeria.android.ihome.SearchEditorActionListener;
import com.evmeria.android.ihome.SearchInputBadgeTask;
import com.evmeria.android.ihome.SearchKeyListener;
import com.evmeria.android.ihome.Stats;
import com.evmeria.android.ihome.StringUtils;
import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;

public class SearchInputActivity extends BaseActivity implements MessageListener {

	/**
	 * The same list the adapter displays, newest first and capped at 20 entries by
	 * recordAndSearch. Changing it then calling notifyDataSetChanged updates the list on screen.
	 */
	private ArrayList<String> history;
	
	private EditText searchEditText;
	
	private ListView historyList;
	private ArrayAdapter<String> historyAdapter;
	private MenuPopup moreMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_input);
		
		findViewById(R.id.btn_search_close).setOnClickListener(this);
		findViewById(R.id.search_btnSearch).setOnClickListener(this);
		findViewById(R.id.btn_search_clear).setOnClickListener(this);
		findViewById(R.id.search_btnMore).setOnClickListener(this);
		
		// 设置菜单:
		//初始化SamsungMenu需要的menu
        View v = LayoutInflater.from(this).inflate(R.layout.exit_layout, null);
        v.findViewById(R.id.collect_app_menu).setOnClickListener(this);
        
        moreMenu = new MenuPopup(this, v, 150);
		moreMenu.setOnKeyListener(new MenuKeyListener3(this));
		
		historyList = (ListView) findViewById(R.id.search_history_list);
		
		searchEditText = (EditText) findViewById(R.id.search_txtInput);

		searchEditText.setOnKeyListener(new SearchKeyListener(this));
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
		historyList.setOnItemClickListener(new HistoryItemClickListener(this));
		
		// The list comes straight from DownloadManager, and recordAndSearch changes it in place.
		history = DownloadManager.getInstance().getSearchHistory();
		historyAdapter = new ArrayAdapter<String>(this, R.layout.search_history_item, R.id.search_history_item_txtTitle, history);
		historyList.setAdapter(historyAdapter);
		
		// The badge is refreshed once at creation. Later refreshes come from onEvent.
		HomeUtils.refreshBadge(this);
		
	}
	
	/**
	 * 关闭这个页面，返回到搜索来源界面
	 */
	private void close() {
		finish();
		HomeUtils.slideOutTransition(this);
	}
	
	/**
	 * 记录关键词并跳转到搜索结果界面
	 */
	private void recordAndSearch(String keyword,String type) {
		// 保存历史
		if (history != null) {
			// A keyword already in the list is not added again; it is saved anew as the newest
			// and the local list is left unchanged.
			if (history.contains(keyword)) {
				DownloadManager.getInstance().removeSearchKeyword(keyword);
				DownloadManager.getInstance().addSearchKeyword(keyword);
			} else {
				// 保存关键字:
				DownloadManager.getInstance().addSearchKeyword(keyword);

				// Worked example: with 20 entries, the last (oldest) one is removed and the new
				// keyword is inserted at 0, keeping the size at 20.
				if (history.size() >= 20) {
					history.remove(history.size() - 1); // 移除末尾
				}
				history.add(0, keyword);

				historyAdapter.notifyDataSetChanged();
			}
		}

		// Tracking and navigation happen even when history is null.
		Stats.trackEventLabel(this, "search", type);

		MarketListActivity.startSearch(this, keyword);
		HomeUtils.slideInTransition(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search_close:
			close();
			break;
			
		case R.id.search_btnMore:
			moreMenu.show();
			break;
			
		case R.id.btn_search_clear:
			searchEditText.setText("");
			break;
		
		case R.id.search_btnSearch:
			// The field is cleared before the blank check, so blank input is also wiped.
			String keyword = searchEditText.getText().toString().trim();
			searchEditText.setText("");
			if (StringUtils.isBlank(keyword)) {
				// 提示关键字:
				MyApplication.showToast(MyApplication.getStringById(R.string.search_Init));
			} else {
				recordAndSearch(keyword,"input");
			}
			break;
		case R.id.collect_app_menu:
			if(moreMenu != null && moreMenu.isShowing()) {
				moreMenu.dismiss();
			}
			// Unlike SearchActivity, this screen stays open under the collect screen.
			startActivity(new Intent(this,AppMarketCollectActivity.class));
			HomeUtils.slideInTransition(this);
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		//取消事件监听
		EventBus.getInstance().unregister(this);
	}

	@Override
	public final boolean onEvent(Object widget, Event event) {
		// Same event filter as SearchActivity. The listener always returns false.
		if(event.type == EventType.PACKAGE_ADDED||
				event.type == EventType.MANAGEAPK_DELETE_INSTALL||
				event.type == EventType.MANAGEAPK_DELETE_DOWNLOAD
				||event.type == EventType.SUCCESS_MESSAGE
				||event.type == EventType.INSTALLCOUNT_REFRESH_MESSAGE
				||event.type == EventType.FAILURE_MESSAGE)
		{
			//更新下载按钮显示

			// 只有下载app的时候才执行
			if (DownloadManager.getInstance().isDownloading())
			{
				runOnUiThread(new SearchInputBadgeTask(this));
			}

		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with the slide-out transition instead of the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 参见 onMenuOpened 的注释:
		menu.add("menu");
		// The placeholder item makes the menu key reach onMenuOpened.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {

		// 是否第一次打开菜单, dialog为空
		if(moreMenu == null) {
			//初始化SamsungMenu需要的menu
	        View v = LayoutInflater.from(this).inflate(R.layout.exit_layout, null);
	        v.findViewById(R.id.collect_app_menu).setOnClickListener(this);
	        
	        moreMenu = new MenuPopup(this, v, 150);
		}
        // The popup is shown each time the menu opens. It is built here only if it does not exist
        // yet.
        moreMenu.show();

		// Returning false stops the system options panel from opening.
		return false;
	}

	public static EditText getSearchEditText(SearchInputActivity activity) {
		return activity.searchEditText;
	}

	public static MenuPopup getMoreMenu(SearchInputActivity activity) {
		return activity.moreMenu;
	}

	/**
	 * Applies the same blank check as the search button, but it neither trims the keyword nor
	 * clears the input field.
	 */
	public static void submitSearch(SearchInputActivity activity, String keyword, String type) {
		if (StringUtils.isBlank(keyword)) {
			MyApplication.showToast(MyApplication.getStringById(R.string.search_Init));
		} else {
			activity.recordAndSearch(keyword, type);
		}
	}
}
