/*
 * Wraps the PackageManager queries the launcher uses. Launcher activity queries become AppItem
 * values through toAppItem, which stores the activity's class name in category and gives the item
 * a ComponentName as its launch target. The app's own package is filtered out of the lists of
 * apps. Other helpers read APK archives, installed versions and device state: the lock screen,
 * usage-stats access, overlay permission and which home screen is the default. Every call goes
 * through MyApplication.getInstance(), so the application must exist first.
 */
package com.evmeria.android.ihome;

import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Installed apps and APK files. An app is one launcher activity: category holds its class name.
 */
public final class AppUtils {

    private static AppItem toAppItem(PackageManager pm, ResolveInfo info) {
        AppItem item = new AppItem();
        item.label = info.loadLabel(pm);
        item.icon = info.loadIcon(pm);
        item.packageName = info.activityInfo.packageName;
        item.category = info.activityInfo.name;
        // Each item is tied to its exact activity by package plus class name, not just by package.
        item.setLaunchComponent(new ComponentName(item.packageName, item.category));
        return item;
    }

    private static List<ResolveInfo> queryLauncherActivities(String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // A null packageName queries every package.
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        return MyApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0);
    }

    /** Launcher activities of every package but the app's own, which is never a kid's app. */
    private static List<ResolveInfo> queryOtherLauncherActivities() {
        // The results are copied into an ArrayList so entries can be removed whatever list the
        // query returns.
        List<ResolveInfo> list = new ArrayList<ResolveInfo>(queryLauncherActivities(null));
        String own = MyApplication.getInstance().getPackageName();
        // Walks backwards, so removing an entry does not shift the ones still to check.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (own.equals(list.get(i).activityInfo.packageName)) {
                list.remove(i);
            }
        }
        return list;
    }

    public static void installApk(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the application context, not an activity, starts the
        // installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    /** Every launcher activity on the device but the app's own. */
    public static LinkedList<AppItem> getInstalledApps() {
        PackageManager pm = MyApplication.getInstance().getPackageManager();
        LinkedList<AppItem> apps = new LinkedList<AppItem>();
        for (ResolveInfo info : queryOtherLauncherActivities()) {
            apps.add(toAppItem(pm, info));
        }
        return apps;
    }

    /**
     * Every launcher activity but the app's own, except those whose class name is in customList.
     * The packages of the listed apps that customList names go into installedPkgs.
     */
    public static ArrayList<AppItem> loadInstalledApps(ArrayList<String> customList, ArrayList<String> installedPkgs) {
        PackageManager pm = MyApplication.getInstance().getPackageManager();
        ArrayList<AppItem> apps = new ArrayList<AppItem>();
        for (ResolveInfo info : queryOtherLauncherActivities()) {
            // Activities whose class name is in customList are left out entirely.
            if (customList.contains(info.activityInfo.name)) {
                continue;
            }
            AppItem item = toAppItem(pm, info);
            apps.add(item);
            // installedPkgs is the caller's list. It is added to, never cleared, and gets no
            // duplicates.
            if (customList.contains(item.packageName) && !installedPkgs.contains(item.packageName)) {
                installedPkgs.add(item.packageName);
            }
        }
        return apps;
    }

    /** The package's first launcher activity, or null when it has none. */
    public static AppItem findInstalledApp(String packageName) {
        List<ResolveInfo> list = queryLauncherActivities(packageName);
        // The first launcher activity is whichever PackageManager returns first.
        if (list == null || list.isEmpty()) {
            return null;
        }
        return toAppItem(MyApplication.getInstance().getPackageManager(), list.get(0));
    }

    /** The launcher activity className of the package, or null when it is not installed. */
    public static AppItem findInstalledApp(String packageName, String className) {
        List<ResolveInfo> list = queryLauncherActivities(packageName);
        if (list != null) {
            for (ResolveInfo info : list) {
                // Class names must match exactly; an installed package without that launcher
                // activity gives null.
                if (info.activityInfo.name.equals(className)) {
                    return toAppItem(MyApplication.getInstance().getPackageManager(), info);
                }
            }
        }
        return null;
    }

    public static Intent getLaunchIntent(String packageName, String className) {
        AppItem item = findInstalledApp(packageName, className);
        // Gives null when the activity is not found; otherwise the built item's launchIntent.
        return item == null ? null : item.launchIntent;
    }

    /** The activities that can handle the intent. */
    public static ArrayList<AppItem> resolveApps(Intent intent) {
        PackageManager pm = MyApplication.getInstance().getPackageManager();
        ArrayList<AppItem> apps = new ArrayList<AppItem>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            apps.add(toAppItem(pm, info));
        }
        return apps;
    }

    /** The home screens installed. */
    public static ArrayList<AppItem> getLauncherApps() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        return resolveApps(intent);
    }

    /** The APK file's package, or null when it cannot be read. */
    public static AppItem getApkInfo(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null) {
            return null;
        }
        AppItem item = new AppItem();
        item.packageName = info.packageName;
        item.versionCode = info.versionCode;
        item.versionName = info.versionName;
        if (info.applicationInfo != null) {
            // Both source dirs are pointed at the archive file so the label and icon load from it.
            info.applicationInfo.sourceDir = path;
            info.applicationInfo.publicSourceDir = path;
            item.label = info.applicationInfo.loadLabel(pm);
            item.icon = info.applicationInfo.loadIcon(pm);
        }
        return item;
    }

    /** The installed versionCode, or -1 when the package is not installed. */
    public static int getVersionCode(String packageName) {
        try {
            return MyApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed gives -1, which callers can test apart from any
            // installed version.
            return -1;
        }
    }

    /** Recommendations skip packages that are already installed. */
    public static boolean isExcluded(String packageName) {
        try {
            // Only whether the lookup succeeds matters here: success means the package is
            // installed.
            MyApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isMiui() {
        // Compares Build.MANUFACTURER, ignoring case.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Whether the device is a Nubia phone, whose market rows use their own placeholder. */
    public static boolean isNubiaSystem() {
        return "nubia".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Whether the lock screen is showing. */
    public static boolean isLocked() {
        KeyguardManager keyguard = (KeyguardManager) MyApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard.inKeyguardRestrictedInputMode();
    }

    /** Whether the app may read usage stats, which the kid-mode tracking needs. */
    public static boolean hasUsageAccess(Context context) {
        // Before API 21 there is no usage-access grant to check, so the check passes.
        if (Build.VERSION.SDK_INT < 21) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts, so
        // MODE_DEFAULT gives false.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean canDrawOverlays() {
        // Before API 23 there is no runtime overlay grant to check, so the check passes.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return Settings.canDrawOverlays(MyApplication.getInstance());
    }

    /**
     * The app that HOME opens, or null while no default is chosen and the system asks.
     */
    public static AppItem getDefaultHome() {
        PackageManager pm = MyApplication.getInstance().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY gives the chosen default home, or the system's chooser when none is
        // chosen.
        ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // The chooser belongs to the "android" package, so it is read as no default.
        if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
            return null;
        }
        return toAppItem(pm, info);
    }

    public static boolean isThisApp(AppItem app) {
        // Only packages are compared, so any activity of this app counts.
        return app != null && MyApplication.getInstance().getPackageName().equals(app.packageName);
    }

    /** Whether this app is the default home. */
    public static boolean isDefaultHome() {
        return isThisApp(getDefaultHome());
    }
}
