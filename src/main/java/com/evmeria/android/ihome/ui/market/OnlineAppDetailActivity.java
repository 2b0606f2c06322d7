/*
 * Shows the detail page of one market app and keeps its download button in step with download and
 * install events. Callers start it through startDetail or startDetailWithInfo, which put an app
 * id, an optional JsonMap of app data and a starting download state into the intent extras.
 * onCreate reads those extras and binds whatever partial data it has. It then registers with
 * EventBus and always requests "market.getApp" with an AppDownloadCallback. EventBus messages are
 * turned into runnables posted with runOnUiThread, and the static accessors at the bottom let
 * separate helper classes, each given this activity, read and change its private state.
 */
package com.evmeria.android.ihome.ui.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evmeria.android.ihome.JsonMap;
import com.evmeria.android.ihome.AppInfoLoadThread;
import com.evmeria.android.ihome.AppDownloadCallback;
import com.evmeria.android.ihome.AppItem;
import com.evmeria.android.ihome.Stats;
import com.evmeria.android.ihome.HomeUtils;
import com.evmeria.android.ihome.BaseActivity;
import com.evmeria.android.ihome.ChoiceDialog;
import com.evmeria.android.ihome.DetailActionClickListener;
import com.evmeria.android.ihome.DetailAppInfoRunnable;
import com.evmeria.android.ihome.DetailDownloadCancelRunnable;
import com.evmeria.android.ihome.DetailDownloadHandler;
import com.evmeria.android.ihome.DetailDownloadListener;
import com.evmeria.android.ihome.DetailDownloadingStateRunnable;
import com.evmeria.android.ihome.DetailInstalledStateRunnable;
import com.evmeria.android.ihome.DetailMenuKeyListener;
import com.evmeria.android.ihome.DetailPausedStateRunnable;
import com.evmeria.android.ihome.DetailRefreshRunnable;
import com.evmeria.android.ihome.DetailRefreshTask;
import com.evmeria.android.ihome.DetailStoppedStateRunnable;
import com.evmeria.android.ihome.CoverImageLoadListener;
import com.evmeria.android.ihome.PhotoClickListener;
import com.evmeria.android.ihome.DownloadProgressRunnable;
import com.evmeria.android.ihome.DownloadTask;
import com.evmeria.android.ihome.DownloadUtils;
import com.evmeria.android.ihome.KeywordAdapter;
import com.evmeria.android.ihome.DownloadManager;
import com.evmeria.android.ihome.MenuPopup;
import com.evmeria.android.ihome.R;
import com.evmeria.android.ihome.SessionManager;
import com.evmeria.android.ihome.StringUtils;
import com.evmeria.android.ihome.Event;
import com.evmeria.android.ihome.EventBus;
import com.evmeria.android.ihome.EventType;
import com.evmeria.android.ihome.MessageListener;
import com.evmeria.android.ihome.core.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * onEvent never touches views itself: each branch hands a runnable to runOnUiThread, and
 * registration lasts from the end of onCreate until onDestroy.
 */
public class OnlineAppDetailActivity extends BaseActivity implements MessageListener {
	/**
	 * True means the icon has not been requested yet. bindAppInfo clears it on the first non-empty
	 * icon URL, so later binds do not restart the image load, and onCreate sets it back to true.
	 */
	private boolean iconLoaded = true;
	/**
	 * Same one-shot rule as iconLoaded, for the screenshot strip: once cleared, later binds leave
	 * the existing screenshot views alone.
	 */
	private boolean screenshotsLoaded = true;
	private TextView releaseNoteView;
	private  TextView releaseNoteTitleView;
	private TextView tagTitleView;
	private GridView tagGrid;
	private ImageView shareButton;
	private ImageView collectButton;
	private TextView statusText;
	/**
	 * Read from the intent extras; used for the market.getApp request, the collected check in
	 * onCreate and removeCollect.
	 */
	private String appId;

	private View loadingView;// 加载布局

