/*
 * Stores an uninstall URL in preferences and in a file, then passes that file path to a native
 * routine from the loaded library, along with a browser component, the package name and, from API
 * 17, the user serial. The routine's String result is returned. setUninstallUrl decides what the
 * file holds. getBrowserActivity picks the component by scanning VIEW activities, and
 * initForContext adds the serial. The shared AppConfig.uninstallFilePath is the only link between
 * the two paths.
 */
package com.evmeria.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.evmeria.android.ihome.AppConfig;
import com.evmeria.android.ihome.FileUtils;
import com.evmeria.android.ihome.Prefs;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class UninstalledObserver {
	/**
	 * url selects a mode. Empty or "last" keeps a stored URL and writes the fixed default only
	 * when none is stored. "default" forces the default. "empty", or any value not starting with
	 * "http", stores "empty" and deletes the file. Anything else is stored and written as given.
	 */
	public static void setUninstallUrl(String url){
		if (TextUtils.isEmpty(url) || "last".equals(url)){
			try {
				String uninstall_url = Prefs.getString("uninstall_url", "");
				// A stored "empty" is not empty text, so after an opt-out a later "last" leaves
				// the file absent instead of restoring the default.
				if (TextUtils.isEmpty(uninstall_url)){
					FileUtils.writeBytes(AppConfig.uninstallFilePath,"https://www.jinshuju.net/f/bPLlNY".getBytes());
					Prefs.putString("uninstall_url", "https://www.jinshuju.net/f/bPLlNY");
				}
			} catch (Exception localException) {
			}
		}else if ("default".equals(url)){
			Prefs.putString("uninstall_url", "https://www.jinshuju.net/f/bPLlNY");
			FileUtils.writeBytes(AppConfig.uninstallFilePath,"https://www.jinshuju.net/f/bPLlNY".getBytes());
		}else if ("empty".equals(url) || !url.startsWith("http")){
			Prefs.putString("uninstall_url", "empty");
			File file = new File(AppConfig.uninstallFilePath);
			if (file.exists())file.delete();
		}else{
			Prefs.putString("uninstall_url", url);
			FileUtils.writeBytes(AppConfig.uninstallFilePath,url.getBytes());
		}
	}
	static {
		System.loadLibrary("appshare-util");
	}
	public final String getBrowserActivity(Context context) {
		// 监听文件
		String monitorPath = AppConfig.uninstallFilePath;
		PackageManager pm;
		boolean find = false;
		// Below API 10 the query is skipped and the stock browser component is assumed.
		if (Build.VERSION.SDK_INT >= 10) {
			pm = context.getPackageManager();
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			List browser = pm.queryIntentActivities(intent, 0);
			// An empty result also counts as found. The stock component is therefore used unless
			// some VIEW activity exists and none belongs to the stock browser package.
			if (browser != null && !browser.isEmpty()) {
				for (Iterator iter = browser.iterator(); iter.hasNext();) {
					ResolveInfo b = (ResolveInfo) iter.next();
					if (b != null) {
						// An entry without activityInfo is matched on resolvePackageName instead.
						if ((b.activityInfo == null)
								&& ("com.android.browser".equals(b.resolvePackageName))) {
							find = true;
							break;
						}
						if ("com.android.browser".equals(b.activityInfo.packageName)) {
							find = true;
							break;
						}
					}
				}
			}else{
				find = true;
			}
		} else {
			find = true;
		}
		if (find) {
			return initForContext(context, "com.android.browser/com.android.browser.BrowserActivity", monitorPath);
		} else {
			// A null component is passed when VIEW handlers exist but none is the stock browser.
			return initForContext(context, null, monitorPath);
		}
	}

	private String initForContext(Context context, String component, String filePath) {
		// Before API 17 no user serial is sent.
		if (Build.VERSION.SDK_INT < 17) {
			return initByFile(null, component, context.getPackageName(), filePath);
		} else {
			return initByFile(getUserSerial(context), component, context.getPackageName(), filePath);
		}
	}

	private native String initByFile(String userSerial, String activity, String packageName,
			String filePath);

	/**
	 * Reads the current user's serial by reflection, through Process.myUserHandle and
	 * UserManager.getSerialNumberForUser. It yields null if the service is absent or any lookup or
	 * call fails.
	 */
	private static String getUserSerial(Context context) {
		Object userManager = context.getSystemService(Context.USER_SERVICE);
		if (userManager == null)
			return null;
		try {
			Method myUserHandleMethod = android.os.Process.class.getMethod("myUserHandle",
					(Class<?>[]) null);
			Object myUserHandle = myUserHandleMethod.invoke(android.os.Process.class, (Object[]) null);

			Method getSerialNumberForUser = userManager.getClass().getMethod(
					"getSerialNumberForUser", myUserHandle.getClass());
			Long userSerial = (Long) getSerialNumberForUser.invoke(userManager, myUserHandle);
			// The serial is sent as decimal text, e.g. 0 becomes "0".
			return String.valueOf(userSerial.longValue());
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		return null;
	}
}
