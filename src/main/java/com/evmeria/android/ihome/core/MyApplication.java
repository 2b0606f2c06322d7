/*
 * Application subclass that holds the app's process-wide state and shared services, reached
 * through the static getInstance(). onCreate runs the startup work in order: a ps-based check for
 * an older process, preferences, network receiver and state, crash reporting, screen size and
 * brightness settings, image loader, push and the update alarm. After that, screens use the lazy
 * getters for the API client and image options, report themselves through
 * addActivity/removeActivity so exitApp and finishAllActivities can close them, and set or clear
 * the current user through setUserId and clearUserSession.
 */
package com.evmeria.android.ihome.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.evmeria.android.ihome.ChannelUtil;
import com.evmeria.android.ihome.ApiClient;
import com.evmeria.android.ihome.BootStatsCollector;
import com.evmeria.android.ihome.PushClickHandler;
import com.evmeria.android.ihome.PushAliasTask;
import com.evmeria.android.ihome.ImageLoaderHelper;
import com.evmeria.android.ihome.R;
import com.evmeria.android.ihome.ScreenSize;
import com.evmeria.android.ihome.StringUtils;
import com.evmeria.android.ihome.ToastUtil;
import com.evmeria.android.ihome.EventBus;
import com.evmeria.android.ihome.Event;
import com.evmeria.android.ihome.EventType;
import com.evmeria.android.ihome.JsonMap;
import com.evmeria.android.ihome.AppConfig;
import com.evmeria.android.ihome.DeviceRegisterThread;
import com.evmeria.android.ihome.ApiCallback2;
import com.evmeria.android.ihome.ResponseCallback;
import com.evmeria.android.ihome.ToastRunnable;
import com.evmeria.android.ihome.DownloadManager;
import com.evmeria.android.ihome.DownloadTask;
import com.evmeria.android.ihome.DownloadTaskManager;
import com.evmeria.android.ihome.PushMessageReceiver;
import com.evmeria.android.ihome.UpdateAlarmScheduler;
import com.evmeria.android.ihome.receiver.HomeWatcherReceiver;
import com.evmeria.android.ihome.receiver.NetWorkChangeReciver;
import com.evmeria.android.ihome.ReportUploader;
import com.evmeria.android.ihome.Prefs;
import com.evmeria.android.ihome.NetworkUtil;
import com.evmeria.android.ihome.ImageCallback;
import com.evmeria.android.ihome.DeviceSizeUtil;
import com.evmeria.android.ihome.CryptoUtil;
import com.evmeria.android.ihome.ResponseParser;
import com.evmeria.android.ihome.ConnectionState;
import com.evmeria.android.ihome.HttpQueue;
import com.evmeria.android.ihome.CrashReporter;
import com.evmeria.android.ihome.StatsEvent;
import com.evmeria.android.ihome.StatsManager;
import com.evmeria.android.util.UninstalledObserver;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.message.PushAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class MyApplication extends Application {

	/**
	 * Set by the constructor and again in onCreate, so getInstance normally returns the object the
	 * framework created.
	 */
	private static MyApplication instance = null;

	private static Resources resources;
	/**
	 * Read only when getApiClient first builds the client, so changing either URL afterwards does
	 * not reach the existing client.
	 */
	public static String apiUrl = "http://api.sample-store.example/api.php";
	public static String newApiUrl = "http://newapi.sample-store.example/api.php";
	public static String apiIp, apiPort;
	private ApiClient apiClient;
	public String userId;
	public boolean isFemale;
	/**
	 * Synchronized wrapper, so single get/put calls from different threads are serialized;
	 * iterating it still needs a lock on the map.
	 */
	public Map<String, DownloadTask> userSessions = Collections
			.synchronizedMap(new HashMap<String, DownloadTask>());
	private DownloadTaskManager downloadManager = new DownloadTaskManager();
	public boolean isInitialized = false;
	public boolean isReady = false;
	public boolean isLogoShown = false;
	/** True until the first screen of this process has read it. */
	public boolean freshStart = true;
	/** Set while the parent is choosing a default home. */
	public boolean homeSwitchPending = false;
	/** Music volume saved while the reminder screen mutes it. */
	public int savedVolume;
	/** Minutes left of a reminder snooze. */
	public int remindMinutes;
	public Timer remindTimer;
	/**
	 * Created while the field initializers run, so it posts to the looper of the thread that
	 * constructs this object, which showToast relies on being the main looper.
	 */
	public Handler mainHandler = new Handler();
	public Activity currentActivity;
	/**
	 * Starts as UNCONN and is set by updateNetworkState, which onCreate calls once at startup.
	 */
	public ConnectionState networkState = ConnectionState.UNCONN;
	private DisplayImageOptions defaultImageOptions;
	private DisplayImageOptions screenshotImageOptions;
	private DisplayImageOptions avatarImageOptions;
	private DisplayImageOptions placeholderImageOptions;
	private DisplayImageOptions bannerImageOptions;

	/**
	 * Despite its name, caches the device id from ChannelUtil.getDeviceId; onCreate fills it and
	 * getAppDeviceId refills it if it is empty.
	 */
	private String channel;

	private NetWorkChangeReciver networkChangeReceiver = null;
	/**
	 * Stays null when isDuplicateProcessRunning reports another matching process, because the
	 * observer is then never created.
	 */
	private String uninstallToken;
	/**
	 * Filled by addActivity and emptied by removeActivity, exitApp or finishAllActivities; it is a
	 * plain ArrayList, so the same activity can be added twice.
	 */
	private ArrayList<Activity> activityStack = new ArrayList<>();

	public MyApplication() {
		instance = MyApplication.this;
	}

	public final DownloadTaskManager getDownloadManager() {
		return downloadManager;
	}

	/**
	 * If no instance exists yet, a new object is constructed here; that object has not been
	 * through onCreate.
	 */
	public static MyApplication getInstance() {
		if (null == instance) {
			instance = new MyApplication();
		}
		return instance;
	}

	public static void showToast(int resId) {
		showToast(getInstance().getResources().getString(resId));

	}

	/**
	 * Toasts are shown only on the main thread: from any other thread the message is wrapped in a
	 * ToastRunnable and posted to mainHandler.
	 */
	public static void showToast(String message) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			getInstance().mainHandler.post(new ToastRunnable(message));
		} else {
			// ToastUtil.enabled is set to true before every direct show.
			ToastUtil.enabled = true;
			ToastUtil.show(getInstance(), message);
		}
	}

	/**
	 * Caches the Resources object on first use, so later lookups skip getInstance().
	 */
	public static String getStringById(int resId) {
		if (null == resources) {
			resources = getInstance().getResources();
		}
		return resources.getString(resId);
	}

	public final void addActivity(Activity activity) {
		if (activity != null || activityStack != null) {
			activityStack.add(activity);
		}
	}

	public final void sendLocalBroadcast(Intent intent) {
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Returns 200 when the system brightness setting cannot be read; otherwise the raw setting,
	 * which onCreate treats as 0 to 255.
	 */
	private int getScreenBrightness() {
		int value = 200;
		try {
			value = Settings.System.getInt(getContentResolver(),
					"screen_brightness");
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * getApiClient must run first because ApiClient.request is static and works only once a client
	 * has been built.
	 */
	public final void requestApi(String id, String params) {
		getApiClient();
		ApiClient.request(id, params);
	}

	public final DisplayImageOptions getAvatarImageOptions() {
		if (null == avatarImageOptions) {
			avatarImageOptions = ImageLoaderHelper.buildOptions(R.drawable.user_face,
					R.drawable.user_face, R.drawable.user_face, -1);
		}
		return avatarImageOptions;
	}

	public final DisplayImageOptions getBannerImageOptions() {
		if (null == bannerImageOptions) {
			bannerImageOptions = ImageLoaderHelper.buildOptions(R.drawable.appmarket_ad_def,
					R.drawable.appmarket_ad_def, R.drawable.appmarket_ad_def, -1);
		}
		return bannerImageOptions;
	}

	/**
	 * Builds the client once and caches it; the fixed request parameters and the device id are
	 * captured at that moment.
	 */
	public final ApiClient getApiClient() {
		if (null == apiClient) {
			HashMap<String, String> tParams = new HashMap<>();
			tParams.put("caller", "3008");
			tParams.put("format", "json");
			tParams.put("ver", "1.1");
			tParams.put("prd_ver", "1.9.0706010");
			tParams.put("mode", android.os.Build.MODEL);
			tParams.put("device_id", getInstance().getAppDeviceId());

			// 资源文件中每行是一个字符的二进制编码
			StringBuffer stringBuffer = new StringBuffer();
			String secretToken = NetworkUtil.readStream(getInstance().getResources()
					.openRawResource(R.raw.apphome));
			// Lines are split only on CRLF; each line is parsed as base 2, printed in base 10,
			// parsed as an int and cast to a char. A line that is not binary throws
			// NumberFormatException out of this method.
			for (String s : secretToken.split("\r\n")) {
				BigInteger bi = new BigInteger(s, 2);
				stringBuffer.append((char) Integer.parseInt(bi.toString(10)));
			}
			// The assembled string is passed through CryptoUtil.encode, and the result is handed
			// to ApiClient as its key.
			String key = CryptoUtil.encode(stringBuffer.toString());
			ApiCallback2 callback = new ApiCallback2(this);

			// The two method-name arrays and the response parser are fixed when the client is
			// built; apiUrl and newApiUrl are read only here.
			apiClient = new ApiClient(apiUrl, newApiUrl, tParams,
					new String[] { "aps.getGuestbookReplyList", "aps.regDevice",
							"market.preload", "aps.eventLog",
							"aps.regDeviceLocation" }, new String[] {
							"market.getApp", "market.getAppList",
							"market.getCatList", "aps.getHotKeywords" }, key,
					callback, new ResponseParser(), this);
		}

		return apiClient;
	}

	private String getAppDeviceId() {
		if (StringUtils.isEmpty(channel)) {
			channel = ChannelUtil.getDeviceId(this);
		}
		return channel;
	}

	/**
	 * Any connected network that is not Wi-Fi, for example Ethernet, counts as MOBILE; no active
	 * network, or one that is not connected, gives UNCONN.
	 */
	public final void updateNetworkState() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				networkState = ConnectionState.WIFI;
			} else {
				networkState = ConnectionState.MOBILE;
			}
		} else {
			networkState = ConnectionState.UNCONN;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Differs from finishAllActivities: it also clears isFemale, finishes even activities already
	 * finishing, and empties activityStack. Both clear every EventBus listener and set
	 * is_show_logo so the logo screen comes first on the next start.
	 */
	public final void exitApp() {
		Prefs.putBoolean("is_show_logo", true);
		isLogoShown = false;
		clearUserSession();
		EventBus.getInstance().listeners.clear();
		for (Activity activity : activityStack) {
			if (activity != null) {
				activity.finish();
			}
		}
		activityStack.clear();
	}

	public final void finishAllActivities() {
		Prefs.putBoolean("is_show_logo", true);
		isLogoShown = false;
		userId = null;
		// Works on a clone so that changes to activityStack during the loop cannot upset the
		// iteration; only the clone is cleared afterwards.
		ArrayList<Activity> copy = (ArrayList<Activity>) activityStack.clone();
		for (Activity activity : copy) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		copy.clear();
		EventBus.getInstance().listeners.clear();
	}

	/**
	 * An empty id always sets isFemale to false. Otherwise the kid record is looked up: sex "女" or
	 * "1" gives true, any other value false, and a missing record leaves isFemale as it was.
	 */
	public final void setUserId(String userId) {
		this.userId = userId;
		if (StringUtils.isEmpty(this.userId)) {
			isFemale = false;
		} else {
			JsonMap userData = DownloadManager.getInstance().getKid(getInstance().userId);
			if (userData != null) {
				this.isFemale = "女".equals(userData.getString("sex")) || "1".equals(userData.getString("sex"));
			}
		}
	}

	/**
	 * Clears userId and isFemale but leaves activityStack and EventBus listeners alone.
	 */
	public final void clearUserSession() {
		userId = null;
		isFemale = false;
	}

	public final void postTask(Runnable task) {
		mainHandler.post(task);
	}

	/**
	 * The session is cleared before the event is posted, so listeners that handle UPDATE_KIDINFO
	 * see no user selected.
	 */
	public final void reloadKids() {
		clearUserSession();
		Event e = new Event();
		e.type = EventType.UPDATE_KIDINFO;
		EventBus.getInstance().post(e);
	}

	/**
	 * Starts a new thread on every call; nothing here stops two registrations from running at
	 * once.
	 */
	public final void startDeviceRegister() {
		new DeviceRegisterThread(this).start();
	}

	/**
	 * Like the other image-option getters, this builds its options on first call and caches them,
	 * using the same drawable for all three image states.
	 */
	public final DisplayImageOptions getDefaultImageOptions() {
		if (defaultImageOptions == null) {
			defaultImageOptions = ImageLoaderHelper.buildOptions(R.drawable.default_appicon,
					R.drawable.default_appicon, R.drawable.default_appicon, -1);
		}
		return defaultImageOptions;
	}

	public final DisplayImageOptions getPlaceholderOptions() {
		if (placeholderImageOptions == null) {

			placeholderImageOptions = ImageLoaderHelper.buildOptions(
					R.drawable.head_one,
					R.drawable.head_one,
					R.drawable.head_one,
					-1
			);
		}
		return placeholderImageOptions;
	}

	public final DisplayImageOptions getScreenshotImageOptions() {
		if (screenshotImageOptions == null) {
			screenshotImageOptions = ImageLoaderHelper.buildOptions(R.drawable.default_iamge_loading,
					R.drawable.default_iamge_loading, R.drawable.default_iamge_loading, -1);
		}
		return screenshotImageOptions;
	}


	// 读取ps输出：若已有与本进程同用户、父进程为init的进程则返回true
	@SuppressWarnings({"BooleanMethodIsAlwaysInverted"})
	private static boolean isDuplicateProcessRunning() {
		// Decides whether another matching process is already running; onCreate creates the
		// UninstalledObserver only when this returns false. Any failure returns true, which skips
		// the observer.
		String pid = String.valueOf(android.os.Process.myPid());
		if (TextUtils.isEmpty(pid)) {
			return true;
		}
		BufferedReader reader = null;
		InputStreamReader isr = null;
		try {
			// Reads the output of the ps command and assumes its columns are user, PID and parent
			// PID, with a header line first.
			final InputStream is = Runtime.getRuntime().exec("ps").getInputStream();
			isr = new InputStreamReader(is);
			reader = new BufferedReader(isr);
			String line;
			int index = 0;
			String keyProcessName = null;
			Map<String, String> runningProcess = new HashMap<>();
			while ((line = reader.readLine()) != null) {
				// index 0 is the ps header line, so parsing starts on the second line.
				if (index >= 1) {
					String[] values = line.split(" ");
					if (values != null && values.length != 0) {
						String commandName = null;
						String processId = null;
						int count = 0;
						for (String value : values) {
							if (!TextUtils.isEmpty(value)) {
								count++;
								// The first non-empty token is the user; rows owned by root or
								// system are dropped before the PID is read.
								if (count == 1) {
									if ("root".equals(value) || "system".equals(value)) {
										break;
									}
									commandName = value;
								} else if (count == 2) {
									processId = value;
								} else if (count == 3) {
									// A row whose parent is PID 1 is recorded as PID to user. For
									// example, "u0_a42 1234 1 …" stores 1234 → u0_a42; if our own
									// PID is 5678 and its row reads "u0_a42 5678 180 …",
									// keyProcessName becomes u0_a42.
									if ("1".equals(value) && !TextUtils.isEmpty(commandName)
											&& !TextUtils.isEmpty(processId)) {
										runningProcess.put(processId, commandName);
										break;
									}
									if (pid.equals(processId)) {
										keyProcessName = commandName;
									}
									break;
								}
							}
						}
					}
				}
				index++;
			}
			// If our own row was not found (for example, because ps printed other columns), the
			// check reports true.
			if (TextUtils.isEmpty(keyProcessName)) {
				return true;
			}
			boolean needToKillKeyProcess = false;
			// Below API 10, any PID-1-child with the same user is killed, and true comes back only
			// if a kill threw. On newer APIs, any such process just makes the result true.
			if (Build.VERSION.SDK_INT < 10) {
				for (Map.Entry<String, String> processInfo : runningProcess.entrySet()) {
					String commandName = processInfo.getValue();
					if (keyProcessName.equals(commandName)) {
						try {
							String processId = processInfo.getKey();
							android.os.Process.killProcess(Integer.parseInt(processId));
						} catch (Exception ignore) {
							needToKillKeyProcess = true;
						}
					}
				}
			} else {
				for (Map.Entry<String, String> processInfo : runningProcess.entrySet()) {
					if (keyProcessName.equals(processInfo.getValue())) {
						needToKillKeyProcess = true;
					}
				}
			}
			return needToKillKeyProcess;
		} catch (IOException ex) {
			// An IOException from running or reading ps returns true; any other exception falls
			// through to the final return true after the readers are closed.
			return true;
		} catch (Exception ignore) {
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (isr != null) {
					isr.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> services = am.getRunningAppProcesses();
		Iterator<ActivityManager.RunningAppProcessInfo> iterator = services.iterator();
		while (iterator.hasNext()) {
			ActivityManager.RunningAppProcessInfo si = iterator.next();
			if (si.processName.indexOf("android") != -1) {
				continue;
			}
			if (si.processName.indexOf(getPackageName()) != -1) {
				continue;
			}
		}
		// The duplicate check runs before Prefs.init, so it must not depend on preferences.
		if (!isDuplicateProcessRunning()) {
			UninstalledObserver mUninstalledObserver = new UninstalledObserver();
			uninstallToken = mUninstalledObserver.getBrowserActivity(this);
		}
		// Reassigned here in case getInstance built a separate object before the framework's
		// instance got this far.
		instance = this;
		// Must come before any Prefs call below, such as the is_show_logo write and the push alias
		// check.
		Prefs.init(getApplicationContext());
		channel = ChannelUtil.getDeviceId(this);

		networkChangeReceiver = new NetWorkChangeReciver();
		IntentFilter batteryFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver is registered on the Application context and is never unregistered here, so
		// it lasts for the life of the process.
		super.registerReceiver(networkChangeReceiver, batteryFilter);

		// Sets networkState at once instead of waiting for the first connectivity broadcast.
		updateNetworkState();

		ScreenSize screenSize = ScreenSize
				.of(getApplicationContext());
		StringBuilder builder = new StringBuilder();
		// Builds a one-line device header for crash reports, for example
		// "device_id=<id>|caller=3008|model=<model>|version=1.9.0706010|width_px720|height_px1280"
		// followed by a newline. The width and height keys have no '='.
		builder.append("device_id=").append(getAppDeviceId())
				.append("|caller=3008")
				.append("|model=").append(android.os.Build.MODEL)
				.append("|version=")
				.append("1.9.0706010")
				.append("|width_px")
				.append(screenSize.width)
				.append("|height_px")
				.append(screenSize.height)
				.append("\n");
		ReportUploader reportUploader = new ReportUploader(builder.toString());
		CrashReporter apiRequest = new CrashReporter(false, AppConfig.reportUrl,
				reportUploader);

		HttpQueue requestQueue = HttpQueue.getInstance();
		getApplicationContext();
		// HttpQueue is set up with the crash reporter and a response callback before any screen
		// can queue a request through it.
		requestQueue.init(apiRequest, new ResponseCallback(
				this));

		// 获取设备尺寸信息
		int screenSizeType = DeviceSizeUtil.getSizeType(this);
		AppConfig.screenWidth = DeviceSizeUtil.getWidth(this);
		AppConfig.screenHeight = DeviceSizeUtil.getHeight(this);
		AppConfig.screenDensity = DeviceSizeUtil.getDensity(this);

		// Mode 0 is private; the values are stored as strings, and commit writes them before
		// onCreate goes on.
		SharedPreferences.Editor deviceSizePrefsEditor = getSharedPreferences(
				"h_device_size_info", 0).edit();
		deviceSizePrefsEditor.putString("size", "" + screenSizeType);
		deviceSizePrefsEditor.putString("size_w", "" + AppConfig.screenWidth);
		deviceSizePrefsEditor.putString("size_h", "" + AppConfig.screenHeight);
		deviceSizePrefsEditor.commit();

		// 夜间模式亮度
		AppConfig.nightBrightness = getScreenBrightness();
		SharedPreferences.Editor sharedPreferences = getSharedPreferences("night_bright", 0).edit();

		// Limits the stored night brightness: 255 or more becomes 188, 65 or less becomes 65, and
		// anything else is read again and kept (120 stays 120). A failed read gives the default
		// 200, which is kept.
		if (getScreenBrightness() >= 255) {
			AppConfig.nightBrightness = 188;
		} else if (AppConfig.nightBrightness <= 65) {
			AppConfig.nightBrightness = 65;
		} else {
			AppConfig.nightBrightness = getScreenBrightness();
		}
		sharedPreferences.putInt("night_bright_hl", AppConfig.nightBrightness);
		sharedPreferences.commit();

		ApplicationInfo appInfo = null;
		try {
			appInfo = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			// String.valueOf turns a missing UMENG_CHANNEL key into the string "null", not a null
			// reference.
			AppConfig.umengChannel = String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Sets the loader's default display options (user_face for every state) and its disk cache
		// under AppConfig.cachePath.
		ImageLoaderHelper.init(
				getApplicationContext(),
				ImageLoaderHelper.buildOptions(R.drawable.user_face,
						R.drawable.user_face, R.drawable.user_face, -1),
				new File(AppConfig.cachePath), new ImageCallback());
		// 是优先在前台显示logo页面
		Prefs.putBoolean("is_show_logo", true);

		BootStatsCollector bootStatsCollector = new BootStatsCollector();
		PushMessageReceiver pushMessageReceiver = new PushMessageReceiver();

		PushClickHandler pushClickHandler = new PushClickHandler(bootStatsCollector, pushMessageReceiver);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setNotificationClickHandler(pushClickHandler);

		// The alias task runs on its own thread, and only when the is_push_add_alias preference is
		// true.
		if (Prefs.getBoolean("is_push_add_alias")) {
			new Thread(new PushAliasTask(bootStatsCollector, this)).start();
		}
		// Schedules the update check on every process start.
		UpdateAlarmScheduler.scheduleUpdateCheck(getApplicationContext());
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * ArrayList.remove drops only the first matching entry, so an activity added twice stays in
	 * the list once.
	 */
	public final void removeActivity(Activity activity) {
		if (activity != null || activityStack != null) {
			activityStack.remove(activity);
		}
	}

	/**
	 * Non-null exactly while the receiver is registered; registerHomeWatcher and
	 * unregisterHomeWatcher use this to pair their calls.
	 */
	protected HomeWatcherReceiver homeWatcherReceiver = null;

	// 注册home键监听receiver
	/**
	 * The reminder screen was left while its sound played: stop it and give the music its volume
	 * back.
	 */
	public final void handleRemindPaused() {
		// savedVolume must have been stored before this runs; flag 0 sets the music volume without
		// showing the system volume UI.
		StatsManager.stopSound(StatsEvent.TimeOut);
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
	}

	/**
	 * Repeated calls register only once because of the null check; the filter priority is 3.
	 */
	public final void registerHomeWatcher() {
		if (homeWatcherReceiver == null) {
			homeWatcherReceiver = new HomeWatcherReceiver();
			IntentFilter closeDialogFilter = new IntentFilter(
					Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			closeDialogFilter.setPriority(3);
			registerReceiver(homeWatcherReceiver, closeDialogFilter);
		}
	}

	// 解绑receiver
	public final void unregisterHomeWatcher() {
		// Nulling the field after unregistering lets registerHomeWatcher register again, and a
		// second unregister call does nothing.
		if (homeWatcherReceiver != null) {
			unregisterReceiver(homeWatcherReceiver);
			homeWatcherReceiver = null;
		}
	}
}
