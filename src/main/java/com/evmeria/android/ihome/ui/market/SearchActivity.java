/*
 * Runs the search landing screen: it shows recommended keywords in a paged grid, sends taps on the
 * search box to SearchInputActivity, and opens a popup menu. onCreate works out how many keywords
 * fit on a page from the screen width. It passes cached suggestions to historyHelper, and it asks
 * the API for new keywords when the last update time is missing or at least an hour old and the
 * network is connected. The static methods at the end expose private fields and methods, such as
 * keywords, pageIndex and showPage, to code outside the class. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.evmeria.android.ihome.ui.market;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;

import com.evmeria.android.ihome.BaseActivity;
import com.evmeria.android.ihome.Event;
import com.evmeria.android.ihome.EventBus;
import com.evmeria.android.ihome.EventType;
import com.evmeria.android.ihome.MenuPopup;
import com.evmeria.android.ihome.MessageListener;
import com.evmeria.android.ihome.R;
import com.evmeria.android.ihome.ResultHandler2;
import com.evmeria.android.ihome.ScreenSize;
import com.evmeria.android.ihome.ConnectionState;
import com.evmeria.android.ihome.DownloadManager;
import com.evmeria.android.ihome.HomeUtils;
import com.evmeria.android.ihome.Prefs;
import com.evmeria.android.ihome.SearchRequestCallback;
import com.evmeria.android.ihome.SearchBadgeTask;
import com.evmeria.android.ihome.SearchItemClickListener;
import com.evmeria.android.ihome.SearchKeywordCallback;
import com.evmeria.android.ihome.SearchKeywordRequestCallback;
import com.evmeria.android.ihome.SearchMenuKeyListener;
import com.evmeria.android.ihome.Stats;
import com.evmeria.android.ihome.SuggestionAdapter;
import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchActivity extends BaseActivity implements MessageListener {
	
	/**
	 * Read from the "page_id" extra and passed on unchanged to SearchInputActivity. It stays null
	 * when the intent carried no extras.
	 */
	private String pageId;	//搜索的初始页，用来在返回的时候跳回来
	
	/**
	 * showPage reads this value and then increments it, so between calls it holds the page to show
	 * next. It is reset to 0 when negative or past the end.
	 */
	private int pageIndex = 0;	//当前页
	/**
	 * Three rows of keywords, set once in onCreate from the column count.
	 */
	private int pageSize;	//每页显示的数目
	private ArrayList<String> keywords;
	
	
	private GridView gridView;
	
	/**
	 * Receives the cached suggestions through postSuggestions in onCreate.
	 */
	private ResultHandler2 historyHelper = new ResultHandler2(new SearchKeywordCallback(this));
	private MenuPopup moreMenu;
	/**
	 * Shared click handler for the screen's views and for the collect_app_menu item inside the
	 * popup.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search_close:
			close();
			break;
		case R.id.search_btnMore:
			moreMenu.show();
			break;
			
		case R.id.search_input:
		case R.id.search_btnSearch:
		case R.id.search_txtInput:
			// The three search-box views all open the input screen, passing on pageId.
			Intent intent = new Intent(this, SearchInputActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("page_id", this.pageId);
			intent.putExtras(bundle); 
			startActivity(intent);
			HomeUtils.slideInTransition(this);
			break;
		
		case R.id.collect_app_menu:
			// The popup is dismissed before leaving so it is not left attached to a finishing
			// activity.
			if(moreMenu != null && moreMenu.isShowing()) {
				moreMenu.dismiss();
			}
			startActivity(new Intent(this,AppMarketCollectActivity.class));
			HomeUtils.slideInTransition(this);
			// Finishing removes this screen from the back stack, so back from the collect screen
			// skips it.
			this.finish();
			break;
		case R.id.search_refresh_keywords:
			// Each tap advances one page and wraps to the first page after the last.
			showPage();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		
		Bundle bundle = this.getIntent().getExtras();
		// Without extras, pageId stays null.
		if(bundle != null) {	//获取从前面的页传过来的页面号，用来在返回的时候返回到出来搜索的页面
			this.pageId = bundle.getString("page_id");
		}
		
		//注册下载监听
		EventBus.getInstance().register(this);
		
		findViewById(R.id.btn_search_close).setOnClickListener(this);
		findViewById(R.id.search_input).setOnClickListener(this);
		findViewById(R.id.search_btnMore).setOnClickListener(this);
		
		// 设置菜单:
        //初始化SamsungMenu需要的menu
        View v = LayoutInflater.from(this).inflate(R.layout.exit_layout, null);
        v.findViewById(R.id.collect_app_menu).setOnClickListener(this);
        
        moreMenu = new MenuPopup(this, v, 150);
        moreMenu.setOnKeyListener(new SearchMenuKeyListener(this));
		
		findViewById(R.id.search_txtInput).setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.search_grid);
		gridView.setOnItemClickListener(new SearchItemClickListener(this));
		
		// Worked example: width 1280 px at density 1.0 gives 1280 - 212 - 50 = 1018 usable px.
		// 1018 / 48 = 21.2, truncated to 21, minus 1 gives 20 columns, so pageSize = 60.
		ScreenSize screenSize = ScreenSize.of(this);
		float ScreenWidth = screenSize.width;
		final float scale = screenSize.density;	//获取缩放比例
		float width = ScreenWidth - 212 * scale - 50 * scale;	//除去两侧212和标题宽度50后的可用宽度
		int columns = (int)(width / (48 * scale)) - 1;	//图标宽度为48
		pageSize = columns * 3;
		
		findViewById(R.id.search_refresh_keywords).setOnClickListener(this);
		
		ArrayList<String> searchSuggestions = DownloadManager.getInstance().getSuggestions();
		// Suggestions are posted only when the list is non-null and non-empty.
		if (searchSuggestions != null && searchSuggestions.size() > 0) {
			historyHelper.postSuggestions(searchSuggestions);
		}
		
		//获取推荐关键词时间
		long time = Prefs.getLong("time_update_search_keyword", -1);
		// 设置上次更新时间为1个小时
		boolean isTimeOut = (time == -1 || System.currentTimeMillis() - time >= 60*60*1000);

		// A stored time of -1 (the default) means no update was ever recorded. The request is
		// skipped when offline, whatever the age.
		if (isTimeOut&&MyApplication.getInstance().networkState != ConnectionState.UNCONN) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("keyword_type", "ihome-search");
			MyApplication.getInstance().getApiClient().request("aps.getHotKeywords", params, new SearchKeywordRequestCallback(this));
		}
	}
	
	/**
	 * 关闭这个页面，返回到搜索来源界面
	 */
	private void close() {
		finish();
		HomeUtils.slideOutTransition(this);
		
	}
	
	/**
	 * 按关键词搜索应用，无网络时给出提示
	 */
	private void search(String keyword, String type) {
		// The event is tracked before the network check, so offline attempts are counted too.
		Stats.trackEventLabel(this, "search", type);
		if (MyApplication.getInstance().networkState == ConnectionState.UNCONN) {
			MyApplication.showToast(MyApplication.getStringById(R.string.search_no_network));
		} else {
			// The loading dialog opened here is closed through refreshLayout, refreshGrid or
			// refreshSearch, which call dismissProgress.
			showLoadingDialog();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("keyword", keyword);
			params.put("sdk_version", String.valueOf(Build.VERSION.SDK_INT));
			MyApplication.getInstance().getApiClient().request("market.searchApp", params, new SearchRequestCallback(this, keyword));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The badge is refreshed on every return to the screen, not only on the first start.
		HomeUtils.refreshBadge(this);
	}
	
	/**
	 * 显示热门关键词
	 */
	private void showPage() {
		ArrayList<String> keywordsPage = new ArrayList<String>();
		
		// With no keywords the method returns before touching the grid, so any earlier adapter
		// stays in place.
		if (keywords == null || keywords.size() == 0) {	//如果没有热门关键词
			return;	
		}
		// pageIndex can go negative through decrementPageIndex.
		if (pageIndex < 0) {
			pageIndex = 0;
		}
		// Worked example with 25 keywords and pageSize 10: index 0 shows 0..9, index 1 shows
		// 10..19, index 2 shows 20..24 (end clipped to 25), and index 3 gives 30 > 24, so it wraps
		// to 0.
		if (pageIndex * pageSize > keywords.size() - 1) {
			pageIndex = 0;
		}
		int startIndex = pageIndex * pageSize;	//获取显示的开始编号
		int endIndex = (pageIndex + 1) * pageSize;		//获取显示的结束编号
		if (endIndex > keywords.size()) {
			endIndex = keywords.size();
		}
		for (int i = startIndex; i < endIndex; i++) {
			keywordsPage.add(keywords.get(i));
		}
		gridView.setAdapter(new SuggestionAdapter(this, keywordsPage));
		// The index is incremented after display, so the next call shows the following page.
		pageIndex++;
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		//取消事件监听
		EventBus.getInstance().unregister(this);
	}

	@Override
	public final boolean onEvent(Object widget, Event event) {
		// Only download and install events are handled, and the listener always returns false.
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
				// runOnUiThread runs the badge task on the UI thread, at once if the call is
				// already on it.
				runOnUiThread(new SearchBadgeTask(this));
			}

		}
		return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 参见 onMenuOpened 的注释:
		menu.add("menu");
		// The single placeholder item makes the options menu non-empty, so the menu key reaches
		// onMenuOpened.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// onCreate always sets moreMenu, so this branch only builds a popup when it is null.
		// Unlike onCreate, it sets no key listener.
		if(moreMenu == null) {
			//初始化SamsungMenu需要的menu
	        View v = LayoutInflater.from(this).inflate(R.layout.exit_layout, null);
	        v.findViewById(R.id.collect_app_menu).setOnClickListener(this);
	        
	        moreMenu = new MenuPopup(this, v, 150);
		}
        moreMenu.show();
		// Returning false stops the system options panel from opening, so only the popup is seen.
		return false;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with the slide-out transition instead of the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each ACTION_DOWN the soft keyboard is hidden when a focused EditText exists and the
		// touch falls outside its bounds. Touches exactly on an edge count as outside because the
		// comparisons are strict.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			boolean hideKeyboard = false;
	        if (v != null && (v instanceof EditText)) {
		        int[] l = { 0, 0 };
		        v.getLocationInWindow(l);
		        int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
		        if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
		        	// 点击在输入框之内， 不隐藏键盘
		        	hideKeyboard = false;
		        }else {
		        	hideKeyboard = true;
		        }
	        }
            // hideKeyboard becomes true only inside the EditText branch, so v is non-null here.
            if (hideKeyboard) {
	            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            if (imm != null) {
	            	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	            }
            }
            return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
	}

	/**
	 * Static pass-throughs that let other classes reach private members of a given instance.
	 */
	public static void search(SearchActivity activity, String keyword, String type) {
		activity.search(keyword, type);
	}

	public static ResultHandler2 getHistoryHelper(SearchActivity activity) {
		return activity.historyHelper;
	}

	public static MenuPopup getMoreMenu(SearchActivity activity) {
		return activity.moreMenu;
	}

	public static ArrayList<String> getKeywords(SearchActivity activity) {
		return activity.keywords;
	}

	public static void setKeywords(SearchActivity activity, ArrayList<String> keywords) {
		activity.keywords = keywords;
	}

	public static void decrementPageIndex(SearchActivity activity) {
		activity.pageIndex--;
	}

	/**
	 * showPageStatic and refreshMenu both just call showPage.
	 */
	public static void showPageStatic(SearchActivity activity) {
		activity.showPage();
	}

	public static void refreshMenu(SearchActivity activity) {
		activity.showPage();
	}

	/**
	 * refreshList shows the loading dialog. The three methods below each dismiss it.
	 */
	public static void refreshList(SearchActivity activity) {
		activity.showLoadingDialog();
	}

	public static void refreshLayout(SearchActivity activity) {
		activity.dismissProgress();
	}

	public static void refreshGrid(SearchActivity activity) {
		activity.dismissProgress();
	}

	public static void refreshSearch(SearchActivity activity) {
		activity.dismissProgress();
	}
}
