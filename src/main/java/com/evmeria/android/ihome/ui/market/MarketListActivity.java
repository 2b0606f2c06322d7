package com.evmeria.android.ihome.ui.market;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.widget.LoadMoreListView;

import com.evmeria.android.ihome.AppListAdapter;
import com.evmeria.android.ihome.BaseActivity;
import com.evmeria.android.ihome.DateUtils;
import com.evmeria.android.ihome.DownloadManager;
import com.evmeria.android.ihome.DownloadUtils;
import com.evmeria.android.ihome.Event;
import com.evmeria.android.ihome.EventBus;
import com.evmeria.android.ihome.EventType;
import com.evmeria.android.ihome.HomeUtils;
import com.evmeria.android.ihome.JsonMap;
import com.evmeria.android.ihome.MenuPopup;
import com.evmeria.android.ihome.MessageListener;
import com.evmeria.android.ihome.PageLoadListener;
import com.evmeria.android.ihome.R;
import com.evmeria.android.ihome.StringUtils;
import com.evmeria.android.ihome.AppItem;
import com.evmeria.android.ihome.MarketListButtonPausedTask;
import com.evmeria.android.ihome.MarketListButtonResetTask;
import com.evmeria.android.ihome.MarketListDownloadPausedTask;
import com.evmeria.android.ihome.MarketListDownloadStateTask;
import com.evmeria.android.ihome.MarketListKeyListener;
import com.evmeria.android.ihome.MarketListLoadMoreListener;
import com.evmeria.android.ihome.MarketListLoadTask;
import com.evmeria.android.ihome.MarketListRefreshClickListener;
import com.evmeria.android.ihome.MarketListRefreshTask;
import com.evmeria.android.ihome.MarketListRetryClickListener;
import com.evmeria.android.ihome.MarketListTagCallbackTask;
import com.evmeria.android.ihome.MarketListTagCancelTask;
import com.evmeria.android.ihome.MarketListTagStartTask;
import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Market app list screen, set up from the intent extras "method", "sendData", "title" and "tag".
 * It registers on EventBus in onCreate and unregisters in onDestroy. Download and package events
 * are applied to the list through runOnUiThread.
 */
public class MarketListActivity extends BaseActivity implements MessageListener, PageLoadListener {
	private MenuPopup menuDialog;
	/**
	 * Static, so it is shared by every instance. Each onCreate that carries a "tag" extra
	 * overwrites it, and the value current at that moment is handed to the adapter.
	 */
	private static String loadingView = "";

	private String method = "market.getAppList";
	private HashMap<String, String> extraParams;

	private AppListAdapter adapter;
	private LoadMoreListView listView;

	private View errorView;
	private View loadingView2;
	private View emptyView;

	private Handler handler = new Handler();
	private Runnable reloadTask = new MarketListLoadTask(this);

	/**
	 * Opens the list in search mode (method market.searchApp) for the given keyword, 20 items per
	 * page. The title is the home_search string followed by the keyword, and the tag is "search".
	 */
	public static void startSearch(Context paramContext, String paramString) {
		Bundle localBundle = new Bundle();
		localBundle.putString("method", "market.searchApp");
		@SuppressWarnings("rawtypes")
		HashMap localHashMap = new HashMap();
		localHashMap.put("keyword", paramString);
		localHashMap.put("platform", "android");
		localHashMap.put("sdk_version", String.valueOf(Build.VERSION.SDK_INT));
		localHashMap.put("pagesize", String.valueOf(20));
		localBundle.putSerializable("sendData", localHashMap);
		localBundle.putString("title", MyApplication.getStringById(R.string.home_search) + paramString);
		localBundle.putString("tag", "search");
		Intent localIntent = new Intent(paramContext, MarketListActivity.class);
		localIntent.putExtras(localBundle);
		paramContext.startActivity(localIntent);
	}

