/*
 * Drives the parent settings screen. onCreate inflates the screen and a separate, detached menu
 * view, wires the click handlers and fills the kid pager and its indicator. It then loads the
 * product list, shows the saved question style, schedules two delayed tasks and registers on the
 * event bus; onDestroy unregisters it. Clicks route through onClick either to other screens or to
 * a popup menu that is built once from menuView and then reused. Each onResume consumes at most
 * one pending push message, shows a dialog chosen by its msg_type, marks it read, and then
 * refreshes the unread feedback badges on both the screen and the menu.
 */
package com.evmeria.android.ihome;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.evmeria.android.guestfeedback.GuestFeedbackActivity;
import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.view.LinePageIndicator;

import java.util.HashMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParentsConfigActivity extends BaseActivity implements MessageListener {
	private LinePageIndicator pageIndicator;

	ViewPager viewPager;
	KidPagerAdapter adapter;
	MenuPopup menuDialog;
	/**
	 * Built when the activity is constructed; its callback holds this activity.
	 */
	ProductLoadHandler loadHandler = new ProductLoadHandler(
			new ProductListCallback(this));

	/**
	 * 5 * 1000 = 5000 ms, the delay before onCreate's ConnectedRefreshTask runs.
	 */
	private long delayMillis =5 * 1000;

	/**
	 * Reads the saved question class name, defaulting to "BigNumberQuestion". Any value other than
	 * the two matched names, the default included, falls through to the big-number label. It also
	 * makes the style row open ConfigQuestionStyleActivity through onClick.
	 */
	final void bindQuestionStyle() {
		findViewById(R.id.config_question_style).setOnClickListener(this);
		TextView t = (TextView) findViewById(R.id.question_style);
		String type = Prefs.getString("question_style_classname", "BigNumberQuestion");
		if ("MathQuestion".equals(type)) {
			t.setText(R.string.question_mathcalc);
		} else if ("IdiomQuestion".equals(type)) {
			t.setText(R.string.question_idiom);
		} else {
			t.setText(R.string.question_bignumber);
		}
	}

	/**
	 * Fills the menu view's version label and unread bubble from AppConfig.newFeedbackCount. With
	 * a count of 0 the bubble is emptied and set INVISIBLE, which keeps its layout space. It is
	 * called the first time the menu is built and again on every resume, so the menu badge keeps
	 * up after the popup exists.
	 */
	private void bindVersionInfo(View view) {
		((TextView) view.findViewById(R.id.version)).setText(getResources()
				.getString(R.string.current_version)
				+ "1.9.0706010" +
				 getResources().getString(R.string.version_new_title));
		TextView tv_msgCount = (TextView) view
				.findViewById(R.id.main_message_unread_bubble);
		if (AppConfig.newFeedbackCount > 0) {
			tv_msgCount.setText(AppConfig.newFeedbackCount + "");
			tv_msgCount.setVisibility(View.VISIBLE);
		} else {
			tv_msgCount.setText("");
			tv_msgCount.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Each call starts a new loader; onCreate and onActivityResult both pass false, so neither
	 * shows progress.
	 */
	void loadProductList(boolean showProgress) {
		new ProductListLoader(this, showProgress).start();
	}

	// Shows the rating dialog when the use counter is at 2 or 7, otherwise only advances the counter.
	private void showCommentDialog() {
		// useCount is read once up front and is the value that gets advanced after a dialog is
		// built. A stored isShowCommentFlag of false suppresses the dialog without advancing the
		// counter. Trace: a counter of 0 becomes 1 with no dialog. At 2 the dialog shows and the
		// counter becomes 3, then it counts 4, 5, 6 until 7 shows it again. From 8 on it keeps
		// rising and never hits a trigger value.
		boolean shouldShow = true;
		SharedPreferences preferences = getSharedPreferences("ihome_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		int useCount = preferences.getInt("use_count", 0);
		SharedPreferences checkPreferences = getSharedPreferences("ihome_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor checkEditor = checkPreferences.edit();
		if (!checkPreferences.getBoolean("isShowCommentFlag", true)) {
			shouldShow = false;
		} else {
			int count = checkPreferences.getInt("use_count", 0);
			if (count != 2 && count != 7) {
				count++;
				checkEditor.putInt("use_count", count);
				checkEditor.commit();
				shouldShow = false;
			}
		}
		if (shouldShow) {
			Dialog dialog = new AlertDialog.Builder(this)
					.setMessage(R.string.comment_dialog_message)
					.setPositiveButton(R.string.comment_dialog_positive,
							new CommentFlagRateListener(this, editor))
					.setNegativeButton(R.string.comment_dialog_negative,
							new CommentFlagDialogListener(this, useCount, editor))
					.setNeutralButton(R.string.comment_dialog_neutral,
							new FeedbackDialogOkListener(this, editor))
					.setCancelable(false).create();
			// Moving the counter past 2 or 7 is what stops the dialog on the next call; without it
			// the counter would stay on the trigger value. The same editor is passed to all three
			// button listeners.
			useCount++;
			editor.putInt("use_count", useCount).commit();
			// Showing a dialog on a window that is finishing is skipped.
			if (!isFinishing()) {
				dialog.show();
			}
		}
	}

	/**
	 * The first call binds the version info, attaches this activity as click listener to each menu
	 * item and wraps menuView in a MenuPopup; later calls just reshow it. menuView must already be
	 * inflated, which onCreate does.
	 */
	private void showMenu() {
		if (menuDialog == null) {
			bindVersionInfo(menuView);
			menuView.findViewById(R.id.user_feedback).setOnClickListener(this);
			menuView.findViewById(R.id.config_mic).setOnClickListener(this);
			menuView.findViewById(R.id.config_check_upgrade)
					.setOnClickListener(this);
			menuView.findViewById(R.id.live_qa)
					.setOnClickListener(this);
			menuView.findViewById(R.id.config_about).setOnClickListener(this);
			menuDialog = new MenuPopup(this, menuView, 0);
			menuDialog.setOnKeyListener(new MenuKeyListener2(this));
		}
		menuDialog.show();
	}

	/**
	 * The transition is set right after finish so it applies to this exit, sliding the opposite
	 * way from the forward navigations.
	 */
	private void closeWithTransition() {
		finish();
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}

	@Override
	public boolean onEvent(Object who, Event what) {
		if (what.type == EventType.ADD_BABY) {
			runOnUiThread(new ShowRefreshRunnable(this));
		}
		if (what.type == EventType.UPDATE_KIDINFO
				|| what.type == EventType.ONEAPPWALL_RELOAD) {
			runOnUiThread(new HideRefreshRunnable(this));
		}
		
		if(what.type == EventType.UPDATE_QUSESTION_STYLE){
			runOnUiThread(new ReloadConfigRunnable(this));
		}
		
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2:
			if (resultCode == 1001) {
				if (!DownloadManager.getInstance().hasKids()) {
					GuideSetFirstBabyActivity.start(this);
					finish();
					return;
				}
				loadProductList(false);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Each menu item first dismisses the popup if it is showing, so it is not left up over the
		// next screen.
		switch (v.getId()) {
		case R.id.add_kid:
			// The user session is cleared before AddKidActivity opens.
			MyApplication.getInstance().clearUserSession();
			startActivity(new Intent(ParentsConfigActivity.this,
					AddKidActivity.class));
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;

		case R.id.back_button:
			closeWithTransition();
			break;
			
		case R.id.config_question_style:
			startActivity(new Intent(ParentsConfigActivity.this,
					ConfigQuestionStyleActivity.class));
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;

		case R.id.menu_button:
			showMenu();
			break;
		case R.id.config_mic:
			if (menuDialog != null && menuDialog.isShowing()) {
				menuDialog.dismiss();
			}
			startActivity(new Intent(ParentsConfigActivity.this,
					MicSettingActivity.class));
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.user_feedback:
			if (menuDialog != null && menuDialog.isShowing()) {
				menuDialog.dismiss();
			}
			Intent intent = new Intent(ParentsConfigActivity.this,GuestFeedbackActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			break;
		case R.id.config_check_upgrade:
			if (menuDialog != null && menuDialog.isShowing()) {
				menuDialog.dismiss();
			}
			// When offline only a toast appears. Otherwise a progress message shows and a
			// "market.preload" request is sent whose reply goes to ProductUpgradeCallback; the
			// TreeMap keeps the parameters ordered by key.
			if(MyApplication.getInstance().networkState == ConnectionState.UNCONN){
				MyApplication.showToast(getResources().getString(R.string.unconnected_network));
			}else {
				
				showProgress(getResources().getString(R.string.checking_upgrade));
				TreeMap<String, String> params = new TreeMap<String, String>();
				params.put("need", "ad");
				params.put("width_px", AppConfig.screenWidth+"");
				params.put("height_px", AppConfig.screenHeight+"");
				params.put("market_channel_id", AppConfig.umengChannel);
				MyApplication.getInstance().getApiClient().request("market.preload", params, new ProductUpgradeCallback(ParentsConfigActivity.this));
			}
			break;
		case R.id.live_qa:
			if(menuDialog != null && menuDialog.isShowing()){
				menuDialog.dismiss();
			}
			// Opens a fixed page in WebActivity under the live Q&A title.
			WebActivity.start(this, getResources().getString(R.string.title_live_qa), 
					"http://www.kidapp.example/subject/exp-4973-hidden.html");
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.config_about:
			if (menuDialog != null && menuDialog.isShowing()) {
				menuDialog.dismiss();
			}
			
			startActivity(new Intent(ParentsConfigActivity.this,
					AboutUsActivity.class));
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_parents_config);
		this.addKidButton = findViewById(R.id.add_kid);
		menuButton = findViewById(R.id.menu_button);
		// Inflated with no parent so it stays detached until showMenu hands it to MenuPopup.
		this.menuView = LayoutInflater.from(this).inflate(
				R.layout.menu_config_menu, null);

		findViewById(R.id.back_button).setOnClickListener(this);
		addKidButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.config_banner);
		pageIndicator = (LinePageIndicator) findViewById(R.id.indicator_config_banner);
		adapter = new KidPagerAdapter(this);
		viewPager.setAdapter(adapter);
		pageIndicator.setViewPager(viewPager);

		loadProductList(false);
		
		bindQuestionStyle();

		// Two separate Handlers post the tasks, so the upgrade check after 1000 ms runs before the
		// 5000 ms refresh task.
		new Handler().postDelayed(new ConnectedRefreshTask(this), delayMillis);
		new Handler().postDelayed(new CheckProductUpgradeTask(this), 1000);
		EventBus.getInstance().register(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adding one item lets the options menu open, which onMenuOpened intercepts to show the
		// custom popup instead.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back is consumed, returning true, and closes with the reverse slide; every other key
		// goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeWithTransition();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		showMenu();

		return false;
	}

	View addKidButton;
	private View menuButton;
	private View menuView;

	@Override
	protected void onResume() {
		super.onResume();
		
		SettingsHolder.trackingEnabled = false;
		// The flag is cleared before the message is read, so a pending message is handled on one
		// resume only.
		if (AppConfig.hasPendingMessage) {
			AppConfig.hasPendingMessage = false;
			JsonMap message = DownloadManager.getInstance().getPushMessage();
			if (message != null) {
				String msg = message.getString("msg");
				String targetUrl = message.getString("target_url");
				String msgType = message.getString("msg_type");
				String msgTitle = message.getString("msg_title");
				String params = message.getString("params");

				// webopen and download need a valid target URL, otherwise no dialog is shown; the
				// message is still marked read below.
				if ("webopen".equals(msgType)) {
					if (URLUtil.isValidUrl(targetUrl)) {
						new AlertDialog.Builder(this)
								.setMessage(msg)
								.setPositiveButton(
										MyApplication
												.getStringById(R.string.ok),
										new WebOpenListener(this, msgTitle,
												targetUrl))
								.setNegativeButton(
										MyApplication
												.getStringById(R.string.cancel),
										new DismissClickListener()).show();
					}
				} else if ("download".equals(msgType)) {
					if (URLUtil.isValidUrl(targetUrl)) {
						// The URL must contain ?, pkg=, &ver= and &caller= in that order. Anything
						// else goes to the retry branch with the full URL.
						Pattern pattern = Pattern
								.compile(".+?\\?.*pkg=.+&ver=.+&caller=.+");
						Matcher matcher = pattern.matcher(targetUrl);
						if (matcher.matches()) {
							// Trace: for "h/a?pkg=p&ver=3&caller=c", url is "h/a", packageName is
							// "p" (from after "pkg=" up to "&ver") and version is "3" (from after
							// "ver=" up to "&caller").
							String url = targetUrl.substring(0,
									targetUrl.indexOf("?"));
							String packageName = targetUrl.substring(
									targetUrl.indexOf("pkg=") + 4,
									targetUrl.indexOf("&ver"));
							String version = targetUrl.substring(
									targetUrl.indexOf("ver=") + 4,
									targetUrl.indexOf("&caller"));
							// The download is offered only when HomeUtils reports the
							// installed package as outdated for this version.
							if (HomeUtils.isOutdatedPackage(this,
									packageName, version)) {
								new AlertDialog.Builder(this)
										.setMessage(msg)
										.setPositiveButton(
												MyApplication
														.getStringById(R.string.dialog_download_retry),
												new ApkDownloadListener(url,
														this, msgTitle))
										.setNegativeButton(
												MyApplication
														.getStringById(R.string.cancel),
												new DismissOnClickListener())
										.show();
							}
						} else {
							new AlertDialog.Builder(this)
									.setMessage(msg)
									.setPositiveButton(
											MyApplication
													.getStringById(R.string.dialog_download_retry),
											new ApkDownloadRetryListener(
													targetUrl, this, msgTitle))
									.setNegativeButton(
											MyApplication
													.getStringById(R.string.cancel),
											new CancelOnClickListener()).show();
						}
					}
				} else if ("msg".equals(msgType)) {
					new AlertDialog.Builder(this)
							.setMessage(msg)
							.setPositiveButton(
									MyApplication.getStringById(R.string.tips),
									new DialogCloseListener()).show();
				} else if ("custom".equals(msgType)) {
					// The raw params string is parsed into a map that the OK listener uses to
					// launch.
					HashMap<String, String> mapParams = PushMessageReceiver
							.parseParams(params);
					new AlertDialog.Builder(this)
							.setMessage(msg)
							.setPositiveButton(
									MyApplication
											.getStringById(R.string.ok),
									new HashMapLaunchListener(this, mapParams))
							.setNegativeButton(
									MyApplication
											.getStringById(R.string.cancel),
									new DialogDismissListener()).show();
				}
				// Runs for every message type, including ones that showed no dialog.
				DownloadManager.getInstance().markRead(
						new String[] { message.getString("msg_id") });
			}
		}
		// Runs on every resume, whether or not a message was pending.
		showNewFeedbackCount();
	}

	/** Asks for the new feedback count and shows it when it comes. */
	final void refreshOnConnect() {
		new FeedbackRepository().checkNewCount(new Runnable() {
			@Override
			public void run() {
				showNewFeedbackCount();
			}
		});
	}

	/**
	 * Sets the screen's unread_count badge with the same rule as the menu bubble (the number when
	 * above 0, else empty and INVISIBLE), then refreshes the menu's copy through bindVersionInfo.
	 */
	private void showNewFeedbackCount() {
		TextView tv_msgCount = (TextView) findViewById(R.id.unread_count);
		if (AppConfig.newFeedbackCount > 0) {
			tv_msgCount.setText(AppConfig.newFeedbackCount + "");
			tv_msgCount.setVisibility(View.VISIBLE);
		} else {
			tv_msgCount.setText("");
			tv_msgCount.setVisibility(View.INVISIBLE);
		}
		bindVersionInfo(menuView);
	}

}
