/*
 * Runs the child's app wall: onCreate sends the user elsewhere unless a kid session and launch
 * extras are valid, then builds the paged app grids from data loaded on a background thread.
 * Remaining countdown time from the bound countdown service is shown as the reminder text,
 * refreshed by a RefreshTimer while counting down. Back opens a pause dialog that pauses the
 * countdown, and its runnables resume, stop or exit. The static helpers take the activity as an
 * argument and are called by the separate listener, runnable and animation classes, which share
 * its package-private fields. Bus events for reloads and package changes are handled on the UI
 * thread.
 */
package com.evmeria.android.ihome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.service.ClockFloatingService;
import com.evmeria.android.ihome.timer.CountdownServiceClient;
import com.evmeria.android.ihome.timer.service.CountdownService;
import com.evmeria.android.view.DragScrollLayout;
import com.evmeria.android.view.InScrollDragGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主界面多屏显示应用的界面
 */
public class AppWallActivity extends CountdownServiceClient implements
		MessageListener {

	public final static String TAG = com.evmeria.android.ihome.AppWallActivity.class.getName();

	/**
	 * Returned from getActiveStates to the countdown client base class; unlike finishStates it
	 * holds the waiting, running, paused and beeping states and leaves out EXIT.
	 */
	private static final CountdownState[] activeStates = {
		CountdownState.WAITING,
		CountdownState.COUNTING_DOWN,
		CountdownState.PAUSED,
		CountdownState.BEEPING,
		CountdownState.FINISHED,
		CountdownState.FINISHED_AUTOMATICALLY,
	};

	/**
	 * Returned from getFinishStates; FINISHED and FINISHED_AUTOMATICALLY appear in both arrays.
	 */
	private static final CountdownState[] finishStates = {
		CountdownState.FINISHED,
		CountdownState.FINISHED_AUTOMATICALLY,
		CountdownState.EXIT,
	};


	String kidId = null;
	boolean goToKiddesk = false;
	/**
	 * Minutes taken from the "remind_minite" extra; set to -1 when the extra is zero or negative,
	 * which also turns remindEnabled off.
	 */
	int remindMinute = 0;
	boolean remindEnabled = true;
	private CountdownDuration countdownDuration;

	DragScrollLayout pageLayout;
	LinearLayout dualPageLayout;
	InScrollDragGridView currentGrid;
	FrameLayout contentFrame;
	ImageView headerImage;
	LinearLayout.LayoutParams wrapParams;
	LinearLayout.LayoutParams fillParams;
	Animation reminderAnim;
	Animation pageOutAnim;
	Animation pageInAnim;
	Animation bottomInAnim;
	Animation bottomOutAnim;
	Animation blinkAnim;
	ImageView stateImage;

	ArrayList<InScrollDragGridView> gridViews = new ArrayList<InScrollDragGridView>();
	ArrayList<ArrayList<SparseArray<Object>>> pageData = new ArrayList<ArrayList<SparseArray<Object>>>();
	/**
	 * Indexed by currentState in setupPages, so any startup state passed there must be 0 to 3.
	 */
	int stateIcons[] = new int[] {
		R.drawable.countdown_icon_green,
		R.drawable.countdown_icon_yellow,
		R.drawable.countdown_icon_gray,
		R.drawable.countdown_icon_red,
	};

	int currentState = 0;
	/**
	 * Set back to false by startLoading and to true by markResumed; resumeDownloads runs only
	 * while both this and needsReload are true.
	 */
	boolean resumed = false;
	boolean needsReload = false;
	boolean showFirstPageTip = false;
	/**
	 * Holds tip views in page creation order while tips are enabled; index 0 is the first-page
	 * tip, which hideFirstTip relies on.
	 */
	ArrayList<View> pageViews = new ArrayList<View>();

	private Runnable resumeTask = new ResumeRunnable(this);

	private Runnable pauseTask = new PauseRunnable(this);

	private Runnable stopTask = new StopRunnable(this);

	private Runnable exitTask = new ExitRunnable(this);

	/**
	 * Defaults only; showPanels overwrites both with the measured screen size before using them.
	 */
	int screenWidth = 480;
	int screenHeight = 800;
	private CountDownTimer refreshTimer;
	private boolean keepScreenOn;
	/**
	 * Acquired in onResume only when the keep-display-on preference is set, and released and
	 * nulled in onPause and onStop so each resume creates a fresh lock.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * Duration in milliseconds for both panel slide animations.
	 */
	long animDuration = 1000L;
	Handler handler = new Handler();
	View overlayView, leftPanel, rightPanel;
	View bottomView;
	/**
	 * Created once by showPauseDialog and then reused, so its listeners are attached only once.
	 */
	CountdownDialog countdownDialog;
	int leftWidth, rightWidth;
	/**
	 * Show the app wall
	 * @param context
	 * @param kidId
	 */

	public static boolean startWall(Context context, String kidId, int remindMinutes, boolean goToKiddesk) {
		// Returns false without side effects when there is no context or the kid id is blank.
		if (context != null && !StringUtils.isBlank(kidId)) {
			// onCreate sends the user to the account screen when this flag is false, so it must be
			// set before the activity starts.
			AppWallState.active = true;
			MyApplication.getInstance().setUserId(kidId + "");
			StatsManager.playSound(context, StatsEvent.Comein);

			Intent intent = new Intent(context, AppWallActivity.class);
			// These extra keys must match the ones read in onCreate, including the "remind_minite"
			// spelling.
			intent.putExtra("kidid", kidId);
			intent.putExtra("anim_goto_kiddesk", goToKiddesk);
			intent.putExtra("remind_minite", remindMinutes);

			context.startActivity(intent);

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Shows the remaining reminder minutes in the reminder text, or a continue label while the
	 * pause dialog is open. The view's tag remembers the last value shown, so repeated refresh
	 * ticks with the same minute count do not reset the text.
	 */
	private void setRemindText(int countdownMinutes) {
		// With the reminder disabled, or for a negative count, the text is hidden and the tag
		// reset to 0, which also keeps sayRemainingTime silent.
		if (remindEnabled && countdownMinutes >= 0) {

			if (countdownDialog != null && countdownDialog.isShowing()) {

				findViewById(R.id.appw_remind_text).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.appw_remind_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.countdown_left_key_text_size));
				((TextView)findViewById(R.id.appw_remind_text)).setText(R.string.countdown_continue);

				return;
			}

			// The tag is null on first use, so the first call always updates the text.
			Integer lastCountdownMinutes = (Integer)findViewById(R.id.appw_remind_text).getTag();

			int remindTime = remindMinute;
			// The displayed value is countdownMinutes + 1, capped at remindMinute; with
			// remindMinute 30, a count of 12 shows "13" and a count of 30 shows "30".
			if (lastCountdownMinutes == null || countdownMinutes != lastCountdownMinutes.intValue()) {
				findViewById(R.id.appw_remind_text).setTag(countdownMinutes);

				findViewById(R.id.appw_remind_text).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.appw_remind_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.countdown_left_text_size));
				((TextView)findViewById(R.id.appw_remind_text)).setText((countdownMinutes < remindTime ? countdownMinutes + 1 : remindTime) + "");
			}

		} else {
			findViewById(R.id.appw_remind_text).setTag(0);
			findViewById(R.id.appw_remind_text).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Leaves the kid session before starting the chosen app: it records the exit time, clears the
	 * session and cancels the countdown, so no timer keeps running under the other app.
	 */
	private void launchApp(AppItem info) {
		if (info != null) {
			if (!StringUtils.isEmpty(kidId)) 
				DownloadManager.getInstance().saveExitTime(kidId, System.currentTimeMillis());
			MyApplication.getInstance().clearUserSession();
			cancelCountdown2();
			Stats.trackEventLabel(this, "exit_app", "kiddesk");
			
			Intent intent = new Intent(Intent.ACTION_MAIN);
			// The AppItem's category field is used as the activity class name here.
			intent.setClassName(info.packageName, info.category);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(intent);
			// Closes every activity of the application after the target app has started.
			MyApplication.getInstance().finishAllActivities();
		}
	}

	/**
	 * Resets the pager and the page and grid lists before wiring listeners, so it can be called
	 * again without leaving stale pages; startupState picks the state icon.
	 */
	final void setupPages(int startupState) {
		currentState = startupState;
		pageLayout = (DragScrollLayout)findViewById(R.id.main_page);
		KidWallConfig.init(this);
		wrapParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fillParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		fillParams.gravity = Gravity.CENTER_HORIZONTAL;
		stateImage = (ImageView)findViewById(R.id.appw_state);
		contentFrame = (FrameLayout)findViewById(R.id.content_frame);
		headerImage = (ImageView)findViewById(R.id.first_kid_header);
		pageLayout.removeAllViews();
		pageData.clear();
		gridViews.clear();
		pageLayout.setPageListener(new ScrollPageListener(this));
		findViewById(R.id.sub_nav_btn).setOnClickListener(new MenuClickListener(this));
		stateImage.setImageResource(stateIcons[startupState]);
		((ImageView)findViewById(R.id.appw_kid_header)).setImageDrawable(loadHeader());
		// Passing remindMinute makes the first display show the full reminder time, because a
		// count equal to remindMinute is shown unchanged.
		setRemindText(remindMinute);
		blinkAnim = AnimationUtils.loadAnimation(this, R.anim.clign_countdown);

		findViewById(R.id.appw_remind_text).setOnClickListener(new ReminderClickListener(this));
		// The kiddesk counter is shown only when this app is the default home screen.
		if (AppUtils.isDefaultHome()) {
			findViewById(R.id.tv_kiddesk_count).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tv_kiddesk_count).setVisibility(View.GONE);
		}
	}

	/**
	 * Falls back to the default icon, chosen by the isFemale flag, when the kid record is missing,
	 * the header path is empty or missing on disk, or decoding fails or runs out of memory.
	 */
	private Drawable loadHeader() {
		JsonMap info = DownloadManager.getInstance().getKid(kidId);
		if (info == null) {
			return getResources().getDrawable(HomeUtils.getIconRes(MyApplication.getInstance().isFemale));
		}
		String path = info.getString("header");
		File file = new File(path);
		if (StringUtils.isEmpty(path) || !file.exists()) {
			return getResources().getDrawable(HomeUtils.getIconRes(MyApplication.getInstance().isFemale));
		}
		Bitmap bitmap = null;
		try {
			// An OutOfMemoryError from a large image is caught, so bitmap stays null and the
			// fallback icon is used.
			bitmap = BitmapFactory.decodeFile(path);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap != null ? new BitmapDrawable(bitmap) : getResources().getDrawable(HomeUtils.getIconRes(MyApplication.getInstance().isFemale));
	}

	/**
	 * Clearing resumed first keeps resumeDownloads from running on stale page data until the
	 * loader marks the activity resumed again.
	 */
	final void startLoading() {
		resumed = false;
		KidWallConfig.mode = 4;
		// Page data is built on a separate thread so the UI thread is not blocked.
		new Thread(new DataLoader(this)).start();
	}

	/**
	 * Opens the pause dialog and pauses a countdown that is running, stopping the refresh timer so
	 * the reminder text no longer changes. The floating clock service is closed even when the
	 * dialog was already open.
	 */
	final void showPauseDialog() {
		if (countdownDialog == null) {
			countdownDialog = new CountdownDialog(this, kidId);
			countdownDialog.setCancelable(true);
			countdownDialog.setCanceledOnTouchOutside(true);
			countdownDialog.setListeners(pauseTask, resumeTask, stopTask, exitTask);
		}
		CountdownDialog dialog = countdownDialog;
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
			// pause a running countdown while the dialog is shown
			if (isServiceBound() && getService().isCountingDown()) {
				Log.d(TAG, "pauseCountdown()");
				if (isServiceBound()) {
					getService().pause();
					Log.d(TAG, "countdown paused");
					// With the dialog now showing, setRemindText(1) takes its dialog branch and
					// shows the continue label instead of a minute count.
					cancelRefreshTimer2();
					setRemindText(1);
				} else {
					Log.w(TAG, "service not bound in pauseCountdown()");
				}
				setRemindText(1);
			}
		}
		stopFloatingService();
	}

	/**
	 * Resumes the service countdown and restarts the refresh timer from the remaining time; does
	 * nothing but log when the service is unbound.
	 */
	final void continueCountdown() {
		Log.d(TAG, "continueCountdown()");
		if (isServiceBound()) {
			getService().resume();
			Log.d(TAG, "countdown continued");
			startRefreshTimer2();
		} else {
			Log.w(TAG, "service not bound in startOrContinueCountdown");
		}
	}

	/**
	 * Cancels the service countdown together with the refresh timer, since the timer reads
	 * remaining time from the service.
	 */
	final void cancelCountdown2() {
		Log.d(TAG, "cancelCountdown()");
		Log.d(TAG, "stopCountdown()");
		if (isServiceBound()) {
			getService().cancel();
			Log.d(TAG, "countdown stopped");
			cancelRefreshTimer2();
		} else {
			Log.w(TAG, "service not bound in stopCountdown()");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_wall);
		// Each check below runs only while no earlier one has already redirected and finished the
		// activity, so the order sets priority: parents center, welcome logo, no kids, inactive
		// wall, then missing user id.
		boolean handled = false;
		
		// The fresh-start flag is cleared on first use, so this redirect happens at most once per
		// application start.
		if (MyApplication.getInstance().freshStart) {
			MyApplication.getInstance().freshStart = false;
			if (AppUtils.isDefaultHome()) {
				Intent intent = new Intent(this, ParentsCenterActivity.class);
				intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				handled = true;
			}
		}
		if (!handled) {
			// The logo preference is switched off before showing the welcome screen, so it is
			// shown only on the first launch.
			if (Prefs.getBoolean("is_show_logo", true)) {
				Prefs.putBoolean("is_show_logo", false);
				startActivity(new Intent(this, WelcomeActivity.class));
				finish();
				handled = true;
			}
		}
		if (!handled) {
			if (!DownloadManager.getInstance().hasKids()) {
				startActivity(new Intent(this, WelcomeActivity.class));
				finish();				
				handled = true;
			}
		}
		if (!handled) {
			// Opening the wall without startWall, for example as the home screen, leaves this flag
			// false and forces account selection.
			if ( ! AppWallState.active) {
				MyApplication.getInstance().userId = "";
				kidId = null;
				startActivity(new Intent(this, AccountActivity.class));
				finish();
				handled = true;
			}
		}
		if (!handled) {
			if (StringUtils.isEmpty(MyApplication.getInstance().userId)) {
				startActivity(new Intent(this, AccountActivity.class));
				finish();				
				handled = true;
			} else {
				kidId = MyApplication.getInstance().userId;
			}
		}
		if (!handled) {
			ScreenSize holder = ScreenSize.of(this);
			AppConfig.screenWidth = holder.width;
			AppConfig.screenHeight = holder.height;
			// From here, handled means the launch extras are missing or the kid id is blank, and
			// the activity simply finishes.
			if (getIntent() == null || getIntent().getExtras() == null) {
				handled = true;
			} else {
				Bundle bundle = getIntent().getExtras();
				kidId = bundle.getString("kidid");
				if (StringUtils.isBlank(kidId)) {
					handled = true;
				} else {
					goToKiddesk = bundle.getBoolean("anim_goto_kiddesk", false);
					remindMinute = bundle.getInt("remind_minite", 0);
					// Example: 90 minutes gives a duration built from 90 / 60 = 1 and 90 % 60 =
					// 30; a value of 0 disables the reminder.
					if (remindMinute <= 0) {
						remindEnabled = false;
						remindMinute = -1;
					} else {
						remindEnabled = true;
						countdownDuration = new CountdownDuration(TimeFormatter.toDuration(remindMinute / 60, remindMinute % 60));
					}
				}
			}
			if (handled) {
				finish();
			} else {
				// Registered only on a successful start; onDestroy unregisters it.
				EventBus.getInstance().register(this);
				overlayView = findViewById(R.id.overlay_view);
				overlayView.setOnClickListener(new OverlayClickListener(this));
				leftPanel = findViewById(R.id.left_panel);
				rightPanel = findViewById(R.id.right_panel);
				overlayView.setVisibility(View.GONE);

				bottomView = findViewById(R.id.bottom_bar);
				bottomView.setOnClickListener(new BottomClickListener(this));
				needsReload = false;
				// Pages are set up with state 0 before loading starts, so the grid views exist
				// when the loader delivers data.
				setupPages(0);
				startLoading();

				if (reminderAnim == null) {
					reminderAnim = AnimationUtils.loadAnimation(this, R.anim.clign);
					reminderAnim.setFillBefore(true);
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the pause dialog unless the overlay is visible; volume keys go to the default
		// handling, and every other key is consumed by returning true.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (overlayView == null || (overlayView != null && overlayView.getVisibility() != View.VISIBLE)) {
					showPauseDialog();
				}
				break;
			default:
				if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
					return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.e(TAG, "onNewIntent");
		super.onNewIntent(intent);
		// Closes a pause dialog left open from before the relaunch.
		if (countdownDialog != null && countdownDialog.isShowing()){
			countdownDialog.dismiss();
		}
		// kidId comes only from onCreate, so without it the wall has no session and sends the user
		// to account selection.
		if (StringUtils.isEmpty(kidId)) {
			startActivity(new Intent(this, AccountActivity.class));
			finish();				
		}
	}
	
	@Override
	protected void onPause() {
		// Paired with the acquisition in onResume, so the screen lock is never held while the
		// activity is not in front.
		releaseWakeLock2();
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.e(TAG, "onResume");
		super.onResume();
		Log.d(TAG, "loadPreferences()");
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

		keepScreenOn = preferences.getBoolean(SettingsKeys.KEEP_DISPLAY_ON, SettingsKeys.KEEP_DISPLAY_ON_DEFAULT);

		Log.d(TAG, "acquireWakeLock()");
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held.
        if (keepScreenOn) {
            PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
            wakeLock.acquire();
        }

        // Keeps the flag true on every return so a later onCreate does not redirect to the account
        // screen.
        AppWallState.active = true;

		// When the overlay is already up, its inner navigation button container is shown again.
		if (overlayView != null && overlayView.getVisibility() == View.VISIBLE) {
			((View)findViewById(R.id.overlay_nav_innerbtn).getParent()).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStop() {
		Log.d(TAG, "onStop()");
		// The timer is cancelled here so it does not keep ticking while the activity is not
		// visible.
		cancelRefreshTimer2();
		releaseWakeLock2();
		super.onStop();
		stopFloatingService();
	}
	
	/**
	 * Closes the floating clock by starting the service with a "close" extra rather than stopping
	 * it directly.
	 */
	private void stopFloatingService() {
		Intent close = new Intent(this, ClockFloatingService.class);
		close.putExtra("close", true);
		startService(close);
	}

	@Override
	public final boolean onEvent(Object sender, Event e) {
		// Every branch returns false. Work that touches views is posted with runOnUiThread so it
		// runs on the UI thread whatever thread sent the event.
		if (e.type == EventType.ONEAPPWALL_RELOAD) {
			ArrayList<AppItem> applicationinfos = (ArrayList<AppItem>) e
					.get("APPWALL_RELOAD_KEY_APPLICATIONINFOS");
			Integer pageid = (Integer) e
					.get("ONEAPPWALL_RELOAD_KEY_PAGEID");
			// Reload events without a page id or with an empty app list are ignored.
			if (pageid == null || applicationinfos == null
					|| applicationinfos.size() <= 0) {
				return false;
			}
			runOnUiThread(new ReloadRunnable(this, pageid, applicationinfos));
		}
		else if (e.type == EventType.CONFIGAPPWALL_RETURN) {
			runOnUiThread(new ConfigReturnRunnable(this));
		} else if (e.type == EventType.PACKAGE_ADDED) {
			AppItem info = (AppItem)e.get("applicationinfo");
			if (info != null) {
				String packageName = info.packageName;
				runOnUiThread(new PackageAddedRunnable(this, packageName, info));
			}
		} else if (e.type == EventType.PACKAGE_REMOVED) {
			String packageName = (String)e.get("packagename");
			if (!StringUtils.isEmpty(packageName)) {
				runOnUiThread(new PackageRemovedRunnable(this, packageName));
			}
		}

		return false;
	}

	@Override
	protected final CountdownState[] getActiveStates() {
		return activeStates;
	}

	@Override
	protected final CountdownState[] getFinishStates() {
		return finishStates;
	}

	@Override
	protected final String getLogTag() {
		return TAG;
	}

	/**
	 * Reacts to countdown state changes passed in by the base client: a running countdown starts
	 * the refresh timer and a paused one updates the reminder text; all other states are ignored.
	 */
	@Override
	protected final void handleState2(CountdownState state) {
		Log.d(TAG, "handleState(" + state + ")");

		switch (state) {

			case WAITING:
				break;

			case COUNTING_DOWN:
				Log.d(TAG, "COUNTING_DOWN");
				startRefreshTimer2();
				break;

			case PAUSED:
				Log.d(TAG, "PAUSED");
				setRemindText(1);
				break;

			default:
				break;

		}
	}

	private void releaseWakeLock2() {
		Log.d(TAG, "releaseWakeLock()");
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		// The field is nulled even when the lock was not held, so the next onResume starts from no
		// lock.
		wakeLock = null;
	}

	/**
	 * The timer is created for the service's remaining time, so it runs no longer than the
	 * countdown; nothing happens when the service is unbound.
	 */
	private void startRefreshTimer2() {
		Log.d(TAG, "startRefreshTimer()");
		if (isServiceBound()) {
			long remainingMillis = getService().getRemainingMillis();
			refreshTimer = new RefreshTimer(this, remainingMillis);
			refreshTimer.start();
		}
	}

	/**
	 * Safe to call repeatedly; the field is nulled after cancelling.
	 */
	private void cancelRefreshTimer2() {
		Log.d(TAG, "cancelRefreshTimer()");
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	/**
	 * The refresh timer reads from the service, so it is stopped both before and after the service
	 * disconnects.
	 */
	@Override
	protected final void onBeforeServiceDisconnected2() {
		Log.d(TAG, "onBeforeServiceDisconnected()");
		cancelRefreshTimer2();
	}

	@Override
	protected final void onAfterServiceDisconnected2() {
		Log.d(TAG, "onAfterServiceDisconnected()");
		cancelRefreshTimer2();
	}

	/**
	 * Given to the service together with tickTask in onStartClicked2 as its finish and tick
	 * callbacks.
	 */
	private Runnable finishTask = new FinishRunnable(this);

	/**
	 * The bottom animations travel the content frame's height, which is 0 until layout has
	 * happened, so this must run after the frame has been measured.
	 */
	public final void initAnimations() {
		pageInAnim = AnimationUtils.loadAnimation(this, R.anim.page_in);
		pageOutAnim = AnimationUtils.loadAnimation(this, R.anim.page_out);

		bottomOutAnim = new TranslateAnimation(0, 0, 0, contentFrame.getHeight());
		bottomOutAnim.setInterpolator(new LinearInterpolator());
		bottomOutAnim.setFillAfter(true);
		bottomOutAnim.setDuration(300L);
		bottomInAnim = new TranslateAnimation(0, 0, contentFrame.getHeight(), 0);
		bottomInAnim.setInterpolator(new LinearInterpolator());
		bottomInAnim.setFillAfter(true);
		bottomInAnim.setDuration(300L);

		// The page animations report their end to listener classes that keep the page switch
		// going.
		pageInAnim.setAnimationListener(new PageInEndListener(this));
		pageOutAnim.setAnimationListener(new PageOutEndListener(this));
	}
	
	private Runnable tickTask = new TickRunnable(this);

	/**
	 * Cleared on the first start and by stopActiveCountdown, so later start clicks return early
	 * and a countdown is started at most once.
	 */
	boolean startAllowed = true;

	@Override
	public final void onStartClicked2(CountdownService service) {
		super.onStartClicked2(service);
		// The base handler still runs for repeated clicks; only the work below is skipped.
		if (!startAllowed) {
			return;
		}
		Log.d(TAG, "onStartClicked()");
		if (isServiceBound()) {
			// The flag is cleared before the service calls, so a second click during startup is
			// ignored.
			startAllowed = false;
			boolean wasActive = getService().isActive();
			// will cancel any active countdown
			if (wasActive) {
				getService().stop();
			}

			// With the reminder disabled, no countdown is started, but the CountdownStarter below
			// still runs.
			if (remindEnabled) {
				countdownStarted = true;
				// Callbacks are set before start so the first tick and the finish reach this
				// activity.
				getService().setCallbacks(finishTask, tickTask);
				Log.d(TAG, "startCountdown()");
				Log.d(TAG, "starting countdown with " + countdownDuration.getMillis() + " milliseconds");
				getService().start(countdownDuration);
				Log.d(TAG, "countdown started");
				onCountdownStarted();
			}

			new CountdownStarter(this).start();
		} else {
			Log.e(TAG, "service not bound in onStartClicked()");
		}
	}

	boolean countdownStarted = false;

	/**
	 * Blocks further starts and stops a countdown that is active; does nothing when the service is
	 * unbound.
	 */
	static void stopActiveCountdown(AppWallActivity activity) {
		if (activity.isServiceBound()) {
			activity.startAllowed = false;
			if (activity.getService().isActive()) {
				activity.getService().stop();
			}
		}
	}

	// slides the left and right panels out of the screen
	static void hidePanels(AppWallActivity activity) {
		// The measured widths are used only when the screen size is unknown; otherwise the panels
		// are resized from the screen width.
		int leftWidth = activity.leftPanel.getWidth();
		int rightWidth = activity.rightPanel.getWidth();
		ScreenSize holder = ScreenSize.of(activity);
		int width = holder.width;
		int height = holder.height;
		if (height > 0 || width > 0) {
			// Example: a 480-pixel-wide screen gives a 303-pixel left panel and a 297-pixel right
			// panel; 720 pixels gives 454 and 445 after integer division.
			leftWidth = width * 303 / 480;
			rightWidth = width * 297 / 480;
			activity.leftPanel.setLayoutParams(new RelativeLayout.LayoutParams(leftWidth, height));
			activity.rightPanel.setLayoutParams(new RelativeLayout.LayoutParams(rightWidth, height));
		}
		// The left panel slides left by its own width and the right panel moves from its shown
		// position to fully past the right edge.
		TranslateAnimation leftAnimation = new TranslateAnimation(0.0F, -leftWidth, 0.0F, 0.0F);
		leftAnimation.setDuration(activity.animDuration);
		TranslateAnimation rightAnimation = new TranslateAnimation(width - rightWidth, width, 0.0F, 0.0F);
		rightAnimation.setDuration(activity.animDuration);
		leftAnimation.setInterpolator(activity, android.R.anim.accelerate_decelerate_interpolator);
		rightAnimation.setInterpolator(activity, android.R.anim.accelerate_decelerate_interpolator);
		leftAnimation.setFillAfter(true);
		leftAnimation.setFillEnabled(true);
		leftAnimation.setFillAfter(true);
		leftAnimation.setFillEnabled(true);
		// Only the right animation has a listener, so its end alone marks the end of the hide.
		rightAnimation.setAnimationListener(new HidePanelsAnimationListener(activity));
		activity.rightPanel.startAnimation(rightAnimation);
		activity.leftPanel.startAnimation(leftAnimation);
	}

	/**
	 * Null checks let this run even when onCreate ended before the panels were looked up.
	 */
	static void hidePanelViews(AppWallActivity activity) {
		if (activity.leftPanel != null) {
			activity.leftPanel.setVisibility(View.GONE);
		}
		if (activity.rightPanel != null) {
			activity.rightPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows a confirm dialog whose confirm button dismisses it and opens configuration, while
	 * cancel just dismisses it.
	 */
	static void showConfirmDialog(AppWallActivity activity) {
		View view = LayoutInflater.from(activity).inflate(R.layout.appwall_confirm_dialog, null);
		CustomDialog dialog = new CustomDialog(activity);
		dialog.setContentView(view);
		dialog.setButtonListener(R.id.btn_confirm, new DismissAndOpenConfigListener(activity, dialog));
		dialog.setButtonListener(R.id.btn_cancel, new DismissDialogListener(activity, dialog));
		dialog.show();
	}

	/**
	 * Turns the service's remaining time into whole minutes, clamped to 0 through 60, and passes
	 * it to setRemindText.
	 */
	static void onRefreshTick(AppWallActivity activity) {
		int minutes = 60;
		Log.d(TAG, "onRefreshTick()");
		if (activity.isServiceBound()) {
			long remainingMillis = activity.getService().getRemainingMillis();
			Log.v(TAG, "refresh tick - remainingMilliseconds: " + remainingMillis);
			// Integer division truncates: 125000 ms gives 2 minutes, which setRemindText shows as
			// 3 when remindMinute is larger than 2.
			int remainingMinutes = (int) (remainingMillis / 60000L);
			// Counts above 60 keep the starting value of 60.
			if (remainingMinutes < 0) {
				minutes = 0;
			} else if (remainingMinutes <= 60) {
				minutes = remainingMinutes;
			}
			activity.setRemindText(minutes);
		} else {
			Log.w(TAG, "service not bound in onRefreshTick");
		}
	}

	/**
	 * Ends the kid session: records the exit time when there is a kid, cancels the countdown,
	 * clears the session and returns to account selection.
	 */
	static void exitToAccount(AppWallActivity activity) {
		if (!StringUtils.isEmpty(activity.kidId)) {
			DownloadManager.getInstance().saveExitTime(activity.kidId, System.currentTimeMillis());
		}
		activity.cancelCountdown2();
		MyApplication.getInstance().clearUserSession();
		Intent intent = new Intent(activity, AccountActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		activity.startActivity(intent);
		activity.finish();
	}

	// launches the given app, or lets the user pick another home app
	static void switchHome(AppWallActivity activity, AppItem info) {
		// An app other than this package is launched directly; a null item or this package itself
		// leads to choosing among the launcher apps.
		if (info != null && !activity.getPackageName().equals(info.packageName)) {
			activity.launchApp(info);
		} else {
			ArrayList<HashMap<String, Object>> items = new ArrayList<>();
			ArrayList<AppItem> homeApps = AppUtils.getLauncherApps();
			if (homeApps != null && homeApps.size() != 0) {
				// With several launcher apps the user picks one in a dialog and the method
				// returns; with exactly one it is launched directly; with none nothing happens.
				if (homeApps.size() != 1) {
					for (AppItem app : homeApps) {
						HashMap<String, Object> map = new HashMap<>();
						map.put("icon", app.icon);
						map.put("label", app.label);
						items.add(map);
					}
					AppListAdapter3 adapter = new AppListAdapter3(homeApps, activity);
					new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.choose_home_app))
							.setAdapter(adapter, new HomeAppSelectListener(activity, info, homeApps)).show();
					return;
				}
				// If this app is the default home, its preferred-activity setting is cleared
				// first, so pressing home later does not come back here.
				if (AppUtils.isDefaultHome()) {
					MyApplication.getInstance().getPackageManager().clearPackagePreferredActivities(activity.getPackageName());
					MyApplication.showToast(activity.getResources().getString(R.string.text_default_home_other));
					Stats.trackEventLabel(MyApplication.getInstance(), "result_defhome_cfg", "unlock_auto");
				}
				activity.launchApp(homeApps.get(0));
			}
		}
	}

	/**
	 * Closes the dialog and resumes the countdown only when the service reports it paused, so a
	 * stopped countdown stays stopped.
	 */
	static void dismissAndContinue(AppWallActivity activity, CountdownDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (activity.isServiceBound() && activity.getService().isPaused()) {
			activity.continueCountdown();
		}
	}

	/**
	 * Asks the floating clock service to speak the remaining time, using the minute count stored
	 * in the reminder text's tag.
	 */
	static void sayRemainingTime(AppWallActivity activity, boolean firstIn) {
		Log.e("appwall_remind_status_tv.onClick", "-----robotSayService");
		Integer tag = (Integer) activity.findViewById(R.id.appw_remind_text).getTag();
		// The spoken value follows setRemindText's display rule of tag + 1 capped at remindMinute;
		// with the reminder disabled remindMinute is -1 and nothing is spoken.
		if (tag != null && (tag.intValue() + 1 > activity.remindMinute ? activity.remindMinute : tag.intValue() + 1) > 0) {
			Intent intent = new Intent(activity, ClockFloatingService.class);
			intent.putExtra("say", true);
			intent.putExtra("time", tag);
			intent.putExtra("first_in", firstIn);
			intent.putExtra("kidId", activity.kidId);
			activity.startService(intent);
		}
	}

	// builds one page; with tips enabled the grid gets a tip view above it
	static View createPage(AppWallActivity activity, int pageIndex) {
		View view = LayoutInflater.from(activity).inflate(R.layout.appwall_page, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.appwall_page_content);
		View tipView;
		// Tip views are created only when tips are enabled; the first page gets its own tip
		// layout, whose visibility follows showFirstPageTip.
		if (Prefs.isShowTips()) {
			if (pageIndex == 0) {
				tipView = LayoutInflater.from(activity).inflate(R.layout.appwall_tip_first, null);
				if (activity.showFirstPageTip) {
					tipView.setVisibility(View.VISIBLE);
				} else {
					tipView.setVisibility(View.GONE);
				}
				activity.pageViews.add(tipView);
				View tipContent = tipView.findViewById(R.id.tip_content);
				View closeButton = tipView.findViewById(R.id.tip_close);
				tipView.findViewById(R.id.tip_toggle).setOnClickListener(new TipToggleListener(activity, closeButton, tipContent));
				tipView.findViewById(R.id.tip_action).setOnClickListener(new TipActionListener(activity));
				tipView.findViewById(R.id.tip_close).setOnClickListener(new FirstTipCloseListener(activity));
			} else {
				tipView = LayoutInflater.from(activity).inflate(R.layout.appwall_tip_other, null);
				activity.pageViews.add(tipView);
				tipView.findViewById(R.id.tip_close).setOnClickListener(new TipCloseListener(activity));
			}
		} else {
			tipView = null;
		}
		// currentGrid always ends up pointing at the grid of the most recently built page.
		activity.currentGrid = new InScrollDragGridView(activity);
		// pageData must already contain an entry for pageIndex, or this throws.
		activity.currentGrid.setAdapter(new AppGridAdapter2(activity, activity.pageData.get(pageIndex)));
		activity.currentGrid.setNumColumns(KidWallConfig.numColumns);
		activity.currentGrid.setScrollbarFadingEnabled(true);
		activity.currentGrid.setHorizontalSpacing(0);
		activity.currentGrid.setVerticalSpacing(20);
		activity.currentGrid.setPadding(0, (int) (16.0F * KidWallConfig.density), 0, 0);
		activity.currentGrid.setSelector(android.R.color.transparent);
		activity.currentGrid.setPageListener(new GridPageListener(activity));
		activity.currentGrid.setOnItemChangeListener(new GridItemChangeListener(activity));
		activity.currentGrid.setOnItemClickListener(new GridItemClickListener(activity, pageIndex));
		activity.gridViews.add(activity.currentGrid);
		TextView spacer = new TextView(activity);
		spacer.setPadding(0, (int) (32.0F * KidWallConfig.density), 0, 0);
		// Reads the grid back by pageIndex, which assumes pages are created in order starting at 0
		// after setupPages cleared the list.
		layout.addView(activity.gridViews.get(pageIndex), 0, activity.fillParams);
		layout.addView(spacer, 1, activity.wrapParams);
		// With a tip, the page is wrapped in a vertical layout that puts the tip above the grid
		// page, and that wrapper is returned instead.
		if (tipView != null) {
			activity.dualPageLayout = new LinearLayout(activity);
			activity.dualPageLayout.setOrientation(LinearLayout.VERTICAL);
			activity.dualPageLayout.addView(tipView, 0, activity.wrapParams);
			activity.dualPageLayout.addView(view, 1, activity.fillParams);
			view = activity.dualPageLayout;
		}
		return view;
	}

	/**
	 * Passes the current state index to the app chooser screen.
	 */
	static void openAppChooser(AppWallActivity activity) {
		ChoiceApp2WallActivity.start3(activity, activity.currentState);
	}

	static void startApp(AppWallActivity activity, AppItem info) {
		activity.launchApp(info);
	}

	static void clearCountdownStarted(AppWallActivity activity) {
		activity.countdownStarted = false;
	}

	// shows the overlay and slides the left and right panels in
	static void showPanels(AppWallActivity activity) {
		// Plays the time-out sound, shows the overlay, then slides both panels in from the screen
		// edges, using the same width split as hidePanels.
		StatsManager.playSound(activity, StatsEvent.TimeOut);
		activity.overlayView.setVisibility(View.VISIBLE);
		activity.leftWidth = activity.leftPanel.getWidth();
		activity.rightWidth = activity.rightPanel.getWidth();
		ScreenSize holder = ScreenSize.of(activity);
		activity.screenWidth = holder.width;
		activity.screenHeight = holder.height;
		// The panels are resized only when a screen size is known; otherwise the measured widths,
		// which may be 0 before layout, are used.
		if (activity.screenHeight > 0 || activity.screenWidth > 0) {
			activity.leftWidth = activity.screenWidth * 303 / 480;
			activity.rightWidth = activity.screenWidth * 297 / 480;
			RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(activity.leftWidth, activity.screenHeight);
			activity.leftPanel.setLayoutParams(leftParams);
			RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(activity.rightWidth, activity.screenHeight);
			activity.rightPanel.setLayoutParams(rightParams);
		}
		// The left panel enters from one panel width off the left edge, and the right panel from
		// the right edge to screenWidth minus its width.
		TranslateAnimation leftAnimation = new TranslateAnimation(-activity.leftWidth, 0.0F, 0.0F, 0.0F);
		TranslateAnimation rightAnimation = new TranslateAnimation(activity.screenWidth, activity.screenWidth - activity.rightWidth, 0.0F, 0.0F);
		leftAnimation.setDuration(activity.animDuration);
		rightAnimation.setDuration(activity.animDuration);
		leftAnimation.setInterpolator(activity, android.R.anim.accelerate_decelerate_interpolator);
		rightAnimation.setInterpolator(activity, android.R.anim.accelerate_decelerate_interpolator);
		// Only the right animation reports its end, so follow-up work starts when the right panel
		// stops.
		rightAnimation.setAnimationListener(new ShowPanelsAnimationListener(activity));
		leftAnimation.setFillAfter(true);
		leftAnimation.setFillEnabled(true);
		rightAnimation.setFillAfter(true);
		rightAnimation.setFillEnabled(true);
		activity.rightPanel.startAnimation(rightAnimation);
		activity.leftPanel.startAnimation(leftAnimation);
	}

	static void blinkRemindText(AppWallActivity activity) {
		if (activity.blinkAnim != null) {
			// Any running animation is cleared first so the blink restarts from the beginning.
			activity.findViewById(R.id.appw_remind_text).clearAnimation();
			activity.findViewById(R.id.appw_remind_text).setAnimation(activity.blinkAnim);
			activity.findViewById(R.id.appw_remind_text).startAnimation(activity.blinkAnim);
		}
	}

	static void markResumed(AppWallActivity activity) {
		activity.resumed = true;
	}

	// requeues waiting downloads once the pages are loaded and a reload was requested
	static void resumeDownloads(AppWallActivity activity) {
		// Runs once per request: it requires loaded pages, a resumed activity and a pending
		// reload, and clears needsReload before the work.
		if (activity.resumed && activity.needsReload && activity.pageData != null && activity.pageData.size() > 0) {
			activity.needsReload = false;
			for (ArrayList<SparseArray<Object>> page : activity.pageData) {
				if (page != null && page.size() > 0) {
					for (SparseArray<Object> item : page) {
						// Each item must carry an Integer under key 4; 1 marks a download entry.
						// For such items, key 5 holds {JsonMap, DownloadTask}.
						if (item != null && 1 == ((Integer) item.get(4)).intValue()) {
							Object[] data = (Object[]) item.get(5);
							if (data != null && data.length == 2) {
								JsonMap info = (JsonMap) data[0];
								DownloadTask task = (DownloadTask) data[1];
								// Only tasks that are still waiting and whose app has a download
								// URL are queued again.
								if (task == null || !task.isWaiting() || StringUtils.isEmpty(info.getString("app_download_url"))) {
									continue;
								}
								// The waiting flag is cleared before queuing, so a later pass does
								// not add the same task twice.
								task.setWaiting(false);
								DownloadManager2.getInstance().addTask(task);
							}
						}
					}
				}
			}
			// Every grid is refreshed afterwards so the items show their new download state.
			for (InScrollDragGridView grid : activity.gridViews) {
				if (grid != null) {
					((AppGridAdapter2) grid.getAdapter()).notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Sets the flag checked by resumeDownloads; nothing is requeued until the activity is also
	 * marked resumed.
	 */
	static void markNeedsReload(AppWallActivity activity) {
		activity.needsReload = true;
	}

	static void hideFirstTip(AppWallActivity activity) {
		if (activity.pageViews != null && activity.pageViews.size() > 0) {
			// Hides the view at index 0, which is the first-page tip only when tips were enabled
			// while the pages were built.
			activity.pageViews.get(0).setVisibility(View.GONE);
		}
	}

	static void hideOtherTips(AppWallActivity activity) {
		if (activity.pageViews != null && activity.pageViews.size() > 0) {
			for (int i = 0; i < activity.pageViews.size(); i++) {
				// Index 0 is skipped so the first-page tip keeps its visibility while the tips of
				// all other pages are hidden.
				if (i != 0) {
					View view = activity.pageViews.get(i);
					if (view != null) {
						view.setVisibility(View.GONE);
					}
				}
			}
		}
	}
}