	/**
	 * paramString1 is the title and paramString2 the category filter. The tag becomes "cat_" plus
	 * the filter, e.g. "cat_5".
	 */
	public static void startCategory(Context paramContext, String paramString1, String paramString2) {
		Bundle localBundle = new Bundle();
		localBundle.putString("method", "market.getAppList");
		localBundle.putSerializable("sendData", buildUpdateParams(paramString2));
		localBundle.putString("title", paramString1);
		localBundle.putString("tag", "cat_" + paramString2);
		Intent localIntent = new Intent(paramContext, MarketListActivity.class);
		localIntent.putExtras(localBundle);
		paramContext.startActivity(localIntent);
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.app_list);
		this.findViewById(R.id.main_back).setOnClickListener(this);
		this.findViewById(R.id.main_home).setOnClickListener(this);
		this.findViewById(R.id.main_nav_menu).setOnClickListener(this);
		this.findViewById(R.id.main_search).setOnClickListener(this);
		View localView = LayoutInflater.from(this).inflate(R.layout.main_menu, null);
		localView.findViewById(R.id.main_menu_center).setOnClickListener(this);
		this.menuDialog = new MenuPopup(this, localView, 150);
		this.menuDialog.setOnKeyListener(new MarketListKeyListener(this));
		EventBus.getInstance().register(this);
		Bundle localBundle = this.getIntent().getExtras();
		// Without extras there is no method or params to load, so the screen closes before any
		// list view is looked up. EventBus registration above is still undone in onDestroy.
		if (localBundle == null) {
			this.closeActivity();
			return;
		}
		// Stays null when "sendData" is missing, and is passed to loadPage as is.
		this.extraParams = (HashMap) localBundle.getSerializable("sendData");
		if (localBundle.containsKey("method")) {
			this.method = localBundle.getString("method");
		}
		if (localBundle.containsKey("title")) {
			((TextView) this.findViewById(R.id.main_headtitle)).setText(localBundle.getString("title"));
			// In search mode the search button is hidden, since this screen already shows search
			// results.
			if ("market.searchApp".equals(localBundle.getString("method"))) {
				this.findViewById(R.id.main_search).setVisibility(View.GONE);
			}
		}
		if (localBundle.containsKey("tag")) {
			// Must be assigned before the adapter is built below, which reads this static value.
			loadingView = localBundle.getString("tag");
		}
		this.listView = (LoadMoreListView) findViewById(R.id.listview_content);
		// Load-more starts disabled; setCanLoadMore later passes on the adapter's flag.
		this.listView.onLoadMoreComplete(false);
		this.errorView = findViewById(R.id.load_failed);
		this.loadingView2 = findViewById(R.id.loading);
		this.emptyView = findViewById(R.id.no_app);
		// The empty view is shown before the first load; the PageLoadListener callbacks switch
		// views afterwards.
		this.showEmptyView();
		this.adapter = new AppListAdapter(this, this.listView, this, loadingView);
		this.listView.setAdapter(this.adapter);
		// The first page is requested before the load-more and click listeners are attached.
		this.adapter.loadPage(this.method, this.extraParams);
		this.listView.setOnLoadMoreListener(new MarketListLoadMoreListener(this));
		this.errorView.setOnClickListener(new MarketListRefreshClickListener(this));
		this.loadingView2.setOnClickListener(new MarketListRetryClickListener(this));
	}

	/**
	 * Builds request params for listtype "update" filtered by category. "age" is a comma list of
	 * ages from the birthdays of the first getCount() entries of getAppList(), e.g. ages 3 and 5
	 * give "3,5". An empty list gives "". If reading the first birthday throws, that entry is
	 * skipped but the next one still gets a leading comma, e.g. ",5". getCount() must not exceed
	 * the list size.
	 */
	private static HashMap<String, String> buildUpdateParams(String paramString) {
		ArrayList localArrayList = DownloadManager.getInstance().getKidList();
		int i = DownloadManager.getInstance().getCount();
		StringBuilder localStringBuilder = new StringBuilder("");
		for (int j = 0; j < i; ++j) {
			JsonMap localJsonMap = (JsonMap) localArrayList.get(j);
			try {
				if (j == 0)
					localStringBuilder = localStringBuilder.append(Integer.valueOf(DateUtils.calculateAge(localJsonMap
							.getString("birthday"))));
				else
					localStringBuilder = localStringBuilder.append(",").append(
							Integer.valueOf(DateUtils.calculateAge(localJsonMap.getString("birthday"))));
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
		HashMap localHashMap = new HashMap();
		localHashMap.put("listtype", "update");
		localHashMap.put("platform", "android");
		localHashMap.put("sdk_version", String.valueOf(Build.VERSION.SDK_INT));
		localHashMap.put("catfilter", paramString);
		localHashMap.put("pagesize", String.valueOf(20));
		localHashMap.put("age", localStringBuilder.toString());
		return localHashMap;
	}

	/**
	 * Same age list as buildUpdateParams, but with listtype "systemrecommend" and no category
	 * filter. It is public because MarketRecommendView builds its request with it.
	 */
	public static HashMap<String, String> buildRecommendParams() {
		ArrayList localArrayList = DownloadManager.getInstance().getKidList();
		int i = DownloadManager.getInstance().getCount();
		StringBuilder localStringBuilder = new StringBuilder("");
		for (int j = 0; j < i; ++j) {
			JsonMap localJsonMap = (JsonMap) localArrayList.get(j);
			try {
				if (j == 0)
					localStringBuilder = localStringBuilder.append(Integer.valueOf(DateUtils.calculateAge(localJsonMap
							.getString("birthday"))));
				else
					localStringBuilder = localStringBuilder.append(",").append(
							Integer.valueOf(DateUtils.calculateAge(localJsonMap.getString("birthday"))));
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
		HashMap localHashMap = new HashMap();
		localHashMap.put("listtype", "systemrecommend");
		localHashMap.put("platform", "android");
		localHashMap.put("sdk_version", String.valueOf(Build.VERSION.SDK_INT));
		localHashMap.put("pagesize", String.valueOf(20));
		localHashMap.put("age", localStringBuilder.toString());
		return localHashMap;
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.main_back:
			closeActivity();
			break;
		case R.id.main_search:
			Bundle localBundle = new Bundle();
			localBundle.putString("page_id", "0");
			Intent localIntent = new Intent(this, SearchActivity.class);
			localIntent.putExtras(localBundle);
			startActivity(localIntent);
			HomeUtils.slideInTransition(this);
			break;
		case R.id.main_nav_menu:
			this.menuDialog.show();
			break;
		case R.id.main_menu_center:
			if (this.menuDialog != null && this.menuDialog.isShowing()) {
				this.menuDialog.dismiss();
			}
			this.startActivity(new Intent(this, AppMarketCollectActivity.class));
			HomeUtils.slideInTransition(this);
			break;
		}

	}

	/**
	 * The slide-out transition is applied right after finish() so that it replaces the default
	 * exit animation.
	 */
	private void closeActivity() {
		this.finish();
		HomeUtils.slideOutTransition(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu paramMenu) {
		// Adding one item keeps the options menu non-empty so onMenuOpened is reached. There the
		// custom popup is shown instead.
		paramMenu.add("menu");
		return super.onCreateOptionsMenu(paramMenu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}

	@Override
	public final boolean onEvent(Object paramObject, Event paramEvent) {
		if (paramEvent.type == EventType.ADD_MESSAGE) {
			String str6 = DownloadUtils.normalizeUrl((String) paramEvent.get("_url_"));
			Log.e("EventTypes.ADD_MESSAGE", str6 + "");
			if (!StringUtils.isEmpty(str6))
				this.runOnUiThread(new MarketListTagCallbackTask(this, str6));
		} else if (paramEvent.type == EventType.PAUSE_MESSAGE) {
			String str5 = DownloadUtils.normalizeUrl((String) paramEvent.get("_url_"));
			Log.e("EventTypes.PAUSE_MESSAGE", str5 + "");
			if (!StringUtils.isEmpty(str5))
				this.runOnUiThread(new MarketListTagStartTask(this, str5));
		} else if (paramEvent.type == EventType.SUCCESS_MESSAGE) {
			String str4 = DownloadUtils.normalizeUrl((String) paramEvent.get("_url_"));
			Log.e("EventTypes.SUCCESS_MESSAGE", str4 + "");
			if (!StringUtils.isEmpty(str4))
				this.runOnUiThread(new MarketListTagCancelTask(this, str4));
		} else if (paramEvent.type == EventType.PACKAGE_ADDED) {
			AppItem localAppInfo = (AppItem) paramEvent.get("applicationinfo");
			if (localAppInfo != null) {
				// An installed package is mapped back to its download URL via DownloadManager.
				// Events without "applicationinfo" are ignored.
				String str3 = DownloadUtils.normalizeUrl(DownloadManager.getInstance().getDownloadUrl(
						localAppInfo.packageName));
				Log.e("EventTypes.PACKAGE_ADDED", str3 + ":" + localAppInfo.packageName);
				if (!StringUtils.isEmpty(str3))
					this.runOnUiThread(new MarketListButtonPausedTask(this, str3, localAppInfo));
			}
		} else if (paramEvent.type == EventType.MANAGEAPK_DELETE_DOWNLOAD) {
			String str2 = DownloadUtils.normalizeUrl((String) paramEvent.get("url"));
			Log.e("EventTypes.MANAGEAPK_DELETE_DOWNLOAD", str2 + "");
			if (!StringUtils.isEmpty(str2))
				this.runOnUiThread(new MarketListDownloadStateTask(this, str2));
		} else if (paramEvent.type == EventType.MANAGEAPK_DELETE_INSTALL) {
			String str1 = (String) paramEvent.get("packagename");
			String str7 = DownloadUtils.normalizeUrl(DownloadManager.getInstance().getDownloadUrl(str1));
			Log.e("EventTypes.MANAGEAPK_DELETE_INSTALL", str7 + ":" + str1);
			if (!StringUtils.isEmpty(str7))
				this.runOnUiThread(new MarketListButtonResetTask(this, str7));
		} else if (paramEvent.type == EventType.INSTALLCOUNT_REFRESH_MESSAGE) {
			this.runOnUiThread(new MarketListRefreshTask(this));
		} else if (paramEvent.type == EventType.FAILURE_MESSAGE) {
			String str1 = DownloadUtils.normalizeUrl((String) paramEvent.get("_url_"));
			Log.e("EventTypes.SUCCESS_MESSAGE", str1 + "");
			if (!StringUtils.isEmpty(str1)) {
				this.runOnUiThread(new MarketListDownloadPausedTask(this, str1));
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		boolean b = false;
		// 4 is KeyEvent.KEYCODE_BACK. Back closes with the slide-out transition and consumes the
		// key.
		if (paramInt == 4) {
			closeActivity();
			b = true;
		} else {
			b = super.onKeyDown(paramInt, paramKeyEvent);
		}
		return b;
	}

	@Override
	public boolean onMenuOpened(int paramInt, Menu paramMenu) {
		// Rebuilds the popup only if it is missing. This copy gets no key listener, unlike the one
		// built in onCreate.
		if (this.menuDialog == null) {
			View localView = LayoutInflater.from(this).inflate(R.layout.main_menu, null);
			localView.findViewById(R.id.main_menu_center).setOnClickListener(this);
			this.menuDialog = new MenuPopup(this, localView, 150);
		}
		this.menuDialog.show();
		// Returning false keeps the system menu closed while the popup is shown.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		HomeUtils.refreshBadge(this);
	}

	@Override
	public final void onEmpty() {
		this.emptyView.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadComplete() {
		this.loadingView2.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadError() {
		this.errorView.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadStart() {
		this.loadingView2.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onReload() {
		this.errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void setCanLoadMore(boolean paramBoolean) {
		this.listView.onLoadMoreComplete(paramBoolean);
	}

	public final void showEmptyView() {
		this.emptyView.setVisibility(View.VISIBLE);
	}

	// Accessors used by the helper listeners and tasks

	public static AppListAdapter getAdapter(MarketListActivity __this)
	{
		return __this.adapter;
	}

	public static String getMethod(MarketListActivity __this)
	{
		return __this.method;
	}

	public static HashMap getExtraParams(MarketListActivity __this)
	{
		return __this.extraParams;
	}

	public static Runnable getReloadTask(MarketListActivity __this)
	{
		return __this.reloadTask;
	}

	public static Handler getHandler(MarketListActivity __this)
	{
		return __this.handler;
	}

	public static MenuPopup getMenuDialog(MarketListActivity __this)
	{
		return __this.menuDialog;
	}

	public static LoadMoreListView getListView(MarketListActivity __this)
	{
		return __this.listView;
	}

}
