/*
 * Runs the main kid-desk screen. onCreate clears the user session, registers with EventBus,
 * configures the push agent, handles push extras and builds the pages through setupPages.
 * setupPages sends a user with no kids to the first-baby guide, or fills a ViewPager with one page
 * per kid and wires the buttons. refreshBadges runs on every resume and sets the two badges from
 * AppConfig and DownloadUtils. onEvent hands its refresh tasks to runOnUiThread so they run on the
 * UI thread, and the back key needs a second press within 1700 ms to exit.
 */
package com.evmeria.android.ihome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 宝贝桌面
 */
public class AccountActivity extends BaseActivity implements MessageListener {
	private ViewPager viewPager;

    static void exitApp() {
        MyApplication.getInstance().exitApp();
    }

    /**
     * Tracks at most once for each time isLogoShown is set, because the flag is cleared before the
     * event is sent.
     */
    static void trackClickAfterTimeout(AccountActivity activity, String label) {
        if (MyApplication.getInstance().isLogoShown) {
            MyApplication.getInstance().isLogoShown = false;
            Stats.trackEventLabel(activity, "click_after_timeout", label);
        }
    }

    @Override
	protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_kiddesk_new);
        // The session is cleared on every creation, before pages are built.
        MyApplication.getInstance().clearUserSession();
        SettingsHolder.trackingEnabled = false;
		// Paired with unregister in onDestroy. Without it the bus would keep delivering events to
		// a destroyed activity.
		EventBus.getInstance().register(this);
        new BootStatsCollector();
        PushAgent pushAgent = PushAgent.getInstance(this.getApplicationContext());
        // Umeng's arguments are start hour, start minute, end hour and end minute, giving a quiet
        // period from 23:00 to 07:00.
        pushAgent.setNoDisturbMode(23, 0, 7, 0);
        pushAgent.setDebugMode(BuildSettings.debug);
        pushAgent.enable();
		// Push extras are handled both here and in onNewIntent, so a push reaches handleDeepLink
		// whether or not the activity already existed.
		handlePushParams(getIntent().getExtras());
        setupPages();

        //判断pad时候是大屏
        if(DeviceSizeUtil.largeScreenHintPending && HomeUtils.isLargeScreen(this)){
            DeviceSizeUtil.largeScreenHintPending = false;

            new AlertDialog.Builder(AccountActivity.this).setMessage(R.string.large_screen_hint)
                    .setPositiveButton(R.string.large_screen_rotate, new UpdateClickListener(this))
                    .setNegativeButton(R.string.cancel, null).show().setCanceledOnTouchOutside(false);
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle b = intent.getExtras();
		handlePushParams(b);
	}

	private void handlePushParams(Bundle b) {
		// The key must match exactly what the sender puts in the bundle. A missing key or a null
		// value does nothing.
		if (b != null && b.containsKey("pramas_push")) {
			HashMap<String, Object> p = (HashMap<String, Object>) b.getSerializable("pramas_push");
			if (p != null) {
				HomeUtils.handleDeepLink(this, (HashMap) p);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshBadges();
	}

    final void setupPages() {
        ArrayList<JsonMap> kidMap = DownloadManager.getInstance().getKidList();
        // With no kids this branch returns without setting viewPager or any button listener, so
        // viewPager stays null on this path.
        if(null == kidMap || kidMap.size() == 0){ // 添加宝贝第一次
            Prefs.putBoolean("isfirst_configappwall", true);
            MyApplication.getInstance().clearUserSession(); //注销用户
            GuideSetFirstBabyActivity.start(AccountActivity.this);
        }else {
            viewPager = (ViewPager) findViewById(R.id.vp_kiddesk);
            KidDeskAdapter kidDeskAdapter = new KidDeskAdapter(this, kidMap);
            viewPager.setAdapter(kidDeskAdapter);
            // The page indicator is shown only with two or more kids, and then the first-page
            // marker starts selected.
            if (kidMap.size() == 1) { //只有一个宝贝 隐藏pageSeekBar
                findViewById(R.id.ll_kiddesk_page).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_kiddesk_page).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_kiddesk_firstpage_skid).setSelected(true);
                findViewById(R.id.tv_kiddesk_secondpage_skid).setSelected(false);
            }

            viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
            findViewById(R.id.parentsCenterBtn).setOnClickListener(new ParentsCenterClickListener(this));
            // Each button gets both a click listener and a hold task through ExitHandler.bindHold.
            ExitHandler.getInstance().bindHold(findViewById(R.id.parentsCenterBtn), new ParentsCenterLongClickTask(this));
            // vipBtn is hidden but still takes space when loggingEnabled is set.
            if (SettingsHolder.loggingEnabled) {
                findViewById(R.id.vipBtn).setVisibility(View.INVISIBLE);
            } else {
                findViewById(R.id.vipBtn).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.vipBtn).setOnClickListener(new MarketClickListener(this));
            ExitHandler.getInstance().bindHold(findViewById(R.id.vipBtn), new MarketOpenTask(this));
            findViewById(R.id.pay_secret_btn2).setOnClickListener(new WebPageClickListener(this));
            ExitHandler.getInstance().bindHold(findViewById(R.id.pay_secret_btn2), new OpenSquareRunnable(this));
        }
    }

    final void refreshBadges() {

        TextView vipBadge = (TextView) findViewById(R.id.badge_mine);

        // A pending update takes priority, and the unread count is not shown. The version check
        // compares dot parts as numbers, and any parse failure is logged and leaves the badge as it
        // was.
        if (AppConfig.updateAvailable || (AppConfig.updateDownloaded && new File(AppConfig.apkFilePath).exists())) {
            try {
                // Only an apk whose versionName is above "1.9.0706010" shows "New". An equal or
                // lower version leaves the badge as it was.
                if (HomeUtils.compareVersionNames(AppUtils.getApkInfo(this, AppConfig.apkFilePath).versionName, "1.9.0706010") > 0) {
                    vipBadge.setVisibility(View.VISIBLE);
                    vipBadge.setTextSize(7);
                    vipBadge.setText("New");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A count of 0 or less hides the badge and clears its text, while 3 shows "3" at text
            // size 10.
            int vip = AppConfig.newFeedbackCount;
            vipBadge.setTextSize(10);
            if (vip > 0) {
                vipBadge.setVisibility(View.VISIBLE);
                vipBadge.setText(vip + "");
            } else {
                vipBadge.setVisibility(View.INVISIBLE);
                vipBadge.setText("");
            }
        }

        TextView manageBadge = (TextView) findViewById(R.id.badge_manage);
        Map dwnlds = DownloadUtils.getDownloadMap();
        // manageCount is recomputed on every call and is 0 when the download map is null.
        AppConfig.manageCount = dwnlds == null ? 0 : dwnlds.size();
        // The badge sums both sources. For example, 2 from getDownloadCount and 3 map entries show
        // "5".
        int iocount = DownloadUtils.getDownloadCount() + AppConfig.manageCount;
        manageBadge.setTextSize(10);
        if (iocount > 0) {
            manageBadge.setVisibility(View.VISIBLE);
            manageBadge.setText(iocount + "");
        } else {
            manageBadge.setVisibility(View.INVISIBLE);
            manageBadge.setText("");
        }
    }

    @Override
    public final boolean onEvent(Object sender, Event event) {
        EventType type = event.type;
        // Kid list changes run AccountRefreshTask on the UI thread.
        if ((type == EventType.UPDATE_KIDINFO) || (type == EventType.ADD_BABY)) {
            runOnUiThread(new AccountRefreshTask(this));
        }else if (type == EventType.UPDATE_TIPS || type == EventType.UPDATE_TIPS_NEWFEEDBACK  || type == EventType.PACKAGE_ADDED || type == EventType.MANAGEAPK_DELETE_INSTALL || type == EventType.MANAGEAPK_DELETE_DOWNLOAD ||type == EventType.SUCCESS_MESSAGE || type == EventType.INSTALLCOUNT_REFRESH_MESSAGE) {
            // Badge-related events are acted on only after DownloadManager has loaded, and are
            // otherwise dropped.
            if (DownloadManager.getInstance().isLoaded()) {
                runOnUiThread(new AccountReloadTask(this));
            }
        } else if (type == EventType.FIRST_BABY) {
            // The first-baby event runs FirstRunCheckTask on the UI thread.
            runOnUiThread(new FirstRunCheckTask(this));
        }
        return false;
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event is handled here. Every other key event, including back's
        // up event, goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            ExitHandler exitHandler = ExitHandler.getInstance();
            Runnable exitTask = new AccountTaskRunnable(this);
            // the first press only shows a hint, a second press within the delay exits
            if (!exitHandler.pendingExit) {
                MyApplication.showToast(MyApplication.getStringById(R.string.press_back_again_exit));
                if (!exitHandler.pendingExit) {
                    exitHandler.pendingExit = true;
                    // ExitFlagResetTask is posted 1700 ms later on the application's main handler.
                    // A second press while pendingExit is still true takes the exit branch.
                    MyApplication.getInstance().mainHandler.postDelayed(new ExitFlagResetTask(exitHandler), 1700L);
                }
            } else {
                // isRunning is cleared before the exit task runs.
                AppConfig.isRunning = false;
                exitTask.run();
            }

        } else {
            return super.dispatchKeyEvent(event);
        }
        // Returning true consumes the back press, so the default back handling never runs for it.
        return true;
    }

}
