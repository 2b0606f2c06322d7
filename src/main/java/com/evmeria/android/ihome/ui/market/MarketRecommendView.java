/*
 * Hosts the recommended-apps list inside a layout. initView(Activity) must run after the children
 * are inflated and before any event arrives, because it looks up the child views, stores the
 * activity that onEvent posts tasks through, and starts the first page load. It fetches home ads
 * from DownloadManager and, when there are any, fills up to four image slots in a header above the
 * list. The list is an AppListAdapter loading market.getAppList with buildRecommendParams and the
 * tag recommend. Events and PageLoadListener callbacks follow the same pattern as
 * MarketListActivity, and static accessors expose private state to helper classes.
 */
package com.evmeria.android.ihome.ui.market;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.widget.LoadMoreListView;

import com.evmeria.android.ihome.AppItem;
import com.evmeria.android.ihome.AppListAdapter;
import com.evmeria.android.ihome.DownloadManager;
import com.evmeria.android.ihome.DownloadUtils;
import com.evmeria.android.ihome.Event;
import com.evmeria.android.ihome.EventType;
import com.evmeria.android.ihome.JsonMap;
import com.evmeria.android.ihome.MessageListener;
import com.evmeria.android.ihome.PageLoadListener;
import com.evmeria.android.ihome.R;
import com.evmeria.android.ihome.StringUtils;
import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.MarketRecommendAdClickListener;
import com.evmeria.android.ihome.MarketRecommendButtonPausedTask;
import com.evmeria.android.ihome.MarketRecommendButtonResetTask;
import com.evmeria.android.ihome.MarketRecommendButtonStateTask;
import com.evmeria.android.ihome.MarketRecommendLoadMoreListener;
import com.evmeria.android.ihome.MarketRecommendLoadTask;
import com.evmeria.android.ihome.MarketRecommendRefreshTask;
import com.evmeria.android.ihome.MarketRecommendResumeTask;
import com.evmeria.android.ihome.RecommendImageLoadingListener;
import com.evmeria.android.ihome.RecommendNextClickListener;
import com.evmeria.android.ihome.RecommendPrevClickListener;
import com.evmeria.android.ihome.RecommendTagBindTask;
import com.evmeria.android.ihome.RecommendTagRefreshTask;
import com.evmeria.android.ihome.RecommendTagUpdateTask;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class MarketRecommendView extends RelativeLayout implements MessageListener, PageLoadListener {
	/**
	 * Set by initView; onEvent posts tasks through it, so it must be set before events arrive.
	 */
	private Activity activity;

	private String method = "market.getAppList";
	private HashMap<String, String> extraParams;

	/**
	 * The row adapter; the field named adapter holds the list view itself.
	 */
	private AppListAdapter adapter2;
	private LoadMoreListView adapter;
	/**
	 * Holds the view with id load_failed, while errorView below holds the view with id loading.
	 * The callbacks further down toggle them through these fields.
	 */
	private View loadingView;
	private View errorView;
	private View emptyView;

	private ArrayList<JsonMap> adList;
	/**
	 * Four header slots, in the order adview1_1, adview2_1, adview1_2, adview2_2; ad i goes into
	 * slot i.
	 */
	private ImageView[] adImageViews;

	/**
	 * Display width in pixels, read in initView and exposed through getScreenWidth.
	 */
	private int screenWidth = 0;

	private Handler handler = new Handler();
	private Runnable reloadTask = new MarketRecommendLoadTask(this);

	/**
	 * None of the constructors set up child views or fields beyond their defaults; initView does
	 * that.
	 */
	public MarketRecommendView(Context context) {
		super(context);
	}

	public MarketRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarketRecommendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected final void initView(Activity activity) {
		this.screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		this.activity = activity;
		// Uses the same age-based parameters as the category list, with listtype systemrecommend.
		this.extraParams = MarketListActivity.buildRecommendParams();
		this.method = "market.getAppList";
		this.adapter = (LoadMoreListView) findViewById(R.id.listview_content);
		this.adapter.onLoadMoreComplete(false);
		View headView = LayoutInflater.from(this.activity).inflate(R.layout.market_recommend_head, null);

		// ad image put into the view
		if (headView != null) {
			this.adImageViews = new ImageView[] { (ImageView) headView.findViewById(R.id.adview1_1),
					(ImageView) headView.findViewById(R.id.adview2_1), (ImageView) headView.findViewById(R.id.adview1_2),
					(ImageView) headView.findViewById(R.id.adview2_2) };
			getAd();
			// The header is added only when at least one ad exists. With none, the slots are left
			// untouched and the list has no header.
			if ((this.adList != null) && (this.adList.size() > 0)) {
				// Slots beyond the ad count are hidden, and ads beyond the fourth are ignored. For
				// example, two ads fill adview1_1 and adview2_1 and hide the other two.
				for (int i = 0; i < 4; ++i) {
					if (i < this.adList.size()) {
						adImageViews[i].setVisibility(View.VISIBLE);
						ImageView imageView = adImageViews[i];
						JsonMap adItem = (JsonMap) this.adList.get(i);
						// A null ad leaves its slot visible but with no click listener or image.
						// An ad with an empty image URL still gets its click listener.
						if (adItem != null) {
							imageView.setOnClickListener(new MarketRecommendAdClickListener(this, i, adItem));
							String imageUrl = adItem.getString("image");
							if (!StringUtils.isEmpty(imageUrl)) {
								ImageLoader.getInstance().displayImage(imageUrl, imageView,
										MyApplication.getInstance().getBannerImageOptions(),
										new RecommendImageLoadingListener(this));
							}
						}
					} else {
						adImageViews[i].setVisibility(View.GONE);
					}
				}
				if (headView != null) {
					// The header goes in before setAdapter is called below.
					this.adapter.addHeaderView(headView, null, false);
				}
			}

		}

		// prepare the rest part of pages
		this.loadingView = findViewById(R.id.load_failed);
		this.errorView = findViewById(R.id.loading);
		this.emptyView = findViewById(R.id.no_app);
		this.showEmptyView();
		// The tag recommend takes the place of the intent tag that MarketListActivity uses.
		this.adapter2 = new AppListAdapter(activity, this.adapter, this, "recommend");
		this.adapter.setAdapter(this.adapter2);
		// The first page is requested before the load-more and click listeners are attached.
		this.adapter2.loadPage(this.method, this.extraParams);
		this.adapter.setOnLoadMoreListener(new MarketRecommendLoadMoreListener(this));
		this.loadingView.setOnClickListener(new RecommendNextClickListener(this));
		this.errorView.setOnClickListener(new RecommendPrevClickListener(this));
	}

	private void getAd() {
		// Reads the ads stored under the home key; the result may be null, which initView checks.
		this.adList = DownloadManager.getInstance().getAds("home");
	}

	@Override
	public final boolean onEvent(Object sender, Event event) {
		// Each branch mirrors MarketListActivity.onEvent with recommend-view tasks. A View has no
		// runOnUiThread, so the tasks go through the stored activity.
		if (event.type == EventType.ADD_MESSAGE) {
			String url = DownloadUtils.normalizeUrl((String) event.get("_url_"));
			Log.e("EventTypes.ADD_MESSAGE", url + "");
			if (!StringUtils.isEmpty(url))
				this.activity.runOnUiThread(new RecommendTagRefreshTask(this, url));
		} else if (event.type == EventType.PAUSE_MESSAGE) {
			String url = DownloadUtils.normalizeUrl((String) event.get("_url_"));
			Log.e("EventTypes.PAUSE_MESSAGE", url + "");
			if (!StringUtils.isEmpty(url))
				this.activity.runOnUiThread(new RecommendTagUpdateTask(this, url));
		} else if (event.type == EventType.SUCCESS_MESSAGE) {
			String url = DownloadUtils.normalizeUrl((String) event.get("_url_"));
			Log.e("EventTypes.SUCCESS_MESSAGE", url + "");
			if (!StringUtils.isEmpty(url))
				this.activity.runOnUiThread(new RecommendTagBindTask(this, url));
		} else if (event.type == EventType.PACKAGE_ADDED) {
			AppItem app = (AppItem) event.get("applicationinfo");
			if (app != null) {
				String url = DownloadUtils.normalizeUrl(DownloadManager.getInstance().getDownloadUrl(
						app.packageName));
				Log.e("EventTypes.PACKAGE_ADDED", url + ":" + app.packageName);
				if (!StringUtils.isEmpty(url))
					this.activity.runOnUiThread(new MarketRecommendButtonPausedTask(this, url, app));
			}
		} else if (event.type == EventType.MANAGEAPK_DELETE_DOWNLOAD) {
			String url = DownloadUtils.normalizeUrl((String) event.get("url"));
			Log.e("EventTypes.MANAGEAPK_DELETE_DOWNLOAD", url + "");
			if (!StringUtils.isEmpty(url))
				this.activity.runOnUiThread(new MarketRecommendButtonStateTask(this, url));
		} else if (event.type == EventType.MANAGEAPK_DELETE_INSTALL) {
			String packageName = (String) event.get("packagename");
			String url = DownloadUtils.normalizeUrl(DownloadManager.getInstance().getDownloadUrl(packageName));
			Log.e("EventTypes.MANAGEAPK_DELETE_INSTALL", url + ":" + packageName);
			if (!StringUtils.isEmpty(url))
				this.activity.runOnUiThread(new MarketRecommendButtonResetTask(this, url));
		} else if (event.type == EventType.INSTALLCOUNT_REFRESH_MESSAGE) {
			this.activity.runOnUiThread(new MarketRecommendRefreshTask(this));
		} else if (event.type == EventType.FAILURE_MESSAGE) {
			String url = DownloadUtils.normalizeUrl((String) event.get("_url_"));
			Log.e("EventTypes.SUCCESS_MESSAGE", url + "");
			if (!StringUtils.isEmpty(url)) {
				this.activity.runOnUiThread(new MarketRecommendResumeTask(this, url));
			}
		}
		return false;
	}

	@Override
	public final void onEmpty() {
		this.emptyView.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadComplete() {
		// errorView holds the loading view, so this hides the view that onLoadStart shows.
		this.errorView.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadError() {
		// loadingView holds the load_failed view; onReload shows it again.
		this.loadingView.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadStart() {
		this.errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onReload() {
		this.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void setCanLoadMore(boolean canLoadMore) {
		// Passes the flag to the list view, which initView first set to false.
		this.adapter.onLoadMoreComplete(canLoadMore);
	}

	public final void showEmptyView() {
		this.emptyView.setVisibility(View.VISIBLE);
	}

	// Accessors used by the helper listeners and tasks

	public static AppListAdapter getAdapter(MarketRecommendView __this)
	{
		// getAdapter returns the row adapter, while getListView returns the list view held in the
		// field named adapter.
		return __this.adapter2;
	}

	public static String getMethod(MarketRecommendView __this)
	{
		return __this.method;
	}

	public static HashMap getExtraParams(MarketRecommendView __this)
	{
		return __this.extraParams;
	}

	public static Activity getActivity(MarketRecommendView __this)
	{
		return __this.activity;
	}

	public static int getScreenWidth(MarketRecommendView __this)
	{
		return __this.screenWidth;
	}

	public static Runnable getReloadTask(MarketRecommendView __this)
	{
		return __this.reloadTask;
	}

	public static Handler getHandler(MarketRecommendView __this)
	{
		return __this.handler;
	}

	public static LoadMoreListView getListView(MarketRecommendView __this)
	{
		return __this.adapter;
	}

}