	/**
	 * Assigned only through setCollectedInfo. While it is null, the share and collect clicks do
	 * nothing, and getDownloadUrl falls back to appInfo.
	 */
	private JsonMap collectedInfo;
	private MenuPopup menuDialog;// menu menuDialog对象
	private ImageView iconView;
	private TextView nameView;
	private TextView ageView;
	private TextView taxonomyView;
	private TextView sizeView;
	private RatingBar ratingBar;
	private TextView adLabelView;
	private TextView iapView;
	private TextView liteView;
	private LinearLayout screenshotsLayout;
	private TextView descriptionView;
	/**
	 * The data passed by startDetailWithInfo, or null when the page was opened with startDetail.
	 */
	private JsonMap appInfo;
	/**
	 * Filled from the comma-separated screenshot field the first time screenshots are bound, and
	 * exposed through getScreenshotUrls.
	 */
	private String[] screenshotUrls;
	private TextView descriptionLabelView;
	/**
	 * Built once per activity around a DetailDownloadListener that holds this activity, and
	 * exposed through getDownloadStateHolder.
	 */
	private DetailDownloadHandler downloadStateHolder = new DetailDownloadHandler(
			new DetailDownloadListener(OnlineAppDetailActivity.this));
	private DetailActionClickListener downloadClickListener = new DetailActionClickListener(OnlineAppDetailActivity.this);
	/**
	 * Holds the last value passed to updateDownloadState, which is the only writer after the value
	 * first comes from the extras.
	 */
	private int downloadState;// onCreate中赋值
	private  ProgressBar progressBar;
	private  AppItem localAppInfo;// 已安装的应用信息
	View.OnClickListener screenshotClickListener = new PhotoClickListener(this);

	/**
	 * Stores the state, then restyles the progress bar, the status text and the download button.
	 * Every branch except 2 ends by restoring the selector background.
	 */
	private void updateDownloadState(int state) {
		downloadState = state;

		switch (downloadState) {
		// State 3 fills the bar before hiding it and shows the install label.
		case 3:
			progressBar.setProgress(progressBar.getMax());
			progressBar.setVisibility(View.GONE);
			statusText.setTextColor(-1);
			statusText.setText(R.string.btn_install);
			break;
		// State 2 returns early so that the disabled background set here is not replaced by the
		// selector at the end.
		case 2:
			findViewById(R.id.detailDownload).setBackgroundResource(
					R.drawable.online_app_download_disable);
			progressBar.setVisibility(View.VISIBLE);
			statusText.setTextColor(getResources().getColor(
					R.color.text_downloading_cancel_color));
			statusText.setText(R.string.status_downloading);
			return;
		case 4:
			progressBar.setProgress(progressBar.getMax());
			progressBar.setVisibility(View.GONE);
			statusText.setTextColor(-1);
			statusText.setText(R.string.btn_open);
			break;
		// Any other state, including the 0 sent by startDetail, looks for an existing task by
		// download URL. If a task exists, the button shows continue-download with that task's
		// progress; otherwise it shows plain download.
		default:
			DownloadTask task = DownloadUtils.findTask(getDownloadUrl());
			if (task != null) {
				findViewById(R.id.detailDownload).setTag(false);
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(task.getProgress());
				statusText.setTextColor(getResources().getColor(
						R.color.text_downloading_cancel_color));
				statusText.setText(R.string.btn_continue_download);
			} else {
				progressBar.setVisibility(View.GONE);
				statusText.setTextColor(-1);
				statusText.setText(R.string.btn_download);
			}
			break;
		}
		findViewById(R.id.detailDownload).setBackgroundResource(
				R.drawable.online_app_download_selecter);
	}

