/*
 * Shows a paged list of market apps for either a keyword search or a category, and keeps each
 * row's download state in step with download and install events. Callers start it through
 * startSearch or startCategory. These pack a server method name, a serializable parameter map, a
 * title and a tag into the intent extras. onCreate reads the extras back and hands the method and
 * parameters to AppListAdapter.loadPage. EventBus events become small tasks run on the UI thread,
 * and the PageLoadListener callbacks toggle the loading, error and empty views. Helper listeners
 * and tasks in another package reach private state through the static accessors at the end.
 */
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

public class MarketListActivity extends BaseActivity implements MessageListener, PageLoadListener {
	private MenuPopup menuDialog;
	/**
	 * Static, so one value is shared by every instance. It holds the tag from the launching
	 * intent, such as search or cat_5, and each onCreate whose extras carry a tag replaces it;
	 * otherwise the earlier value stays. It is passed to AppListAdapter as the list's tag.
	 */
	private static String loadingView = "";

	/**
	 * Server method name; it stays market.getAppList unless the intent extras carry a method.
	 */
	private String method = "market.getAppList";
	/**
	 * Request parameters read from the sendData extra; null when the extras have no such entry.
	 */
	private HashMap<String, String> extraParams;

	private AppListAdapter adapter;
	private LoadMoreListView listView;

	private View errorView;
	private View loadingView2;
	private View emptyView;

	/**
	 * Created on the thread that builds the activity, the main thread, and exposed with reloadTask
	 * through the accessors below.
	 */
	private Handler handler = new Handler();
	private Runnable reloadTask = new MarketListLoadTask(this);

