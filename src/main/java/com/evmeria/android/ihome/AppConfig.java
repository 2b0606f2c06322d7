/*
 * Mutable static settings and flags that screens and tasks read and write directly; nothing here
 * synchronizes access. The storage paths are built from one another only once, when the class
 * loads. Changing appDir later therefore moves none of the others: tempDirectory, apkFilePath,
 * tempApkPath, notificationDownloadPath, cachePath and uninstallFilePath keep their values.
 */
package com.evmeria.android.ihome;

import android.os.Environment;

/**
 * Settings and state shared across the app. Paths are built once, when the class loads, from the
 * external storage root.
 */
public final class AppConfig {
    private static final String SDCARD = Environment.getExternalStorageDirectory().getPath();

    /** App files (kid headers, temp photos, the self-update APK), without a trailing "/". */
    public static String appDir = SDCARD + "/aps/ihome";
    /** Same dir as appDir, with the trailing "/". */
    public static String tempDirectory = appDir + "/";
    /** Market APKs, with the trailing "/". */
    public static String apkDir = SDCARD + "/aps/ihomehd/";
    /** The self-update APK. */
    public static String apkFilePath = appDir + "/update.apk";
    /** The partial file of apkFilePath while it downloads. */
    public static String tempApkPath = apkFilePath + ".tmp";
    /**
     * Copied from apkFilePath at load, so a later change to either one does not reach the other.
     */
    public static String notificationDownloadPath = apkFilePath;
    /** Image disk cache; the settings screens clear it. */
    public static String cachePath = appDir + "/cache";
    /** The crash log file. */
    public static String reportUrl = SDCARD + "/aps/common/log_crash.txt";
    /** Holds the uninstall-survey URL for the native uninstall watcher. */
    public static String uninstallFilePath = appDir + "/uninstall_url";

    /**
     * The screen metrics stay zero until the app stores the display values.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;
    public static int nightBrightness;
    public static boolean nightMode = false;

    public static String umengChannel = "";
    /**
     * When set, ApiClient signs requests with this instead of its own key.
     */
    public static String debugKey = "";

    public static int newFeedbackCount;
    /** Downloads in the download map. */
    public static int manageCount;
    /** Downloaded APKs not installed yet. */
    public static int localApkCount;

    public static boolean hasPendingMessage = false;
    /** A newer version is on the server. */
    public static boolean updateAvailable = false;
    /** apkFilePath holds the whole update APK. */
    public static boolean updateDownloaded = false;
    public static boolean needRefresh = false;
    public static boolean reverseAppOrder = false;

    public static boolean addingKid = false;
    public static boolean choiceOpened = false;
    public static boolean configChanged = false;
    public static boolean fromCollect = false;
    public static boolean isRunning = false;
    public static boolean visible = false;
    public static boolean loadingAppWall = false;
    public static boolean apkInstalled = false;
}
