/*
 * Runs a timed child-mode home screen: onCreate reads a kid id and a minute budget from the
 * launching intent, builds the app-grid pages and a three-button pop-out menu, and the
 * CountdownServiceClient parent binds a countdown service. When the service connects,
 * onServiceConnected either shows a set-as-home dialog or starts the countdown once. A
 * CountDownTimer then drives onRefreshTick, which rewrites the minutes label. Opening the menu
 * pauses the countdown and closing it continues it, so expanded, menuToggleReady,
 * countdownNotStarted, refreshTimer and the label's tag are shared state that these paths read and
 * write. Static helpers taking the activity let the listener and runnable classes change that
 * state, including the cloud slide-in and slide-out animations and the exit back to the account
 * screen.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.receiver.HomeWatcherReceiver;
import com.evmeria.android.ihome.service.ClockFloatingService;
import com.evmeria.android.ihome.timer.CountdownServiceClient;
import com.evmeria.android.ihome.timer.service.CountdownService;
import com.evmeria.android.view.DragScrollLayout;
import com.evmeria.android.view.InScrollDragGridView;

import java.util.ArrayList;

/**
 * 
 * 儿童桌面
 * 
 */
public class ChildLauncher extends CountdownServiceClient implements MessageListener {

    /**
     * log
     */
    public static final String logTag = ChildLauncher.class.getName();

    
    
    /**
     * 等待状态
     */
    private static final CountdownState[] waitingStates = { CountdownState.WAITING, CountdownState.COUNTING_DOWN, CountdownState.PAUSED,
            CountdownState.BEEPING, CountdownState.FINISHED, CountdownState.FINISHED_AUTOMATICALLY, };

    /**
     * 结束状态
     */
    private static final CountdownState[] endStates = { CountdownState.FINISHED, CountdownState.FINISHED_AUTOMATICALLY, CountdownState.EXIT };

    /**
     * 显示动画
     */
    Animation zoomInAnimation;

    /**
     * 关闭动画
     */
    Animation zoomOutAnimation;

    /**
     * 显示动画,
     */
    Animation showAnimation;

    /**
     * 向上动画
     */
    Animation slideUpAnimation;

    /**
     * 向下关闭动画
     */
    Animation slideDownAnimation;

    /**
     * 超时提示视图
     */
    View timeOutView;

    /**
     * 儿童桌面底
     */
    View bottomView;

    /**
     * 拖动层面左图
     */
    View leftYunView;
    /**
     * 拖动层面右图
     */
    View rightYunView;
    /**
     * 左拖动宽度
     */
    int leftYunWidth;
    /**
     * 右拖动宽度
     */
    int rightYunWidth;
    // 计时刷新
    /**
     * 刷新定时器
     */
    private CountDownTimer refreshTimer;

    // 保持常亮
    /**
     * 是否保持屏幕常亮的标识
     */
    private boolean keepScreenOn;
    /**
     * WakeLock
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * 倒计时总毫秒数
     */
    private long countdownMillis;

    // 数据信息
    /**
     * kidId
     */
    String kidId = null;
    /**
     * 剩余时间，用分钟表示
     */
    int remindMinutes = 0;
    /**
     * 是否有定时器限制的标识，true=有定时器限制,false=没有定时器限制
     */
    private boolean timeLimitEnabled = true;
    /**
     * 是否显示设置主页对话框
     */
    private boolean showSetHomeDialog = false;
    // 设置状态
    /**
     * 儿童桌面图标的Id数组
     */
    int[] iconResIds = { R.drawable.childlauncher_home_icon_1, R.drawable.childlauncher_home_icon_2, R.drawable.childlauncher_home_icon_3,
            R.drawable.childlauncher_home_icon_4 };
    /**
     * 儿童桌面图标的索引
     */
    int iconIndex = 0;
    /**
     * 菜单是否展开
     */
    private boolean expanded = false;
    /**
     * 菜单是否可点击的标识，true=可点击.false=不可点击
     */
    boolean menuToggleReady = true;
    // 页面
    /**
     * 页面集合
     */
    ArrayList<InScrollDragGridView> pages = new ArrayList<InScrollDragGridView>();
    /**
     * 每个页面上按键的集合
     */
    ArrayList<ArrayList<SparseArray<Object>>> pageData = new ArrayList<ArrayList<SparseArray<Object>>>();
    // 屏幕尺寸
    /**
     * 屏幕宽度，默认为 480
     */
    int screenWidth = 480;
    /**
     * 屏幕高度，默认为 800
     */
    int screenHeight = 800;
    /**
     * 滑动层面宽度
     */
    int yunAreaWidth = 480 / 2;
    // 动画时间控制常量
    /**
     * 动画间隔时间
     */
    long animDuration = 1000;
    // 动画控制句柄
    Handler handler = new Handler();

    /**
     * 倒计时还未开始的标识，true=表示还没开始计时
     */
    boolean countdownNotStarted = true;
    /**
     * 倒计时计时状态标识，true=正在计时,false=没有计时
     */
    boolean countingDown = false;

    // Views
    /**
     * 加载整个界面的落地层
     */
    FrameLayout contentFrame;
    /**
     * 儿童桌面云的ImageView
     */
    ImageView yunImage;
    /**
     * 儿童桌面菜单
     */
    private ImageView menuButton;
    /**
     * 儿童桌面图标
     */
    ImageView iconImage;
    /**
     * 倒计时标签
     */
    TextView remindLabel;
    /**
     * 菜单面板
     */
    View menuPanel;
    /**
     * 声音控制按键
     */
    private ImageView volumeButton;
    /**
     * 退出键
     */
    private ImageView exitButton;
    /**
     * 添加APP
     */
    private ImageView addAppButton;
    /**
     * 按键集合
     */
    private ImageView[] menuButtons;
    /**
     * 页面布局
     */
    DragScrollLayout pageLayout;
    /**
     * 当前创建的网格
     */
    private InScrollDragGridView gridView;
    /**
     * Both are built in initKidWall and then reused by createPage, fill for the grid and wrap for
     * the spacer text, so createPage must not run before initKidWall or these are null.
     */
    private LinearLayout.LayoutParams wrapParams;
    private LinearLayout.LayoutParams fillParams;

