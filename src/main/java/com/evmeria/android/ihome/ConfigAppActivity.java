/*
 * Builds the app's settings screen. Kid cards come from the download manager's kid list, and
 * feedback badges come from the shared count in AppConfig. The market entry shows a "new" marker,
 * and the default-home toggle is a SlipButton whose state is checked against the system's current
 * home app. onCreate wires the views, registers this activity with EventBus and starts the
 * feedback count check and a background thread. onEvent hands each incoming event to a task run on
 * the UI thread. onResume refreshes the badge, shows any pending upgrade or push-message dialog
 * and resyncs the toggle; onDestroy unregisters from EventBus.
 */
package com.evmeria.android.ihome;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.android.guestfeedback.GuestFeedbackActivity;
import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.OnlineAppActivity;
import com.evmeria.android.view.SlipButton;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class ConfigAppActivity extends BaseActivity implements View.OnClickListener, MessageListener {
	/**
	 * Dot that marks the default-home feature as unseen; onCreate and onDefaultHomeToggle show or
	 * hide it based on the "new_fun_first" preference.
	 */
	private ImageView newFunIndicator;

	/**
	 * Fills one kid card and tags the view with the kid id, which onClick later passes to
	 * setUserId. The avatar file is decoded only when the path is non-empty and the file exists.
	 * If decoding fails or runs out of memory, the card falls back to the built-in icon picked by
	 * sex. A null map leaves the view as it was.
	 */
	private static void bindKidView(View convertView, JsonMap baby) {
		if (baby != null) {
			convertView.setTag(baby.getString("id"));
			String header = baby.getString("header");
			boolean isGirl = "女".equals(baby.getString("sex"));
			File file = new File(header);
			Bitmap bitmap = null;
			// Checking that the file exists first keeps decodeFile from being called on a path
			// that is absent.
			if ( !StringUtils.isEmpty(header) && file.exists()) {
				try {
					bitmap = BitmapFactory.decodeFile(header);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
			if (bitmap != null) {
				((ImageView) convertView.findViewById(R.id.item_kid_head)).setImageDrawable(new BitmapDrawable(bitmap));
			} else {
				((ImageView) convertView.findViewById(R.id.item_kid_head)).setImageResource(HomeUtils.getIconRes(isGirl));
			}
			((TextView) convertView.findViewById(R.id.item_kid_nickname)).setText(baby.getString("nickname") + "  "
					+ DateUtils.formatAge(baby.getString("birthday")));
		}
	}

	/**
	 * A count of 0 hides the badge, and any other value is shown as text (3 becomes "3"). The
	 * click listener for the feedback entry is attached again on every call.
	 */
	final void updateBadge() {
		int count = AppConfig.newFeedbackCount;
		TextView tv_count = (TextView) findViewById(R.id.config_feedback_badge);
		findViewById(R.id.config_feedback_entry).setOnClickListener(new FeedbackClickListener(this));
		if (count == 0) {
			tv_count.setVisibility(View.GONE);
		} else {
			tv_count.setVisibility(View.VISIBLE);
			tv_count.setText(String.valueOf(count));
		}
	}

	/**
	 * Lays out the kid cards by list size. One kid shows a single card, two kids show both cards
	 * and hide the add button, and a null or empty list shows only the add button. A list of three
	 * or more matches neither inner branch, so the views keep whatever state they had.
	 */
	final void refreshKidCards() {
		ArrayList<JsonMap> kids = DownloadManager.getInstance().getKidList();
		if (kids != null && kids.size() != 0) {
			if (kids.size() == 1) {
				findViewById(R.id.config_kid).setVisibility(View.VISIBLE);
				findViewById(R.id.config_kid1).setVisibility(View.GONE);
				findViewById(R.id.config_kid2).setVisibility(View.GONE);
				findViewById(R.id.config_kid).setBackgroundResource(R.drawable.kid_card_single);
				findViewById(R.id.config_kid).setOnClickListener(this);
				bindKidView(findViewById(R.id.config_kid), kids.get(0));
			} else if (kids.size() == 2) {
				findViewById(R.id.config_kid).setVisibility(View.VISIBLE);
				findViewById(R.id.config_kid1).setVisibility(View.VISIBLE);
				findViewById(R.id.config_kid2).setVisibility(View.VISIBLE);
				findViewById(R.id.config_kid2_addbtn).setVisibility(View.GONE);
				findViewById(R.id.config_kid).setBackgroundResource(R.drawable.kid_card_dual);
				findViewById(R.id.config_kid).setOnClickListener(this);
				findViewById(R.id.config_kid2).setOnClickListener(this);
				bindKidView(findViewById(R.id.config_kid), kids.get(0));
				bindKidView(findViewById(R.id.config_kid2), kids.get(1));
			}
		} else {
			findViewById(R.id.config_kid).setVisibility(View.GONE);
			findViewById(R.id.config_kid1).setVisibility(View.GONE);
			findViewById(R.id.config_kid2).setVisibility(View.GONE);
			findViewById(R.id.config_kid2_addbtn).setVisibility(View.VISIBLE);
			findViewById(R.id.config_kid2_addbtn).setOnClickListener(this);
			float density = ScreenSize.of(this).density;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					this.getResources().getDimensionPixelSize(R.dimen.baby_kid_addbtn_height));
			// Turns 3 dp into pixels, rounding to the nearest pixel: a density of 1.5 gives
			// 3*1.5+0.5 = 5.0, which becomes 5 px.
			params.bottomMargin = (int) (3 * density + 0.5f);
			findViewById(R.id.config_kid2_addbtn).setLayoutParams(params);
			findViewById(R.id.config_kid2_addbtn).setBackgroundResource(R.drawable.kid_card_single);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.config_kid2_addbtn:
			// Adding a kid sets addingKid to true and clears the user session before
			// AddKidActivity opens. Opening an existing card does the reverse.
			AppConfig.addingKid = true;
			MyApplication.getInstance().clearUserSession();
			i = new Intent(this, AddKidActivity.class);
			i.putExtra("isback", true);
			startActivity(i);
			break;
		case R.id.config_default_home:
			onDefaultHomeToggle();
			break;
		case R.id.config_about:
			i = new Intent(this, AboutUsActivity.class);
			startActivity(i);
			break;
		case R.id.config_kid:
		case R.id.config_kid2:
			AppConfig.addingKid = false;
			// The tag is the kid id set in bindKidView; a missing tag becomes the text "null"
			// here.
			MyApplication.getInstance().setUserId(String.valueOf(v.getTag()));
			i = new Intent(this, ConfigKidActivity.class);
			startActivity(i);
			break;
		case R.id.config_game_lab:
			MyApplication.getInstance().clearUserSession();
			// hide the "new" marker once the market has been opened
			if (Prefs.getBoolean("config_item_market_hot",true)) {
				Prefs.putBoolean( "config_item_market_hot",false);
				findViewById(R.id.config_market_new).setVisibility(View.GONE);
			}
			MobclickAgent.onEvent(this, "click_cfg_market");
			i = new Intent(this, OnlineAppActivity.class);
			startActivity(i);
			break;
		case R.id.config_back:
			finish();
			break;
		case R.id.config_feedback:
			Intent feedbackIntent = new Intent(this, GuestFeedbackActivity.class);
			startActivity(feedbackIntent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_app);
		// The market entry gets a click listener only when it is shown.
		if ( !SettingsHolder.hideMarket) {
			findViewById(R.id.config_game_lab).setVisibility(View.VISIBLE);
			findViewById(R.id.config_game_lab).setOnClickListener(this);
		} else {
			findViewById(R.id.config_game_lab).setVisibility(View.GONE);
		}
		findViewById(R.id.config_default_home).setOnClickListener(this);
		findViewById(R.id.config_back).setOnClickListener(this);
		findViewById(R.id.config_feedback).setOnClickListener(this);
		findViewById(R.id.config_about).setOnClickListener(this);
		findViewById(R.id.config_default_home).setVisibility(View.VISIBLE);
		((SlipButton) findViewById(R.id.slip_btn)).setOnChangedListener("xx", new SlipChangeListener(this));
		refreshKidCards();
		this.newFunIndicator = (ImageView) findViewById(R.id.dot_indicator_bar);
		// The dot stays visible until onDefaultHomeToggle first clears this preference.
		if (Prefs.getBoolean("new_fun_first",true)) {
			newFunIndicator.setVisibility(View.VISIBLE);
		} else {
			newFunIndicator.setVisibility(View.GONE);
		}
		if (Prefs.getBoolean("config_item_market_hot", true)) {
			findViewById(R.id.config_market_new).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.config_market_new).setVisibility(View.GONE);
		}
		updateBadge();
		// Registering here must be matched by the unregister call in onDestroy, or the bus keeps a
		// reference to a destroyed activity.
		EventBus.getInstance().register(this);
		new FeedbackRepository().checkNewCount(new LoadCallback(this));
		new Thread(new BackgroundTask(this)).start();
	}

	/**
	 * Clears the first-use dot and flag, then acts on the current default home. If this app is
	 * already the default, its preferred-activity setting is cleared, the toggle is unchecked and
	 * the unlock event is logged. Otherwise ConfigDefaultHome is opened. The two branches of the
	 * device test run the same steps.
	 */
	final void onDefaultHomeToggle() {
		newFunIndicator.setVisibility(View.GONE);
		if (Prefs.getBoolean("new_fun_first", true)) {
			Prefs.putBoolean("new_fun_first",false);
		}
		AppItem defaultApkInfo = AppUtils.getDefaultHome();
		// MIUI devices get their own guide for choosing the default launcher
		boolean xiaomiDevice = Build.MODEL.contains("miui") || Build.MODEL.toUpperCase().contains("MI")
				|| (null != defaultApkInfo && MyApplication.getInstance().getPackageName().toLowerCase()
						.contains("miui"));
		if (xiaomiDevice) {
			if (AppUtils.isThisApp(defaultApkInfo)) {
				MyApplication.getInstance().getPackageManager().clearPackagePreferredActivities(getPackageName());
				((SlipButton) findViewById(R.id.slip_btn)).setChecked(false);
				MyApplication.showToast("已成功取消锁定儿童桌面");
				MobclickAgent.onEvent(this, "result_defhome_cfg", "unlock");
			} else {
				Intent i = new Intent(this, ConfigDefaultHome.class);
				startActivity(i);
			}
		} else {
			if (AppUtils.isThisApp(defaultApkInfo)) {
				MyApplication.getInstance().getPackageManager().clearPackagePreferredActivities(getPackageName());
				((SlipButton) findViewById(R.id.slip_btn)).setChecked(false);
				MyApplication.showToast("已成功取消锁定儿童桌面");
				MobclickAgent.onEvent(this, "result_defhome_cfg", "unlock");
			} else {
				Intent i = new Intent(this, ConfigDefaultHome.class);
				startActivity(i);
			}
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	public final boolean onEvent(Object from, Event event) {
		if (event.type == EventType.UPDATE_KIDINFO) {
			runOnUiThread(new UpdateKidInfoTask(this));
		}
		if (event.type == EventType.UPDATE_TIPS) {
			runOnUiThread(new UpdateTipsTask(this));
		}
		if (event.type == EventType.DOWNLOAD_REFRESH) {
			runOnUiThread(new DownloadRefreshTask(this));
		}
		if (event.type == EventType.UPDATE_TIPS_NEWFEEDBACK) {
			runOnUiThread(new NewFeedbackTipsTask(this));
		}
		if (event.type == EventType.DOWNLOAD_REFRESH) {
			runOnUiThread(new DownloadRefreshTask2(this));
		}
		return false;
	}

	/**
	 * Updates a different badge from updateBadge. It uses INVISIBLE rather than GONE, so the badge
	 * keeps its layout space when empty.
	 */
	final void updateFeedbackBadge() {
		TextView tv_count = (TextView) findViewById(R.id.config_feedback_guest_badge);
		if (AppConfig.newFeedbackCount > 0) {
			tv_count.setText(new StringBuilder(String.valueOf(AppConfig.newFeedbackCount)).toString());
			tv_count.setVisibility(View.VISIBLE);
		} else {
			tv_count.setText("");
			tv_count.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * A pending upgrade takes precedence over a push message. Each flag is cleared before it is
	 * acted on, so each prompt appears once per flag. A "webopen" or "download" message gets a
	 * dialog only when its URL is valid, and a "msg" message always gets one. The message is
	 * marked read by its msg_id whether or not a dialog was shown.
	 */
	final void handlePendingDialogs() {
		if (AppConfig.updateAvailable) {
			AppConfig.updateAvailable = false;
			HomeUtils.checkUpgrade(this);
		} else if (AppConfig.hasPendingMessage) {
			AppConfig.hasPendingMessage = false;

			JsonMap baby = DownloadManager.getInstance().getPushMessage();
			if (baby != null) {
				String msg = baby.getString("msg");
				String target_url = baby.getString("target_url");
				String msg_type = baby.getString("msg_type");
				String msg_title = baby.getString("msg_title");
				if ("webopen".equals(msg_type) && URLUtil.isValidUrl(target_url)) {
					new AlertDialog.Builder(this).setMessage(msg)
							.setPositiveButton("打开", new WebOpenListener(this, msg_title, target_url))
							.setNegativeButton("取消", new DismissClickListener()).show();
				} else if ("download".equals(msg_type) && URLUtil.isValidUrl(target_url)) {
					new AlertDialog.Builder(this).setMessage(msg)
							.setPositiveButton("下载", new ApkDownloadListener(target_url, this, msg_title))
							.setNegativeButton("取消", new DismissOnClickListener()).show();
				}
				if ("msg".equals(msg_type)) {
					new AlertDialog.Builder(this).setMessage(msg)
							.setPositiveButton("知道了", new DialogCloseListener()).show();
				}
				DownloadManager.getInstance().markRead(new String[] {baby.getString("msg_id")});
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateFeedbackBadge();
		SettingsHolder.inBackground = false;
		handlePendingDialogs();
		HomeUtils.refreshBadge(this);
		// The toggle is reset on every resume because the default home can change while this
		// screen is in the background.
		if (AppUtils.isThisApp(AppUtils.getDefaultHome())) {
			((SlipButton) findViewById(R.id.slip_btn)).setChecked(true);
		} else {
			((SlipButton) findViewById(R.id.slip_btn)).setChecked(false);
		}
	}
}