	/**
	 * 启动应用详情Activity
	 */
	public static void startDetail(Activity activity, String appId) {
		// An empty id shows a failure toast and opens nothing; onCreate checks the same condition
		// again on arrival.
		if (StringUtils.isEmpty(appId)) {
			MyApplication.showToast(MyApplication.getStringById(R.string.app_load_failed));
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("EXTRAS_KEY_APPID",
				appId);
		// Null app data and state 0 mean onCreate binds nothing at first, shows the loading view
		// and relies on the network request.
		bundle.putSerializable("EXTRAS_KEY_MARKETAPPINFO",
				null);
		bundle.putInt(
				"EXTRAS_KEY_DOWNLOADSTATE", 0);
		// If starting the activity throws, the error is printed and swallowed, and the
		// HomeUtils call is skipped.
		try {
			Intent intent = new Intent(activity, OnlineAppDetailActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			HomeUtils.slideInTransition(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 启动应用详情Activity
	 */
	public static void startDetailWithInfo(Activity activity, String appId,
			JsonMap appInfo, int downloadState) {
		if (StringUtils.isEmpty(appId)) {
			MyApplication.showToast(MyApplication.getStringById(R.string.app_load_failed));
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("EXTRAS_KEY_APPID",
				appId);
		// Unlike startDetail, this passes the caller's data through HomeUtils.stripEmptyFields, so
		// the page can show it before market.getApp answers.
		bundle.putSerializable("EXTRAS_KEY_MARKETAPPINFO",
				HomeUtils.stripEmptyFields(appInfo));
		bundle.putInt(
				"EXTRAS_KEY_DOWNLOADSTATE", downloadState);
		try {
			Intent intent = new Intent(activity, OnlineAppDetailActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			HomeUtils.slideInTransition(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转到搜索应用列表
	 */
	public static void searchApp(OnlineAppDetailActivity activity, String keyword) {
		// Opens MarketListActivity with a search request: the keyword, a page size of 20, the
		// device SDK level, and the method name "market.searchApp" for that screen to call.
		int numSearch = 20;
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("keyword", keyword);
		map.put("pagesize", String.valueOf(numSearch));
		map.put("sdk_version", String.valueOf(Build.VERSION.SDK_INT));

		Bundle bundle = new Bundle();
		bundle.putSerializable("sendData", map);
		bundle.putString("page_id", "");
		bundle.putString("title", MyApplication.getStringById(R.string.search_title_prefix)+keyword);
		bundle.putString("method", "market.searchApp");
		bundle.putString("tag","search");
		Intent intent=new Intent(activity, MarketListActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		HomeUtils.slideInTransition(activity);
	}

	/**
	 * 根据AppInfo将数据绑定到UI上
	 */
	private boolean bindAppInfo(JsonMap appInfo, boolean isDetail) {
		// A null map leaves the info panel in its layout state and returns false to the caller.
		if (appInfo == null) {
			return false;
		}
		findViewById(R.id.detailInfoPanel).setVisibility(View.VISIBLE);
		findViewById(R.id.detailLine).setVisibility(View.VISIBLE);
		String iconUrl = appInfo.getString("app_icon_url");
		// The icon loads only once per activity, on the first bind that carries a non-empty URL.
		if (!StringUtils.isEmpty(iconUrl) && iconLoaded) {
			iconLoaded = false;
			ImageLoader.getInstance().displayImage(iconUrl, iconView,
					MyApplication.getInstance().getDefaultImageOptions());
		}

		nameView.setText(appInfo.getString("app_name_label"));
		taxonomyView.setText(appInfo.getString("app_taxonomys"));
		ageView.setText(appInfo.getString("app_age_label"));
		sizeView.setText(appInfo.getString("app_size_label"));
		String rated = appInfo.getString("app_rated");
		if (!StringUtils.isBlank(rated)) {
			// The rating string becomes tenths, so "4.5" gives progress 45. A string that is not a
			// number makes Float.parseFloat throw NumberFormatException.
			ratingBar.setProgress((int) (Float.parseFloat(rated.trim()) * 10.0F));
		}
		// The flags are compared with the string "1", so a numeric 1 stored in the map would not
		// match.
		if ("1".equals(appInfo.getValue("is_ad"))) {
			adLabelView.setText(MyApplication.getStringById(R.string.app_label_ad));
			adLabelView.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.icon_isiap), null,
					null, null);
			adLabelView.setTextColor(-24750);
			adLabelView.setVisibility(View.VISIBLE);
		} else {
			adLabelView.setText(MyApplication.getStringById(R.string.app_label_no_ad));
			adLabelView.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.icon_isad), null,
					null, null);
			adLabelView.setTextColor(-11090569);
			adLabelView.setVisibility(View.VISIBLE);
		}
		if ("1".equals(appInfo.getValue("is_iap"))) {
			iapView.setVisibility(View.VISIBLE);
		} else {
			iapView.setVisibility(View.GONE);
		}

		if ("1".equals(appInfo.getValue("is_lite"))) {
			liteView.setVisibility(View.VISIBLE);
		} else {
			liteView.setVisibility(View.GONE);
		}

		// A blank screenshot field leaves the screenshot strip and its divider as they are.
		if(StringUtils.isBlank(appInfo.getString("app_screen_image_array"))){

		}else{
			String[] array = appInfo.getString("app_screen_image_array")
					.split(",");
			// split drops trailing empty strings, so "a,b," yields two URLs. Any non-blank input
			// gives at least one element.
			if (screenshotsLoaded && array != null && array.length > 0) {
				screenshotsLoaded = false;
				screenshotUrls = array;
				if (array != null && array.length != 0) {
					findViewById(R.id.screenLine).setVisibility(View.VISIBLE);
					screenshotsLayout.removeAllViews();
					LayoutInflater inflater = LayoutInflater.from(this);
					// Every screenshot is 40% of the display height at its natural width; on a
					// 1920-pixel-tall display that is 768. The same height goes to
					// CoverImageLoadListener.
					int height = (int) ((getWindowManager()
							.getDefaultDisplay().getHeight()) * 0.4D);
					for (int i = 0; i < array.length; ++i) {
						String shotUrl = array[i];
						View item = inflater.inflate(
								R.layout.item_screenshot,
								(ViewGroup) null);
						ImageView shotView = (ImageView) item
								.findViewById(R.id.screenIcon);
						ViewGroup.LayoutParams params = shotView
								.getLayoutParams();
						params.height = height;

						params.width = LinearLayout.LayoutParams.WRAP_CONTENT;

						shotView.setScaleType(ImageView.ScaleType.FIT_XY);
						shotView.setLayoutParams(params);

						if (!StringUtils.isEmpty(shotUrl)) {
							// The view is tagged with its index in screenshotUrls; an empty entry
							// such as the middle of "a,,b" still adds a view, but with no image
							// and no tag.
							shotView.setTag(i);
							ImageLoader.getInstance().displayImage(shotUrl,
									shotView, MyApplication.getInstance().getScreenshotImageOptions(),
									new CoverImageLoadListener(this,
											height));
						}

						shotView.setOnClickListener(screenshotClickListener);
						screenshotsLayout.addView(item);
					}
				} else {
					findViewById(R.id.screenLine).setVisibility(View.GONE);
				}
			}
		}


		// Description, release note and tags are bound only when isDetail is true, which is the
		// case through bindDetailInfo but not for the first bind in onCreate.
		if (isDetail) {
			descriptionView.setText(appInfo.getString("app_description"));// 应用简介
			String releaseNote=appInfo.getString("app_release_note");
			 // The release-note section is hidden for a missing value or for the literal text
			 // "null".
			 if(releaseNote==null||"null".equals(releaseNote.trim())){

				  findViewById(R.id.releaseNote_line).setVisibility(View.GONE);
				  releaseNoteTitleView.setVisibility(View.GONE);
				  releaseNoteView.setVisibility(View.GONE);
			  }else{
				  findViewById(R.id.releaseNote_line).setVisibility(View.VISIBLE);
				  releaseNoteTitleView.setVisibility(View.VISIBLE);
				  releaseNoteView.setVisibility(View.VISIBLE);
				  releaseNoteView.setText(releaseNote);// 应用更新日志
			  }
			// split never returns null, so the adapter is always replaced. A single empty tag
			// results when the field is blank.
			String[] tags =	appInfo.getString("app_tags").trim().split(",");
			tagGrid = ((GridView) findViewById(R.id.detailTag));
			if (tags != null){
				tagGrid.setAdapter(new KeywordAdapter(this, tags));
			}
		}
		return true;
	}

	/**
	 * Public so that outside callers can hide the spinner that onCreate shows when it had no app
	 * data.
	 */
	public final void hideLoading() {
		if (loadingView != null)
			loadingView.setVisibility(View.GONE);
	}

	@Override
	public final boolean onEvent(Object objectWrapper, Event event) {
		// Download events are matched by type and carry the download URL under "_url_". The
		// runnables receive that URL along with this activity.
		if (event.type == EventType.PROGRESS_MESSAGE) {
			String url = (String) event.get("_url_");
			if (!StringUtils.isEmpty(url)) {
				Long totalSize = (Long) event.get("_totalSize_");
				Long currentSize = (Long) event.get("_currentSize_");
				// Progress is forwarded only when both sizes are present and the total is above
				// zero. For example, 0 of 0 bytes is dropped.
				if ((totalSize != null) && (currentSize != null)
						&& (totalSize > 0L))
					runOnUiThread(new DownloadProgressRunnable(this, url,
							currentSize, totalSize));
			}
		} else if (event.type == EventType.ADD_MESSAGE) {
			String url = (String) event.get("_url_");
			if (!StringUtils.isEmpty(url))
				runOnUiThread(new DetailDownloadingStateRunnable(this,
						url));
		} else if (event.type == EventType.PAUSE_MESSAGE) {
			String url = (String) event.get("_url_");
			if (!StringUtils.isEmpty(url))
				runOnUiThread(new DetailDownloadCancelRunnable(this,
						url));
		} else if (event.type == EventType.SUCCESS_MESSAGE) {
			String url = (String) event.get("_url_");
			if (!StringUtils.isEmpty(url))
				runOnUiThread(new DetailInstalledStateRunnable(this,
						url));
		} else if (event.type == EventType.PACKAGE_ADDED) {
			AppItem appInfo = (AppItem) event.get("applicationinfo");
			if (appInfo != null)
				runOnUiThread(new DetailAppInfoRunnable(this,
						appInfo));
		} else if (event.type == EventType.MANAGEAPK_DELETE_DOWNLOAD) {// 在管理中删除下载的
			// This event uses the key "url" rather than "_url_".
			String url = (String) event.get("url");
			if (!StringUtils.isEmpty(url)) {
				runOnUiThread(new DetailPausedStateRunnable(this,
						url));
			}
		} else if (event.type == EventType.MANAGEAPK_DELETE_INSTALL) {// 在管理中删除安装的
			String packageName = (String) event.get("packagename");
			// The event carries only a package name, so DownloadManager maps it back to a download
			// URL. Nothing is posted when no URL is found.
			String url = DownloadManager.getInstance().getDownloadUrl(packageName);
			if(!StringUtils.isEmpty(url)){
				runOnUiThread(new DetailStoppedStateRunnable(this,
						url));
			}
		} else if (event.type == EventType.INSTALLCOUNT_REFRESH_MESSAGE) {
			runOnUiThread(new DetailRefreshRunnable(this));
		} else if (event.type == EventType.FAILURE_MESSAGE) {
			runOnUiThread(new DetailRefreshTask(this));
		}
		// Always returns false, whatever the event type.
		return false;
	}

	/**
	 * 点击
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// This button opens SearchActivity with page_id "0" and shares nothing.
			case R.id.actionbar_shareButton:
				Bundle bundle = new Bundle();
				bundle.putString("page_id", "0");
				Intent intent = new Intent(this, SearchActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				HomeUtils.slideInTransition(this);
				break;
			case R.id.actionbar_backButton:
				finishActivity();
				break;

			case R.id.menu_more_collected:// 如果是收藏页面节目
				if (null != menuDialog && menuDialog.isShowing())
					menuDialog.dismiss();
				startActivity(new Intent(this, AppMarketCollectActivity.class));
				HomeUtils.slideInTransition(this);
				break;

			case R.id.menu_more://应用详情页面的更多图标
				menuDialog.show();
				break;

			case R.id.detailShare:// 进行分享app的点击事件
				// isClickAllowed is checked on every share and collect click before anything else
				// happens.
				if (collectedInfo != null && SessionManager.getInstance().isClickAllowed()){
					ChoiceDialog.show(this, MyApplication.getStringById(R.string.share_app_prefix)
							+ collectedInfo.getValue("app_name_label")+ MyApplication.getStringById(R.string.share_app_suffix),getResources().getStringArray(R.array.share_packagenames));
				}
				break;

			case R.id.detailCollect:// 收藏应用的点击事件
				if ((collectedInfo != null) && (SessionManager.getInstance().isClickAllowed())) {
					ImageView imageView = (ImageView) v;
					// The view tag doubles as the collected flag: null means not collected, and
					// non-null means collected. onCreate seeds it from isCollected, and this
					// handler flips it only after DownloadManager reports success.
					Object tag = imageView.getTag();
					if (tag == null) {
						if (DownloadManager.getInstance().addCollect(collectedInfo)) {
							Stats.trackEventLabel(this, "click_collect",
									"detail");
							imageView
							.setImageResource(R.drawable.icon_online_app_collected);
							imageView.setTag(1);
							MyApplication.showToast(MyApplication.getStringById(R.string.collect_added));
							Event updateMSG = new  Event();
							updateMSG.type = EventType.UPDATE_COLLECT;
							EventBus.getInstance().post(updateMSG);
						}
					} else {
						// Adding stores the whole collectedInfo map, while removing goes by appId
						// alone. Both paths post UPDATE_COLLECT so that other listeners can
						// refresh.
						if (DownloadManager.getInstance().removeCollect(appId)) {
							imageView
									.setImageResource(R.drawable.icon_online_app_collect_selecter);
							imageView.setTag(null);
							MyApplication.showToast(MyApplication.getStringById(R.string.collect_removed));
							Event updateMSG = new  Event();
							updateMSG.type = EventType.UPDATE_COLLECT;
							EventBus.getInstance().post(updateMSG);
						}
					}
				}
				break;
		}
	}
	/**
	 * activity生成
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_online_app_detail);

		// Stays true only when the extras exist and hold a non-empty app id.
		boolean bool = true;// 接收值是否正确

		iconLoaded = true;
		screenshotsLoaded = true;

		if ((getIntent() == null) || (getIntent().getExtras() == null)) {
			bool = false;
		} else {
			Bundle bundle = getIntent().getExtras();
			appId = bundle.getString("EXTRAS_KEY_APPID");
			if (StringUtils.isEmpty(appId)) {
				MyApplication
						.showToast(MyApplication.getStringById(R.string.app_load_failed));
				bool = false;
			} else {
				// With app data present, a background AppInfoLoadThread is started for its package
				// name. Its result is not awaited here.
				appInfo = (JsonMap) bundle.getSerializable("EXTRAS_KEY_MARKETAPPINFO");
				if (appInfo != null) {// 如果不为空
					String localPackageName = appInfo.getString("app_package_name");
					if (!StringUtils.isEmpty(localPackageName)) {
						new AppInfoLoadThread(this, localPackageName)
								.start();
						// 查询已安装程序包
					}
				}
				// Bundle.getInt returns 0 when the key is absent.
				downloadState = bundle.getInt("EXTRAS_KEY_DOWNLOADSTATE");
				bool = true;
			}
		}

		// On bad extras, the page finishes before any view is wired, the listener is registered or
		// the request is sent.
		if (!bool) {
			MyApplication
					.showToast(MyApplication.getStringById(R.string.app_load_failed));
			finishActivity();
			return;
		}

		findViewById(R.id.actionbar_backButton).setOnClickListener(this);
		findViewById(R.id.actionbar_shareButton).setOnClickListener(this);
		findViewById(R.id.menu_more).setOnClickListener(this);

		loadingView = findViewById(R.id.loadingView);

		View menuView = LayoutInflater.from(this).inflate(
				R.layout.menu_more_popup, null);

		menuView.findViewById(R.id.menu_more_collected).setOnClickListener(this);
		menuDialog = new MenuPopup(this, menuView, 150);

		menuDialog.setOnKeyListener(new DetailMenuKeyListener(this));

		iconView = ((ImageView) findViewById(R.id.detailIcon));
		nameView = ((TextView) findViewById(R.id.detailName));
		ageView = ((TextView) findViewById(R.id.detailAge));
		taxonomyView = ((TextView) findViewById(R.id.detailTaxonomy));
		sizeView = ((TextView) findViewById(R.id.detailSize));
		ratingBar = ((RatingBar) findViewById(R.id.detailRatingBar));
		adLabelView = ((TextView) findViewById(R.id.detailAdLabel));
		iapView = ((TextView) findViewById(R.id.detailTagIAP));
		liteView = ((TextView) findViewById(R.id.detailTagLite));
		screenshotsLayout = ((LinearLayout) findViewById(R.id.detailScreenLayout));
		descriptionLabelView = ((TextView) findViewById(R.id.detailDescriptionLabel));
		descriptionView = ((TextView) findViewById(R.id.detailDescription));
		releaseNoteTitleView = ((TextView) findViewById(R.id.detailReleaseNoteTitle));
		releaseNoteView = ((TextView) findViewById(R.id.detailReleaseNote));
		tagTitleView = ((TextView)findViewById(R.id.detailTagLabel));
		tagGrid = ((MyGridView) findViewById(R.id.detailTag));
		descriptionLabelView.getPaint().setFakeBoldText(true);
		releaseNoteTitleView.getPaint().setFakeBoldText(true);
		tagTitleView.getPaint().setFakeBoldText(true);

		// The download button's clicks go to DetailActionClickListener, not to onClick.
		findViewById(R.id.detailDownload).setVisibility(View.VISIBLE);
		findViewById(R.id.detailDownload).setOnClickListener(downloadClickListener);

		shareButton = ((ImageView) findViewById(R.id.detailShare));
		shareButton.setOnClickListener(this);
		collectButton = ((ImageView) findViewById(R.id.detailCollect));
		collectButton.setOnClickListener(this);

		// The collect icon and its tag must agree, because onClick reads the tag to choose between
		// add and remove.
		if (DownloadManager.getInstance().isCollected(appId)) {
			collectButton.setTag(Integer.valueOf(1));
			collectButton.setImageResource(R.drawable.icon_online_app_collected);
		} else {
			collectButton.setTag(null);
			collectButton.setImageResource(R.drawable.icon_online_app_collect_selecter);
		}

		statusText = ((TextView) findViewById(R.id.downloadStatus));
		progressBar = ((ProgressBar) findViewById(R.id.downloadProgress));
		// The bar is scaled to 100 before updateDownloadState copies a task's progress into it.
		progressBar.setMax(100);
		// Both progressBar and statusText must be looked up before this call, because every branch
		// uses them.
		updateDownloadState(downloadState);
		HomeUtils.refreshBadge(this);
		// This first bind uses only the intent data and skips description, release note and tags;
		// with null data it just returns false.
		bindAppInfo(appInfo, false);
		// Registration comes after every field that onEvent's runnables may reach has been set up.
		EventBus.getInstance().register(this);
		//从网络获取数据
		if (appInfo==null){
			if(loadingView != null){
				loadingView.setVisibility(View.VISIBLE);
			}

		}
		// The request is sent even when intent data was given, so the passed data is only a
		// preview until the answer arrives.
		TreeMap<String, String> treeMap = new TreeMap<String, String>();
		treeMap.put("app_id", appId);
		MyApplication.getInstance().getApiClient().request("market.getApp",treeMap, new AppDownloadCallback(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// One item is added so that the options menu has content and opening it reaches
		// onMenuOpened.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * activity销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back goes through finishActivity so the same HomeUtils finish call runs as for the
		// back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public  boolean onMenuOpened(int featureId, Menu menu) {
		// The popup is built here if onCreate did not create it, with the same layout and width as
		// in onCreate.
		if(menuDialog == null){
			View menuView = LayoutInflater.from(this).inflate(R.layout.menu_more_popup, null);

			menuView.findViewById(R.id.menu_more_collected).setOnClickListener(this);

			menuDialog = new MenuPopup(this, menuView, 150);
		}
		menuDialog.show();
		// Returning false stops the system menu from showing, so only the popup appears.
		return false;
	}
	/**
	 * 关闭activity
	 */
	private void finishActivity() {
		// finish runs first, then HomeUtils.slideOutTransition; the back button, the back key and
		// finishDetail all take this path.
		this.finish();
		HomeUtils.slideOutTransition(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		menuDialog.dismiss();
	}
	private String getDownloadUrl(){
		 // The collected map takes priority over the intent data, which is the reverse of the
		 // order in getAppPackageName.
		 if(collectedInfo!=null){
			return collectedInfo.getString("app_download_url");
		}else if(appInfo!=null){
			return appInfo.getString("app_download_url");
		}
		return null;
	}

	// 供回调类访问的方法
	public static JsonMap setCollectedInfo(OnlineAppDetailActivity activity, JsonMap info) {
		// Returns the same map so that a caller can assign and use it in one expression.
		activity.collectedInfo = info;
		return info;
	}

	public static AppItem setLocalAppInfo(OnlineAppDetailActivity activity, AppItem item) {
		activity.localAppInfo = item;
		return item;
	}

	public static DetailDownloadHandler getDownloadStateHolder(OnlineAppDetailActivity activity) {
		return activity.downloadStateHolder;
	}

	/**
	 * Goes through updateDownloadState, so the views change as well as the stored value.
	 */
	public static void setDownloadState(OnlineAppDetailActivity activity, int state) {
		activity.updateDownloadState(state);
	}

	public static JsonMap getAppInfo(OnlineAppDetailActivity activity) {
		return activity.appInfo;
	}

	/**
	 * Binds with isDetail set to true, which fills description, release note and tags.
	 */
	public static boolean bindDetailInfo(OnlineAppDetailActivity activity, JsonMap info) {
		return activity.bindAppInfo(info, true);
	}

	public static void finishDetail(OnlineAppDetailActivity activity) {
		activity.finishActivity();
	}

	public static ImageView getIconView(OnlineAppDetailActivity activity) {
		return activity.iconView;
	}

	public static MenuPopup getMenuDialog(OnlineAppDetailActivity activity) {
		return activity.menuDialog;
	}

	public static JsonMap getCollectedInfo(OnlineAppDetailActivity activity) {
		return activity.collectedInfo;
	}

	public static int getDownloadState(OnlineAppDetailActivity activity) {
		return activity.downloadState;
	}

	public static AppItem getLocalAppInfo(OnlineAppDetailActivity activity) {
		return activity.localAppInfo;
	}

	public static String getAppDownloadUrl(OnlineAppDetailActivity activity) {
		return activity.getDownloadUrl();
	}

	public static String getAppId(OnlineAppDetailActivity activity) {
		return activity.appId;
	}

	public static String[] getScreenshotUrls(OnlineAppDetailActivity activity) {
		return activity.screenshotUrls;
	}

	public static ProgressBar getProgressBar(OnlineAppDetailActivity activity) {
		return activity.progressBar;
	}

	public static String getAppPackageName(OnlineAppDetailActivity activity){
		 // The intent data takes priority over the collected map, and the method returns null when
		 // neither is set.
		 if(activity.appInfo!=null){
			return activity.appInfo.getString("app_package_name");
		}else if(activity.collectedInfo!=null){
			return activity.collectedInfo.getString("app_package_name");
		}
		return null;
	}
}