    /**
     * Handed, together with tickRunnable, to the service through setCallbacks when the countdown
     * starts in onServiceConnected; both wrap this activity.
     */
    private Runnable refreshRunnable = new ShowClockRunnable(this);

    // 动画
    /**
     * 动画标识
     */
    boolean firstAnimIn = true;

    private Runnable tickRunnable = new ResumeKidModeRunnable(this);

    /**
     * Clears firstAnimIn and always returns false, so a caller can use it inside a boolean
     * expression.
     */
    static boolean disableFirstAnimIn(ChildLauncher launcher) {
        launcher.firstAnimIn = false;
        return false;
    }

    /**
     * 超时云层滑入动画
     */
    static void animIn(ChildLauncher launcher) {
        Log.e(logTag, "animIn------------------>");
        PowerManager powerManager = (PowerManager) launcher.getSystemService(Context.POWER_SERVICE);
        // The voice prompt is keyed per kid and defaults to on; it is played only while the screen
        // is on.
        if (Prefs.getBoolean("kid_robot_say_" + launcher.kidId, true) && powerManager.isScreenOn()) {
            StatsManager.playSound(launcher, StatsEvent.TimeOut);
        }
        Log.e(logTag, "initYunView------------------>");
        launcher.timeOutView.setVisibility(View.VISIBLE);
        // The views' current widths are the fallback used when the computed area width is not
        // positive.
        launcher.leftYunWidth = launcher.leftYunView.getWidth();
        launcher.rightYunWidth = launcher.rightYunView.getWidth();
        ScreenSize screenSize = ScreenSize.of(launcher);
        launcher.screenWidth = screenSize.width;
        launcher.screenHeight = screenSize.height;
        // The cloud area is the shorter screen side. Example for 720x1280: area 720, left
        // 720*303/480 = 454, right 720*297/480 = 445, so the two halves together are 899 px and
        // overlap by 179 px when closed.
        launcher.yunAreaWidth = launcher.screenHeight > launcher.screenWidth ? launcher.screenWidth : launcher.screenHeight;
        if (launcher.yunAreaWidth > 0) {
            launcher.leftYunWidth = launcher.yunAreaWidth * 303 / 480;
            launcher.rightYunWidth = launcher.yunAreaWidth * 297 / 480;
            RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(launcher.leftYunWidth,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            launcher.leftYunView.setLayoutParams(leftParams);
            RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(launcher.rightYunWidth,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            launcher.rightYunView.setLayoutParams(rightParams);
        }
        // The left half slides in from a full width off the left edge to x 0.
        TranslateAnimation leftAnim = new TranslateAnimation(-launcher.leftYunWidth, 0f, 0f, 0f);
        // The new right params carry no rules, so the view sits at x 0 and the translation alone
        // places it: it moves from x = area width (just past the area) to area width minus its own
        // width, so its right edge ends on the area edge; for 720 that is 720 to 275.
        TranslateAnimation rightAnim = new TranslateAnimation(launcher.yunAreaWidth, launcher.yunAreaWidth - launcher.rightYunWidth, 0f, 0f);
        leftAnim.setDuration(launcher.animDuration);
        rightAnim.setDuration(launcher.animDuration);
        leftAnim.setInterpolator(launcher, android.R.anim.accelerate_decelerate_interpolator);
        rightAnim.setInterpolator(launcher, android.R.anim.accelerate_decelerate_interpolator);
        // Only the right animation gets the listener; both use animDuration, so it fires when both
        // halves have closed.
        rightAnim.setAnimationListener(new ShowAnimationListener2(launcher));
        // Fill-after keeps the clouds in their closed position after the animation ends;
        // fill-enabled is set so the fill setting is applied.
        leftAnim.setFillAfter(true);
        leftAnim.setFillEnabled(true);
        rightAnim.setFillAfter(true);
        rightAnim.setFillEnabled(true);
        launcher.rightYunView.startAnimation(rightAnim);
        launcher.leftYunView.startAnimation(leftAnim);
    }

    /**
     * 
     */
    public static void start2(Context context, String kidId, int remindMinute) {
        // Does nothing for a null or empty kid id.
        if (!TextUtils.isEmpty(kidId)) {
            SettingsHolder.trackingEnabled = true;
            MyApplication.getInstance().setUserId("" + kidId);
            ComponentName cn = new ComponentName("com.evmeria.android.ihome", "com.evmeria.android.ihome.ChildLauncher");
            PackageManager pm = context.getPackageManager();
            // Enables this activity's component so it can be resolved; DONT_KILL_APP keeps the
            // running process alive across the change.
            pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            // When this app is already the default home, the launch goes through the HOME category
            // so the default home handles it, and SINGLE_TOP reuses an instance already on top.
            if (AppUtils.isDefaultHome()) {
            	Log.e(logTag, "默认桌面------------------>");
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.addCategory(Intent.CATEGORY_HOME);
                i.putExtra("kidid", kidId);
                i.putExtra("remind_minite", remindMinute);
                context.startActivity(i);
            } else {
            	Log.e(logTag, "非默认桌面------------------>");
                // Otherwise the activity is started directly, with is_show_set_home set so
                // onServiceConnected offers the set-as-home dialog.
                Intent intent = new Intent(context, ChildLauncher.class);
                intent.putExtra("kidid", kidId);
                intent.putExtra("remind_minite", remindMinute);
                intent.putExtra("is_show_set_home", true);
                context.startActivity(intent);
            }
            ((Activity) context).overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
        }
    }

    /**
     * 开始动画
     * 
     * @param isExpanded  是否展开
     * @param index 下标
     * @param interpolator 插入算法
     * @return  开始补偿
     */
    private static long calcStartOffset(boolean isExpanded, int index, Interpolator interpolator) {
        // When collapsing, the index is reversed so the last button starts first.
        if (isExpanded) {
            index = 3 - 1 - index;
        }

        // Three buttons at 20 ms each gives a 60 ms spread of start offsets.
        long totalDuration = 20 * 3;

        // The index fraction is passed through the same interpolator as the motion. Example
        // collapsing with AccelerateInterpolator (t squared): index 0 becomes 2, 40/60 = 0.667,
        // squared 0.444, times 60 = 26 ms; index 2 becomes 0 and gets 0 ms.
        long startOffset = (long) (interpolator.getInterpolation(index * 20 / 60f) * totalDuration);

        return startOffset;
    }

  
    /**
     * 刷新剩余时间标签
     * 
     * @param remindMinute 剩余分钟数
     */
    private void refreshRemindLabel(int remindMinute) {
    	Log.e(logTag, "refreshRemindLabel-----------------timeLimit->" + timeLimitEnabled);
    	Log.e(logTag, "refreshRemindLabel-----------------remindMinute->" + remindMinute);
    	Log.e(logTag, "refreshRemindLabel-----------------expanded->" + expanded);
    	
        // onCreate stores -1 minutes when there is no limit, so the label is hidden in that case.
        if (timeLimitEnabled && remindMinute >= 0) {
            // While the menu is open the label shows the pause text; the tag 100000 differs from
            // the at most 60 minutes onRefreshTick passes, so the first update after closing
            // always rewrites the label.
            if (expanded) {
            	Log.e(logTag, "refreshRemindLabel-----------------暂停------------------");
                remindLabel.setVisibility(View.VISIBLE);
                remindLabel.setTag(Integer.valueOf(100000));
                remindLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.getInstance().getResources()
                        .getDimensionPixelSize(R.dimen.childlauncher_timedescription_text_pause_size));
                remindLabel.setText(R.string.childlauncher_timedescription_text_pause);
            } else {
            	Log.e(logTag, "refreshRemindLabel-----------------计时------------------");
                Integer tag = (Integer) remindLabel.getTag();
                // The tag caches the last minute written, so identical ticks skip the text and
                // size updates.
                if (tag == null || remindMinute != tag.intValue()) {
                    remindLabel.setTag(Integer.valueOf(remindMinute));
                    remindLabel.setVisibility(View.VISIBLE);
                    remindLabel.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        MyApplication.getInstance().getResources()
                            .getDimensionPixelSize(R.dimen.childlauncher_timedescription_text_size));
                    // Minutes from the tick are floored, so one is added to round up, capped at
                    // the total. Example total 30: 12 m 40 s floors to 12 and shows 13; a value of
                    // 30 shows 30.
                    remindLabel.setText(String.valueOf(remindMinute < remindMinutes ? (remindMinute + 1) : remindMinutes));
                }
            }
        } else {
        	Log.e(logTag, "refreshRemindLabel-----------------隐藏------------------");
            // A hidden label stores tag 0, which robotSayService turns into min(1, total); with no
            // limit the total is -1, so no prompt follows.
            remindLabel.setTag(Integer.valueOf(0));
            remindLabel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 创建页面
     * 
     * @param pageIndex
     *            页面下标
     */
    final View createPage(int pageIndex) {
        // Inflated against pageLayout for its layout params but not attached; the caller adds the
        // returned view.
        View pageView = LayoutInflater.from(this).inflate(R.layout.layout_scrollpage, pageLayout, false);
        ((ScrollView) pageView).setVerticalScrollBarEnabled(false);
        LinearLayout relativeLayout = (LinearLayout) pageView.findViewById(R.id.page_layout);
        gridView = new InScrollDragGridView(this);
        gridView.setOverScrollMode(InScrollDragGridView.OVER_SCROLL_NEVER);
        // pageData must already hold an entry at pageIndex, or get throws
        // IndexOutOfBoundsException.
        gridView.setAdapter(new AppGridAdapter2(this, pageData.get(pageIndex)));
        gridView.setNumColumns(KidWallConfig.numColumns);
        gridView.setVerticalScrollBarEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("h_device_size_info", 0);
        String size_w = sharedPreferences.getString("size_w", "");
        String size_h = sharedPreferences.getString("size_h", "");
        int screenOffsetPixelSizeWidth;
        int screenOffsetPixelSizeHeight;
        // If either stored size does not parse as an integer, the spacing falls back to a 480x854
        // screen.
        try {
            screenOffsetPixelSizeWidth = Integer.parseInt(size_w.trim());
            screenOffsetPixelSizeHeight = Integer.parseInt(size_h.trim());
        } catch (Exception ex) {
            ex.printStackTrace();
            screenOffsetPixelSizeWidth = 480;
            screenOffsetPixelSizeHeight = 854;
        }
        // Spacing is width/15; example width 720 gives 48 px across, and 72 px for the vertical
        // spacing and the top padding.
        int horizontalspace = screenOffsetPixelSizeWidth * 1 / 15;
        // For 480x854 and 480x800 the factor is 2/45: 960/45 = 21 px across and 21*3/2 = 31 px
        // down.
        if (screenOffsetPixelSizeWidth == 480 && (screenOffsetPixelSizeHeight == 854 || screenOffsetPixelSizeHeight == 800))
            horizontalspace = screenOffsetPixelSizeWidth * 2 / 45;
        gridView.setHorizontalSpacing(horizontalspace);
        gridView.setVerticalSpacing(horizontalspace * 3 / 2);
        gridView.setPadding(horizontalspace, horizontalspace * 3 / 2, horizontalspace, 0);
        gridView.setSelector(android.R.color.transparent);
        gridView.setPageListener(new GridActionListener(this));
        gridView.setOnItemChangeListener(new GridMoveListener(this));
        gridView
            .setOnItemClickListener(new ItemClickListener(this, pageIndex));
        // Pages are appended, and the next lines read pages.get(pageIndex), so pages must be
        // created in index order starting from an empty list, as initKidWall leaves it.
        pages.add(gridView);
        TextView textView = new TextView(this);
        // An empty text view with top padding of 32 times the density serves as a spacer below the
        // grid.
        textView.setPadding(0, (int) (32f * KidWallConfig.density), 0, 0);
        relativeLayout.addView(pages.get(pageIndex), 0, fillParams);
        relativeLayout.addView(textView, 1, wrapParams);
        return pageView;
    }

    /**
     * Re-enables menu toggling after an animation and always returns true.
     */
    static boolean enableMenuToggle(ChildLauncher launcher) {
        launcher.menuToggleReady = true;
        return true;
    }

    /**
     * 停止计时并返回账户界面
     */
    static void stopCountdownAndExit(ChildLauncher launcher) {
        // Session, tracking flag and exit time are all written before leaving; the exit time is
        // saved only when a kid id is present.
        MyApplication.getInstance().clearUserSession();
        SettingsHolder.trackingEnabled = false;
        if (!StringUtils.isEmpty(launcher.kidId)) {
            DownloadManager.getInstance().saveExitTime(launcher.kidId, System.currentTimeMillis());
        }
        Log.e(logTag, "stopCountdown------------------");
        // The service countdown and the local refresh timer stop together only when bound;
        // otherwise only a warning is logged and the exit still proceeds.
        if (launcher.isServiceBound()) {
            launcher.getService().stopCountdown();
            launcher.cancelRefreshTimer();
        } else {
            Log.w(logTag, "service not bound in stopCountdown()");
        }
        // The home watcher is unregistered before the account screen starts.
        MyApplication.getInstance().unregisterHomeWatcher();
        Intent intent = new Intent(launcher, AccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        launcher.startActivity(intent);
        launcher.overridePendingTransition(R.anim.zoom_middle_out, R.anim.fade_out_animation);
        // DisableLauncherRunnable runs one second later, after the account screen has started.
        new Handler().postDelayed(new DisableLauncherRunnable(launcher), 1000L);
    }

    
    /**
     * 隐藏提示视图
     */
    void hideTipViews() {
        // Persisting the flag keeps onCreate from showing the tips again, since it checks
        // Prefs.isShowTips().
        Prefs.setShowTips(false);
        findViewById(R.id.popup_bubble_tip1).setVisibility(View.GONE);
        findViewById(R.id.tiptext).setVisibility(View.GONE);
    }

   /**
    * 切换菜单
    */
    
    private void toggleMenu() {
        // Taps are dropped while an animation runs; the flag is cleared here and set back through
        // enableMenuToggle.
        if (!menuToggleReady)
            return;

        menuToggleReady = false;
        Interpolator interpolator;
        // Collapsing accelerates away, while expanding overshoots with tension 1.5 for a bounce.
        if (expanded) {
            interpolator = new AccelerateInterpolator();
        } else {
            interpolator = new OvershootInterpolator(1.5f);
        }
        // Three iterations match the three buttons that onCreate puts into menuButtons.
        for (int index = 0; index < 3; index++) {
            if (!expanded) {
                // The button is made visible before animating in; collapsing hides it through
                // HideViewAnimationListener instead.
                menuButtons[index].setVisibility(View.VISIBLE);
                View item = menuButtons[index];
                long startOffset = calcStartOffset(expanded, index, interpolator);
                AnimationSet animSet = new AnimationSet(false);
                animSet.setFillAfter(true);
                Animation anim = null;

                anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setStartOffset(startOffset);
                anim.setDuration(200);
                animSet.setInterpolator(interpolator);
                anim.setFillAfter(true);
                animSet.addAnimation(anim);

                // Starts offset by the menu button's distance from the item, so the item flies out
                // of the menu button. Example: menu left 600, item left 400 gives a start at +200
                // px.
                anim = new TranslateAnimation(menuButton.getLeft() - item.getLeft(), 0, menuButton.getTop() - item.getTop(), 0);
                anim.setStartOffset(startOffset);
                anim.setDuration(200);
                animSet.setInterpolator(interpolator);
                anim.setFillAfter(true);
                animSet.addAnimation(anim);

                animSet.setAnimationListener(new ClearAnimationListener(this, item));
                item.startAnimation(animSet);
            } else {
                View item = menuButtons[index];
                long startOffset = calcStartOffset(expanded, index, interpolator);
                AnimationSet animSet = new AnimationSet(false);
                animSet.setFillAfter(true);
                animSet.setInterpolator(interpolator);
                Animation anim = null;

                // The reverse of the expand branch: the item shrinks to zero while moving back
                // onto the menu button.
                anim = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setStartOffset(startOffset);
                anim.setDuration(200);
                anim.setFillAfter(true);
                animSet.addAnimation(anim);

                anim = new TranslateAnimation(0, menuButton.getLeft() - item.getLeft(), 0, menuButton.getTop() - item.getTop());
                anim.setStartOffset(startOffset);
                anim.setDuration(200);
                anim.setFillAfter(true);
                animSet.addAnimation(anim);
                animSet.setAnimationListener(new HideViewAnimationListener(this, item));
                item.startAnimation(animSet);
            }
        }

        // The flag flips only after the animations are scheduled, so calcStartOffset above saw the
        // previous state.
        expanded = !expanded;
        if (expanded) {
        	Log.e(logTag, "pauseCountdown------------------");
            // Opening pauses the countdown and stops the refresh timer; refreshRemindLabel then
            // sees expanded as true and shows the pause text, with 1 only passing its non-negative
            // check.
            if (isServiceBound()) {
                getService().pauseCountdown();
                cancelRefreshTimer();
                refreshRemindLabel(1);
            } else {
                Log.w(logTag, "service not bound in pauseCountdown()");
            }
 
            // The floating clock service receives a close request while the menu is open.
            Intent intent = new Intent(this, ClockFloatingService.class);
            intent.putExtra("close", true);
            startService(intent);

            menuButton.setSelected(true);
            Animation anim = new AlphaAnimation(0f, 1f);
            anim.setDuration(200);
            anim.setAnimationListener(new PanelAnimationListener(this));
            menuPanel.startAnimation(anim);
            if (Prefs.getBoolean("kid_robot_say_" + MyApplication.getInstance().userId, true)) {
                StatsManager.stopSound(StatsEvent.MenuShow);
                StatsManager.playSound(MyApplication.getInstance(), StatsEvent.MenuShow);
            }
        } else {
            menuButton.setSelected(false);
            Log.e(logTag, "continueCountdown------------------");
            // Closing continues the countdown and starts a new refresh timer from the service's
            // remaining milliseconds.
            if (isServiceBound()) {
                getService().continueCountdown();
                startRefreshTimer();
            } else {
                Log.w(logTag, "service not bound in startOrContinueCountdown");
            }
            Animation anim = new AlphaAnimation(1f, 0f);
            anim.setDuration(200);
            anim.setAnimationListener(new HideAnimationListener2(this));
            menuPanel.startAnimation(anim);
            if (Prefs.getBoolean("kid_robot_say_" + kidId, true)) {
                StatsManager.stopSound(StatsEvent.MenuDismiss);
                StatsManager.playSound(MyApplication.getInstance(), StatsEvent.MenuDismiss);
            }
        }

    }

    private void robotSayService(boolean first) {
    	Log.e(logTag, "robotSayService------------------");
        // Nothing happens until the label has a tag, which refreshRemindLabel sets on every call.
        Integer tag = (Integer) remindLabel.getTag();
        if (tag != null) {
    	   // Same round-up as the label: tag plus one, capped at the total. While paused the tag
    	   // is 100000, so the total is used.
    	   int remind_minute = tag + 1 >remindMinutes?remindMinutes:tag + 1;

            // Only a positive minute count prompts, so the no-limit value -1 and a zero total are
            // skipped.
            if (remind_minute > 0) {
                // Where isMiui() holds, a ModeChoiceDialog is shown, mode 1 on the first prompt
                // and mode 3 afterwards; elsewhere the floating clock service gets the say request
                // with time, first flag and kid id.
                if (AppUtils.isMiui()) {
                    if (first)
                        (new ModeChoiceDialog(this, remind_minute, 1)).show();
                    else
                        (new ModeChoiceDialog(this, remind_minute, 3)).show();
                } else {
                    Intent intent = new Intent(this, ClockFloatingService.class);
                    intent.putExtra("say", true);
                    intent.putExtra("time", remind_minute);
                    intent.putExtra("first_in", first);
                    intent.putExtra("kidId", kidId);
                    startService(intent);
                }
            }
        }
    }

    // 定时刷新
    private void startRefreshTimer() {
    	Log.e(logTag, "startRefreshTimer------------------");
        // A no-op until the service is bound; onStart calls this before binding finishes, and the
        // COUNTING_DOWN state change calls it again.
        if (isServiceBound()) {
        	Log.e(logTag, "startRefreshTimer-----------------isServiceBound->" + isServiceBound());
            long millisInFuture = getService().getRemainingMillis();
            // The tick timer runs for exactly the remaining time the service reports at this
            // moment.
            refreshTimer = new CountdownTickTimer(this, millisInFuture).start();
        }
    }

    /**
     * 取消刷新定时器
     */
    final void cancelRefreshTimer() {
    	Log.e(logTag, "cancelRefreshTimer------------------");
        // Nulling the field makes repeated calls harmless, as onStop, pause and disconnect may
        // each cancel.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * 设置默认桌面
     */
    static void setDefaultHome(ChildLauncher launcher) {
        Log.e(logTag, "setDefaultHome------------------>");
        // Except where isMiui() holds, MockHomeActivity is enabled so that more than one home
        // activity exists when the HOME intent is resolved.
        if (!AppUtils.isMiui()) {
            ComponentName cn = new ComponentName("com.evmeria.android.ihome",
                    "com.evmeria.android.ihome.MockHomeActivity");
            launcher.getPackageManager().setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addCategory(Intent.CATEGORY_HOME);
        if (AppUtils.isMiui()) {
            // Where isMiui() holds, the intent is sent straight to the platform's resolver
            // activity.
            intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        }
        // The kid id and minute budget travel with the intent so the new instance restarts with
        // the same values; -1 minutes makes onCreate treat it as unlimited.
        intent.putExtra("kidid", launcher.kidId);
        intent.putExtra("remind_minite", launcher.remindMinutes);
        launcher.startActivity(intent);
        // After the start request, MockHomeActivity is returned to its default enabled state.
        launcher.getPackageManager().setComponentEnabledSetting(
                new ComponentName("com.evmeria.android.ihome", "com.evmeria.android.ihome.MockHomeActivity"),
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
    }

    static void resetCountdown(ChildLauncher launcher) {
        if (launcher.isServiceBound()) {
            // Marking the countdown as started keeps onServiceConnected from starting it again;
            // the reset applies only to a running countdown.
            launcher.countdownNotStarted = false;
            if (launcher.getService().isRunning()) {
                launcher.getService().reset();
            }
        }
    }

    /**
     * 超时云层滑出动画
     */
    static void animOut(ChildLauncher launcher) {
        Log.e(logTag, "animOut------------------>");
        // The label is forced to 0 as the clouds open after the time runs out.
        launcher.remindLabel.setText("0");
        int leftWidth = launcher.leftYunView.getWidth();
        int rightWidth = launcher.rightYunView.getWidth();
        ScreenSize screenSize = ScreenSize.of(launcher);
        // minSide is the shorter screen side, computed the same way as in animIn so the halves
        // open from where they closed.
        int minSide = screenSize.width;
        int height = screenSize.height;
        if (height <= minSide) {
            minSide = height;
        }
        if (minSide > 0) {
            leftWidth = minSide * 303 / 480;
            rightWidth = minSide * 297 / 480;
            launcher.leftYunView.setLayoutParams(new RelativeLayout.LayoutParams(leftWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
            launcher.rightYunView.setLayoutParams(new RelativeLayout.LayoutParams(rightWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        // The reverse of animIn: the left half moves from 0 to a full width off the left, and the
        // right from minSide minus its width to minSide.
        TranslateAnimation leftAnim = new TranslateAnimation(0f, -leftWidth, 0f, 0f);
        leftAnim.setDuration(launcher.animDuration);
        TranslateAnimation rightAnim = new TranslateAnimation(minSide - rightWidth, minSide, 0f, 0f);
        rightAnim.setDuration(launcher.animDuration);
        leftAnim.setInterpolator(launcher, android.R.anim.accelerate_decelerate_interpolator);
        rightAnim.setInterpolator(launcher, android.R.anim.accelerate_decelerate_interpolator);
        leftAnim.setFillAfter(true);
        leftAnim.setFillEnabled(true);
        leftAnim.setFillAfter(true);
        leftAnim.setFillEnabled(true);
        // As in animIn, the listener sits on the right half's animation.
        rightAnim.setAnimationListener(new LaunchAnimationListener2(launcher));
        launcher.rightYunView.startAnimation(rightAnim);
        launcher.leftYunView.startAnimation(leftAnim);
    }

    static void goneRightAndLeftYunView(ChildLauncher launcher) {
        Log.e(logTag, "goneRightAndLeftYunView------------------>");
        // Null checks cover calls made before initKidWall has looked up the views.
        if (launcher.leftYunView != null) {
            launcher.leftYunView.setVisibility(View.GONE);
        }
        if (launcher.rightYunView != null) {
            launcher.rightYunView.setVisibility(View.GONE);
        }
    }

    /**
     * 每次刷新时更新剩余分钟数，最多显示 60 分钟
     */
    static void onRefreshTick(ChildLauncher launcher) {
        // 60 is the cap, kept when the remaining minutes exceed 60.
        int minutes = 60;
        Log.e(logTag, "onRefreshTick------------------");
        if (launcher.isServiceBound()) {
            // Whole minutes are floored: 3,599,999 ms gives 59, 7,500,000 ms gives 125 and shows
            // 60, and a negative value shows 0.
            int remaining = (int) (launcher.getService().getRemainingMillis() / 60000L);
            if (remaining < 0) {
                minutes = 0;
            } else if (remaining <= 60) {
                minutes = remaining;
            }
            launcher.refreshRemindLabel(minutes);
        } else {
            Log.w(logTag, "service not bound in onRefreshTick");
        }
    }

    /**
     * Clears countingDown and always returns false, for use inside a boolean expression.
     */
    static boolean clearCountingDown(ChildLauncher launcher) {
        launcher.countingDown = false;
        return false;
    }

    public final void initAnimations() {
        // 启动时动画
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.childlauncher_fade_in);
        zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.childlauncher_overshootinterpolator_zoom_out);
        // Both slides use contentFrame's height at call time, so calling this before layout gives
        // a zero distance; each runs 100 ms and holds its end position.
        slideDownAnimation = new TranslateAnimation(0, 0, 0, contentFrame.getHeight());
        slideDownAnimation.setInterpolator(new LinearInterpolator());
        slideDownAnimation.setFillAfter(true);
        slideDownAnimation.setDuration(100);

        slideUpAnimation = new TranslateAnimation(0, 0, contentFrame.getHeight(), 0);
        slideUpAnimation.setInterpolator(new LinearInterpolator());
        slideUpAnimation.setFillAfter(true);
        slideUpAnimation.setDuration(100);
        showAnimation.setAnimationListener(new ShowAnimationListener(this));
        zoomOutAnimation.setAnimationListener(new HideAnimationListener(this));
    }

    @Override
    protected final void onCountdownStateChanged(CountdownState newState) {

        switch (newState) {

        // Counting down starts the label refresh timer; pausing refreshes the label through the
        // same call toggleMenu uses.
        case COUNTING_DOWN: {
            startRefreshTimer();
            break;
        }
        case PAUSED: {
            refreshRemindLabel(1);
            break;
        }
        default:
            break;
        }

    }

    @Override
    public final void onServiceConnected(CountdownService service) {
        Log.e(logTag, "AfteronServiceConnected------------------>");
        // super runs first so isServiceBound and getService work in the rest of this method.
        super.onServiceConnected(service);
        Log.e(logTag, "startCountDown------------------>");
        // The set-home dialog takes precedence and clears its flag so it shows once; in that
        // branch the countdown is not started, and the dialog cannot be cancelled.
        if (showSetHomeDialog && !AppUtils.isDefaultHome()) {
        	Log.e(logTag, "showSetDefaultHomeDialog------------------>");
            showSetHomeDialog = false;
            CustomDialog dialog = new CustomDialog(this);
            dialog.setContentView(R.layout.layout_default_home);
            dialog.setButtonListener(R.id.dialog_start_home, new DialogResultListener(this));
            TextView tv_tip_label = ((TextView) dialog.getWindow().findViewById(R.id.tv_tip_label));
            tv_tip_label.setText(Html.fromHtml(getString(R.string.step_one)));
            TextView tv_tip_label2 = ((TextView) dialog.getWindow().findViewById(R.id.tv_tip_label2));
            tv_tip_label2.setText(Html.fromHtml(getString(R.string.step_two)));
            TextView tv_tip_label3 = ((TextView) dialog.getWindow().findViewById(R.id.tv_tip_label3));
            tv_tip_label3.setText(Html.fromHtml(getString(R.string.step_three)));
            dialog.show();
            dialog.setCancelable(false);
        } else if (countdownNotStarted && isServiceBound()) {
            countdownNotStarted = false;
            if (getService().isRunning())
                getService().reset();
            if (timeLimitEnabled) {
            	Log.e(logTag, "开始计时------------------>");
                countingDown = true;
                getService().setCallbacks(tickRunnable,refreshRunnable);
                // countdownMillis was computed in onCreate from the intent's minutes.
                getService().startCountdown(countdownMillis);
                refreshRemindLabel(getService().getRemainingMinutes());
            }
            // With no "cus" apps for this kid, a dialog offers to dismiss or open the
            // configuration; otherwise the first voice prompt plays when a limit is set.
            int count = DownloadManager.getInstance().getAppCount("cus", kidId);
   
            Log.e(logTag, "应用数量------------------>"+count);
            if (count == 0) {
            	Log.e(logTag, "showNoAppDialog------------------>");
                CustomDialog dialog = new CustomDialog(this);
                dialog.setContentView(R.layout.layout_no_add_app);
                dialog.setButtonListener(R.id.dialog_start_choice, new DismissDialogListener(this,dialog));
                dialog.setButtonListener(R.id.dialog_open_config, new DismissAndOpenConfigListener(this,dialog));
                dialog.show();
            } else {
                if (timeLimitEnabled) {
                    robotSayService(true);
                }
            }
        }
    }

    @Override
    public final boolean onEvent(Object sender, Event event) {
        if (event.type == EventType.ONEAPPWALL_RELOAD) {
            // Clears the loading flag that onCreate sets.
            AppConfig.loadingAppWall = false;
            ArrayList apps = (ArrayList) event.get("APPWALL_RELOAD_KEY_APPLICATIONINFOS");
            Integer pageIndex = (Integer) event.get("ONEAPPWALL_RELOAD_KEY_PAGEID");
            // Only a non-empty list with a page id is applied, and grid changes are posted to the
            // UI thread because events may arrive from the loader thread that initKidWall starts.
            if (pageIndex != null && apps != null && apps.size() > 0) {
                runOnUiThread(new AddAppsToGridRunnable(this, pageIndex, apps));
            }
        } else if (event.type == EventType.PACKAGE_ADDED) {
            AppItem appinfo = (AppItem) event.get("applicationinfo");
            if (appinfo != null) {
                String packagename = appinfo.packageName;
                runOnUiThread(new NotifyTagItemRunnable(this,packagename,appinfo));
            }
        } else if (event.type == EventType.PACKAGE_REMOVED) {
            String packagename = (String) event.get("packagename");
            if (!StringUtils.isEmpty(packagename)) {
                runOnUiThread(new NotifyTagRemovedRunnable(this,packagename));
            }
        }
        // Every event returns false.
        return false;
    }

    @Override
    protected final CountdownState[] getWaitingStates() {
        // The parent class reads these shared static arrays; the finished states appear in both
        // the waiting and the end list.
        return waitingStates;
    }

    @Override
    protected final CountdownState[] getEndStates() {
        return endStates;
    }

    @Override
    protected final void onAfterServiceDisconnected() {
    	Log.e(logTag, "onAfterServiceDisconnected------------------");
        // The refresh timer reads from the service, so it stops when the service disconnects.
        cancelRefreshTimer();
    }

    @Override
    protected final String getLogTag() {
        return logTag;
    }

    @Override
    public void onAttachedToWindow() {
    	Log.e("LifeCycle", "onAttachedToWindow------------------>");
        // Only when this is the default home and the API level is 10 or lower, the window type is
        // changed before the window attaches.
        if (AppUtils.isDefaultHome() && (Build.VERSION.SDK_INT <= 10)) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        // Back only toggles the menu and never reaches super, so it does not finish the activity;
        // it is ignored while the time-out view is showing.
        if (timeOutView == null || !(timeOutView.isShown())) {
            toggleMenu();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.clockfloatmenu:
            toggleMenu();
            break;
        case R.id.clockfloatmenu_info:
            Stats.trackEventLabel(MyApplication.getInstance(), "click_appwall_clock", "click_clock");
            // Tapping the minutes label plays a scale animation and a non-first voice prompt.
            Animation rotate = AnimationUtils.loadAnimation(this, R.anim.clockfloat_scale_anim);
            remindLabel.startAnimation(rotate);
            robotSayService(false);
            break;
        case R.id.menupanel:
            // Tapping the panel background only collapses an open menu.
            if (expanded)
                toggleMenu();
            break;
        case R.id.menu_volume:
            // Flips the per-kid voice setting, which defaults to on, and swaps the icon to match;
            // the menu then closes.
            if (Prefs.getBoolean("kid_robot_say_" + kidId, true)) {
                Stats.trackEventLabel(this, "click_kiddesk_menu", "volume_close");
                Prefs.putBoolean("kid_robot_say_" + kidId, false);
                volumeButton.setImageResource(R.drawable.childlauncher_volume_close);
            } else {
                Stats.trackEventLabel(this, "click_kiddesk_menu", "volume_open");
                Prefs.putBoolean("kid_robot_say_" + kidId, true);
                volumeButton.setImageResource(R.drawable.childlauncher_volume_open);
            }
            toggleMenu();
            break;
        case R.id.menu_exit:
            Stats.trackEventLabel(this, "click_kiddesk_menu", "exit_app");
            String title = getResources().getString(R.string.download_page_delete_selected_dialog_title);
            String content = getResources().getString(R.string.dialog_confirm_cancel_content);
            // Exit asks for confirmation through DialogHelper with a RefreshRunnable, then closes
            // the menu.
            DialogHelper.show(this, title, new RefreshRunnable(this), true);
            toggleMenu();
            break;
        case R.id.menu_add_app:
            Stats.trackEventLabel(this, "click_kiddesk_menu", "addsystemapp");
            String title2 = getResources().getString(R.string.add_app_start_dialog_title);
            String content2 = getResources().getString(R.string.dialog_confirm_cancel_content);
            // Adding an app also goes through a confirmation dialog, with StartChoiceRunnable, and
            // then closes the menu.
            DialogHelper.show(this, title2, new StartChoiceRunnable(this), true);
            toggleMenu();
            break;
        case R.id.tiptext:
            hideTipViews();
            break;
        case R.id.imageView_back_not_home:
            hideTipViews();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
    	Log.e("LifeCycle", "onCreate------------------>");
        super.onCreate(bundle);
        if (AppUtils.isDefaultHome() && (Build.VERSION.SDK_INT <= 10)) {
            getWindow().setFlags(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
        setContentView(R.layout.activity_child_launcher);
        StatsManager.playSound(this, StatsEvent.Comein);
        // Registration is paired with the unregister in onDestroy.
        EventBus.getInstance().register(this);
        Log.e(logTag, "getParams------------------>");
        Intent intent = getIntent();
        if (intent != null) {
            kidId = intent.getStringExtra("kidid");
            Log.e(logTag, "kidId------------------>" + kidId);
            // The key is spelled "remind_minite", matching what start2 and setDefaultHome write.
            remindMinutes = intent.getIntExtra("remind_minite", 0);
            Log.e(logTag, "remindTotalMinite-----------------remindTotalMinite->" + remindMinutes);
            showSetHomeDialog = intent.getBooleanExtra("is_show_set_home", false);
            Log.e(logTag, "isShowSetHomeDialog-----------------isShowSetHomeDialog->" + showSetHomeDialog);
        }
        // remindTotalMinite=0;不计时
        if (remindMinutes <= 0) {
            // -1 hides the label and stops robotSayService from prompting.
            remindMinutes = -1;
            timeLimitEnabled = false;
        } else {
            timeLimitEnabled = true;
            // Example: 30 minutes gives 1,800,000 ms. The product is computed in int, so totals
            // above 35,791 minutes overflow before being widened to long.
            countdownMillis = remindMinutes * 60 * 1000;
        }
        Log.e(logTag, "isShowSetHomeDialog-----------------timeLimit->" + timeLimitEnabled);
        // Set before the grid loads and cleared when onEvent receives a reload.
        AppConfig.loadingAppWall = true;
        contentFrame = (FrameLayout) findViewById(R.id.cil_contentview);
        yunImage = (ImageView) findViewById(R.id.clockfloatmenu_image);
        menuButton = (ImageView) findViewById(R.id.clockfloatmenu);
        iconImage = (ImageView) findViewById(R.id.icon_image);
        remindLabel = (TextView) findViewById(R.id.clockfloatmenu_info);
        menuPanel = findViewById(R.id.menupanel);
        menuButton.setOnClickListener(this);
        remindLabel.setOnClickListener(this);
        findViewById(R.id.imageView_back_not_home).setOnClickListener(this);
        findViewById(R.id.tiptext).setOnClickListener(this);
        menuPanel.setOnClickListener(this);
        volumeButton = (ImageView) findViewById(R.id.menu_volume);
        if (Prefs.getBoolean("kid_robot_say_" + kidId, true)) {
            volumeButton.setImageResource(R.drawable.childlauncher_volume_open);
        } else {
            volumeButton.setImageResource(R.drawable.childlauncher_volume_close);
        }
        exitButton = (ImageView) findViewById(R.id.menu_exit);
        addAppButton = (ImageView) findViewById(R.id.menu_add_app);
        // This order sets each button's animation index in toggleMenu.
        menuButtons = new ImageView[] { volumeButton, exitButton, addAppButton };
        volumeButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        addAppButton.setOnClickListener(this);

        if (Prefs.isShowTips()) {
            findViewById(R.id.popup_bubble_tip1).setVisibility(View.VISIBLE);
            findViewById(R.id.tiptext).setVisibility(View.VISIBLE);
        }
        iconImage.setImageResource(iconResIds[iconIndex]);
        // Shows the starting total, or hides the label when there is no limit.
        refreshRemindLabel(remindMinutes);
        int pageIndex = iconIndex;
        initKidWall(pageIndex);

    }

    /**
     * 初始化儿童桌面
     * 
     * @param pageIndex 图标索引
     */
    private void initKidWall(int pageIndex) {
        Log.e(logTag, "initKidWall------------------>");
        iconIndex = pageIndex;
        pageLayout = (DragScrollLayout) findViewById(R.id.drag_view);
        // KidWallConfig is initialized before any page reads numColumns or density.
        KidWallConfig.init(this);
        wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fillParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        fillParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Clearing the views and both lists restarts page indices at 0, which createPage relies
        // on.
        pageLayout.removeAllViews();
        pageData.clear();
        pages.clear();
        pageLayout.setPageListener(new ChildTabSelectListener(this));
        KidWallConfig.rowCount = 4;
        // The app grid loads on a background thread; its results come back through onEvent.
        new Thread(new LoadAppGridRunnable(this)).start();
        DownloadManager2.getInstance().setListener(new TagUpdateListener(this));
        Log.e(logTag, "initTimeOutView------------------>");
        timeOutView = findViewById(R.id.timeoutview);
        timeOutView.setOnClickListener(new ShowPanelOnClickListener(this));
        leftYunView = findViewById(R.id.yunview_left);
        rightYunView = findViewById(R.id.yunview_right);
        // The time-out view starts hidden, so onBackPressed toggles the menu until animIn shows
        // it.
        timeOutView.setVisibility(View.GONE);
        bottomView = findViewById(R.id.collection_bottom_height);
        bottomView.setOnClickListener(new DefaultLauncherClickListener(this));
    }


    @Override
    protected void onDestroy() {
    	Log.e("LifeCycle", "onDestroy------------------>");
        // Paired with the register call in onCreate.
        EventBus.getInstance().unregister(this);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
    	Log.e("LifeCycle", "onPause------------------>");

        super.onPause();
        Log.e(logTag, "releaseWakeLock------------------");
        // A held wake lock is released and the field cleared so onResume creates a new one.
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
        wakeLock = null;
        // The home watcher flag is off while in the background and set back on in onResume.
        HomeWatcherReceiver.enabled = false;
    }

    @Override
    protected void onResume() {
    	Log.e("LifeCycle", "onResume------------------>");
        super.onResume();
        Log.e(logTag, "loadPreferences------------------");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Log.e(logTag, "loadFromPreferencesKeepDisplayOn------------------");
        keepScreenOn = sharedPreferences.getBoolean(SettingsKeys.KEEP_DISPLAY_ON, SettingsKeys.KEEP_DISPLAY_ON_DEFAULT);
        Log.e(logTag, "acquireWakeLock------------------");
        if (keepScreenOn) {
            // A bright-screen wake lock is acquired on each resume when the keep-on setting is
            // true, and released in onPause.
            wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, logTag);
            wakeLock.acquire();
        }
        if (AppUtils.isDefaultHome()) {
            // The watcher is registered only when this app is the default home.
            MyApplication.getInstance().registerHomeWatcher();
        }
        HomeWatcherReceiver.enabled = true;
    }

    @Override
    protected void onStart() {
    	Log.e("LifeCycle", "onStart------------------>");

        super.onStart();
        // Paired with cancelRefreshTimer in onStop; it does nothing until the service is bound.
        startRefreshTimer();
    }

    @Override
    protected void onStop() {
    	Log.e("LifeCycle", "onStop------------------>");
        super.onStop();
        cancelRefreshTimer();
    }


}