	/**
	 * Opens the list in search mode: method market.searchApp, the keyword, the platform, the
	 * device SDK level and a page size of 20 as parameters, the search label followed by the
	 * keyword as title, and the tag search. The raw HashMap can go through putSerializable because
	 * HashMap is Serializable, and onCreate casts it back.
	 */
	public static void startSearch(Context context, String keyword) {
		Bundle bundle = new Bundle();
		bundle.putString("method", "market.searchApp");
		@SuppressWarnings("rawtypes")
		HashMap params = new HashMap();
		params.put("keyword", keyword);
		params.put("platform", "android");
		params.put("sdk_version", String.valueOf(Build.VERSION.SDK_INT));
		params.put("pagesize", String.valueOf(20));
		bundle.putSerializable("sendData", params);
		bundle.putString("title", MyApplication.getStringById(R.string.home_search) + keyword);
		bundle.putString("tag", "search");
		Intent intent = new Intent(context, MarketListActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * category is the category filter. The tag becomes "cat_" plus the filter, e.g. "cat_5".
	 */
	public static void startCategory(Context context, String title, String category) {
		// The category filter, page size 20 and the kids' ages come from buildUpdateParams; the
		// method is market.getAppList.
		Bundle bundle = new Bundle();
		bundle.putString("method", "market.getAppList");
		bundle.putSerializable("sendData", buildUpdateParams(category));
		bundle.putString("title", title);
		bundle.putString("tag", "cat_" + category);
		Intent intent = new Intent(context, MarketListActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_list);
		// All header clicks, and the popup's center item, are handled in onClick below.
		this.findViewById(R.id.main_back).setOnClickListener(this);
		this.findViewById(R.id.main_home).setOnClickListener(this);
		this.findViewById(R.id.main_nav_menu).setOnClickListener(this);
		this.findViewById(R.id.main_search).setOnClickListener(this);
		// The menu popup is built before the extras are checked, so onMenuOpened normally finds it
		// ready.
		View menuView = LayoutInflater.from(this).inflate(R.layout.main_menu, null);
		menuView.findViewById(R.id.main_menu_center).setOnClickListener(this);
		this.menuDialog = new MenuPopup(this, menuView, 150);
		this.menuDialog.setOnKeyListener(new MarketListKeyListener(this));
		// Registered before the extras check; if the activity finishes early, onDestroy still
		// unregisters it.
		EventBus.getInstance().register(this);
		Bundle bundle = this.getIntent().getExtras();
		// Without extras there is nothing to load, so the activity closes and skips the rest of
		// the setup.
		if (bundle == null) {
			this.closeActivity();
			return;
		}
		this.extraParams = (HashMap) bundle.getSerializable("sendData");
		if (bundle.containsKey("method")) {
			this.method = bundle.getString("method");
		}
		if (bundle.containsKey("title")) {
			((TextView) this.findViewById(R.id.main_headtitle)).setText(bundle.getString("title"));
			// The search button is hidden only for search results, and only when a title is also
			// present, since this check sits inside the title branch.
			if ("market.searchApp".equals(bundle.getString("method"))) {
				this.findViewById(R.id.main_search).setVisibility(View.GONE);
			}
		}
		if (bundle.containsKey("tag")) {
			loadingView = bundle.getString("tag");
		}
		this.listView = (LoadMoreListView) findViewById(R.id.listview_content);
		// Load-more starts turned off; setCanLoadMore below passes later values to the same call.
		this.listView.onLoadMoreComplete(false);
		this.errorView = findViewById(R.id.load_failed);
		this.loadingView2 = findViewById(R.id.loading);
		this.emptyView = findViewById(R.id.no_app);
		// The empty view starts visible; onEmpty is the callback that hides it.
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
	 * Builds the category-list parameters: listtype update, platform, SDK level, the category
	 * filter, page size 20, and age. Age is a comma-separated list of each kid's age, computed
	 * from the birthday field. For example, two kids aged 3 and 7 give age "3,7", and with no kids
	 * age is empty. A kid whose age cannot be computed has its exception printed and is left out.
	 */
	private static HashMap<String, String> buildUpdateParams(String category) {
		ArrayList kids = DownloadManager.getInstance().getKidList();
		int i = DownloadManager.getInstance().getCount();
		StringBuilder ages = new StringBuilder("");
		for (int j = 0; j < i; ++j) {
			JsonMap kid = (JsonMap) kids.get(j);
			try {
				if (j == 0)
					ages = ages.append(Integer.valueOf(DateUtils.calculateAge(kid
							.getString("birthday"))));
				else
					ages = ages.append(",").append(
							Integer.valueOf(DateUtils.calculateAge(kid.getString("birthday"))));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		HashMap params = new HashMap();
		params.put("listtype", "update");
		params.put("platform", "android");
		params.put("sdk_version", String.valueOf(Build.VERSION.SDK_INT));
		params.put("catfilter", category);
		params.put("pagesize", String.valueOf(20));
		params.put("age", ages.toString());
		return params;
	}

	/**
	 * Builds the same age string as buildUpdateParams, but with listtype systemrecommend and no
	 * category filter. It is public so MarketRecommendView can build its own list parameters.
	 */
	public static HashMap<String, String> buildRecommendParams() {
		ArrayList kids = DownloadManager.getInstance().getKidList();
		int i = DownloadManager.getInstance().getCount();
		StringBuilder ages = new StringBuilder("");
		for (int j = 0; j < i; ++j) {
			JsonMap kid = (JsonMap) kids.get(j);
			try {
				if (j == 0)
					ages = ages.append(Integer.valueOf(DateUtils.calculateAge(kid
							.getString("birthday"))));
				else
					ages = ages.append(",").append(
							Integer.valueOf(DateUtils.calculateAge(kid.getString("birthday"))));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		HashMap params = new HashMap();
		params.put("listtype", "systemrecommend");
		params.put("platform", "android");
		params.put("sdk_version", String.valueOf(Build.VERSION.SDK_INT));
		params.put("pagesize", String.valueOf(20));
		params.put("age", ages.toString());
		return params;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.main_back:
			closeActivity();
			break;
		case R.id.main_search:
			// SearchActivity is opened with page_id "0" and the slide-in transition.
			Bundle bundle = new Bundle();
			bundle.putString("page_id", "0");
			Intent intent = new Intent(this, SearchActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			HomeUtils.slideInTransition(this);
			break;
		case R.id.main_nav_menu:
			this.menuDialog.show();
			break;
		case R.id.main_menu_center:
			// The popup is dismissed before the collect screen opens, so it is not left showing.
			if (this.menuDialog != null && this.menuDialog.isShowing()) {
				this.menuDialog.dismiss();
			}
			this.startActivity(new Intent(this, AppMarketCollectActivity.class));
			HomeUtils.slideInTransition(this);
			break;
		}

	}

	/**
	 * Used by the back button, the hardware back key and a start without extras, so those three
	 * exits all get the slide-out transition.
	 */
	private void closeActivity() {
		this.finish();
		HomeUtils.slideOutTransition(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// An options menu with no items is not shown, so this single placeholder item lets the
		// menu key reach onMenuOpened.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the register call in onCreate, so events stop reaching this activity once it is
		// destroyed.
		EventBus.getInstance().unregister(this);
	}

	@Override
	public final boolean onEvent(Object sender, Event event) {
		// Each branch normalizes the download URL, skips an empty one, and posts a matching task
		// with runOnUiThread, so view updates run on the UI thread whatever thread delivered the
		// event. Most events carry the URL under _url_ and MANAGEAPK_DELETE_DOWNLOAD uses url. The
		// two package events look the URL up from DownloadManager by package name.
		if (event.type == EventType.ADD_MESSAGE) {
			String url = DownloadUtils.normalizeUrl((String) event.get("_url_"));
			Log.e("EventTypes.ADD_MESSAGE", url + "");
			if (!StringUtils.isEmpty(url))
				this.runOnUiThread(new MarketListTagCallbackTask(this, url));
		} else if (event.type == EventType.PAUSE_MESSAGE) {
			String url = DownloadUtils.normalizeUrl((String) event.get("_url_"));
			Log.e("EventTypes.PAUSE_MESSAGE", url + "");
			if (!StringUtils.isEmpty(url))
				this.runOnUiThread(new MarketListTagStartTask(this, url));
		} else if (event.type == EventType.SUCCESS_MESSAGE) {
			String url = DownloadUtils.normalizeUrl((String) event.get("_url_"));
			Log.e("EventTypes.SUCCESS_MESSAGE", url + "");
			if (!StringUtils.isEmpty(url))
				this.runOnUiThread(new MarketListTagCancelTask(this, url));
		} else if (event.type == EventType.PACKAGE_ADDED) {
			AppItem app = (AppItem) event.get("applicationinfo");
			if (app != null) {
				String url = DownloadUtils.normalizeUrl(DownloadManager.getInstance().getDownloadUrl(
						app.packageName));
				Log.e("EventTypes.PACKAGE_ADDED", url + ":" + app.packageName);
				if (!StringUtils.isEmpty(url))
					this.runOnUiThread(new MarketListButtonPausedTask(this, url, app));
			}
		} else if (event.type == EventType.MANAGEAPK_DELETE_DOWNLOAD) {
			String url = DownloadUtils.normalizeUrl((String) event.get("url"));
			Log.e("EventTypes.MANAGEAPK_DELETE_DOWNLOAD", url + "");
			if (!StringUtils.isEmpty(url))
				this.runOnUiThread(new MarketListDownloadStateTask(this, url));
		} else if (event.type == EventType.MANAGEAPK_DELETE_INSTALL) {
			String packageName = (String) event.get("packagename");
			String url = DownloadUtils.normalizeUrl(DownloadManager.getInstance().getDownloadUrl(packageName));
			Log.e("EventTypes.MANAGEAPK_DELETE_INSTALL", url + ":" + packageName);
			if (!StringUtils.isEmpty(url))
				this.runOnUiThread(new MarketListButtonResetTask(this, url));
		} else if (event.type == EventType.INSTALLCOUNT_REFRESH_MESSAGE) {
			// No URL is needed here; the refresh task gets only the activity.
			this.runOnUiThread(new MarketListRefreshTask(this));
		} else if (event.type == EventType.FAILURE_MESSAGE) {
			String url = DownloadUtils.normalizeUrl((String) event.get("_url_"));
			Log.e("EventTypes.SUCCESS_MESSAGE", url + "");
			if (!StringUtils.isEmpty(url)) {
				this.runOnUiThread(new MarketListDownloadPausedTask(this, url));
			}
		}
		// Returns false whatever the event type.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back closes with the slide-out transition and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// The popup is rebuilt here if it is missing.
		if (this.menuDialog == null) {
			View menuView = LayoutInflater.from(this).inflate(R.layout.main_menu, null);
			menuView.findViewById(R.id.main_menu_center).setOnClickListener(this);
			this.menuDialog = new MenuPopup(this, menuView, 150);
		}
		this.menuDialog.show();
		// Returning false keeps the system options menu closed, so only the custom popup appears.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the badge each time the screen comes back to the foreground.
		HomeUtils.refreshBadge(this);
	}

	@Override
	public final void onEmpty() {
		// Hides the empty view that onCreate made visible.
		this.emptyView.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadComplete() {
		// Hides the loading view that onLoadStart shows.
		this.loadingView2.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadError() {
		// Hides the error view; onReload is the callback that shows it.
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
	public void setCanLoadMore(boolean canLoadMore) {
		// Passes the flag straight to the list view, which onCreate first set to false.
		this.listView.onLoadMoreComplete(canLoadMore);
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
		// Returns the same Runnable instance on every call; it is created once, along with the
		// activity.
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
