/*
 * Runs a device-wide election among every installed package that answers the agoo command
 * broadcast and publishes the winner. registerApp must run first in each app: it stores that app's
 * install time and agoo release time in its agoo preferences. election reads those preferences
 * from each candidate package and ranks them by highest version, then earliest install time, then
 * larger package-name hash. It stores the winner, encrypted with the device utdid, in a
 * Settings.System entry that getSudoPackage later reads and decrypts with the same utdid.
 */
package org.android.agoo.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import org.agoo.ut.device.UTDevice;
import org.android.agoo.log.AgooLog;
import org.android.agoo.log.AgooMonitor;

//app app_agoo_version 越大，权重越高
//app_agoo_version 或 install_time 为 -1 的应用，或被禁用的应用，不参与选举


public class ElectionHelper {

	private static final String TAG = "ElectionHelper";

	private static final String AGOO_VERSION_KEY = "app_agoo_version";
	
	private static final String INSTALL_TIME_KEY = "app_install_time";
	
	private static final String DISABLE_KEY = "app_disable";
	
	private static final String SUDO_SETTING_KEY = "org.agoo.android.sudo";
	
	/**
	 * Fallback key used when the device utdid comes back empty, so encryption and decryption still
	 * share a key.
	 */
	private static final String DEFAULT_UTDID = "17984173941739471471917341";
	
	/**
	 * 获取设备utdid
	 */
	private static String getUtdid(Context context) {
		// If UTDevice throws, the exception is swallowed and null is returned rather than the
		// fallback.
		String sid = null;
		try {
			sid = UTDevice.getUtdid(context);
			if (TextUtils.isEmpty(sid)) {
				sid = DEFAULT_UTDID;
			}
		} catch (Throwable e) {
		}
		return sid;
	}

	/**
	 * 公布权重最大的packagename
	 */
	private static void setSudoPackage(Context context, String sudo) {
		if (context == null) {
			AgooLog.error(TAG, "setSudo mContext == null");
		}
		try {
			String utdid = getUtdid(context);
			// getSudoPackage decrypts with the same utdid, so writer and reader must see the same
			// device id for the stored name to be recovered.
			String sudoKey = org.android.agoo.util.CipherUtil.encrypt(utdid, sudo);
			Settings.System.putString(context.getContentResolver(), SUDO_SETTING_KEY, sudoKey);
		} catch (Throwable e) {
			AgooLog.error(TAG, "setSudo", e);
		}
	}

	public static void election(Context context){
		PackageManager pm = context.getPackageManager();
		String command = "org.agoo.android.intent.action.COMMAND";
		// Every package with a receiver for this action is a candidate, including the calling app
		// if it declares one.
		List<ResolveInfo> apps = pm.queryBroadcastReceivers(new Intent(command), 0);
		
		SharedPreferences preferences = null;
		String TargetPackageName = null;
		long targetInstallTime = -9223372036854775807L;//选择最大的installTime越大，权重越大
		long installTime = -1L;
		long targetVersion = 0;
		long agooVersion = 0;
		boolean disable = false;
		int  hashCode = 0;
		int targetHashCOde = 0;
		for (Iterator<ResolveInfo> iter = apps.iterator(); iter.hasNext();) {
			try {
				ResolveInfo info = iter.next();
				if (info != null) {
					String packageName = info.activityInfo.packageName;
					if (!TextUtils.isEmpty(packageName)) {
						preferences = org.android.agoo.prefs.AgooPreferences.getPreferences(context.createPackageContext(packageName,
								Context.CONTEXT_IGNORE_SECURITY), packageName);
						// Negating makes an earlier install compare larger, e.g. stored times 1000
						// and 900 become -1000 and -900, so the app installed at 900 ranks higher.
						installTime = preferences.getLong(INSTALL_TIME_KEY, Long.MAX_VALUE) * -1;
						agooVersion = preferences.getLong(AGOO_VERSION_KEY, 0);
						disable = preferences.getBoolean(DISABLE_KEY, false);
						StringBuilder st = new StringBuilder();
						st.append("pack [").append(packageName).append("]===> {").append("install [")
								.append(installTime).append("]|").append("minInstallTime [")
								.append(targetInstallTime).append("]}").append("{")
								.append("agooVersion [").append(agooVersion).append("]|")
								.append("maxAgooVersion [").append(targetVersion).append("]}");
						AgooLog.info(TAG, st.toString());
						// Skipped candidates never affect the running best values.
						if (installTime == -1L
								|| agooVersion == -1L
								|| disable) {
							// 过滤不需要的app
							continue;
						}
						// A higher agoo version wins outright regardless of install time.
						if (agooVersion > targetVersion) {
							targetInstallTime = installTime;
							targetVersion = agooVersion;
							targetHashCOde = hashCode > targetHashCOde? hashCode : targetHashCOde;
							TargetPackageName = packageName;
						} else if (agooVersion == targetVersion
								&& installTime > targetInstallTime) {
							targetInstallTime = installTime;
							targetHashCOde = hashCode > targetHashCOde? hashCode : targetHashCOde;
							TargetPackageName = packageName;
						} else {
							//如果install time相等
							hashCode = Math.abs(packageName.hashCode());
							if (agooVersion == targetVersion && installTime == targetInstallTime && hashCode > targetHashCOde){
								targetHashCOde = hashCode;
								TargetPackageName = packageName;
							}
						}

					}
				}

			} catch (Throwable e) {
				AgooLog.error(TAG, "Throwable", e);
			}
		}
		// TargetPackageName stays null when no candidate qualifies, and that null is still
		// reported and passed to setSudoPackage.
		AgooMonitor.reportElection(context, TargetPackageName, targetVersion, targetInstallTime);
		AgooLog.info(TAG, "app max pack [" + TargetPackageName + "]");
		setSudoPackage(context, TargetPackageName);
	}
	
	/**
	 * Returns null when the context is null, the setting or utdid is empty, or decryption throws.
	 */
	public static String getSudoPackage(Context context){
		String sudo = null;
		if (context == null) {
			AgooLog.error(TAG, "setSudo mContext == null");
		} else {
			try {
				String utdid = getUtdid(context);
				String sudoKey = Settings.System.getString(context.getContentResolver(), SUDO_SETTING_KEY);
				if (!TextUtils.isEmpty(utdid) && !TextUtils.isEmpty(sudoKey)) {
					sudo = org.android.agoo.util.CipherUtil.decrypt(utdid, sudoKey);
					if (TextUtils.isEmpty(sudo)){
						AgooMonitor.reportError(context, "sudo==null");
					}
				} 
			} catch (Throwable e) {
				AgooLog.error(TAG, "getSudoPackage", e);
			}
		}
		return sudo;
	}

	public static void registerApp(Context context) {
		if (context != null) {
			PackageManager pm = context.getPackageManager();
			String packageName = context.getPackageName();
			long installTime = -1L;
			try {
				PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_RECEIVERS);
				// firstInstallTime exists only from API level 9, so older devices keep -1 and use
				// the fallback below.
				if (Build.VERSION.SDK_INT >= 9) {
					installTime = info.firstInstallTime;// 支持2。3系统的机器
				}
			} catch (Throwable e) {
				//略过
			}
			if (installTime <= -1L) {
				AgooMonitor.reportError(context, "installTime==null");
				// The current time stands in for the install time, so on such devices this app
				// ranks as if installed now.
				installTime = System.currentTimeMillis();//此时系统时间相当于installTime
			}
			AgooMonitor.reportRegister(context, packageName, AgooSettings.getAgooReleaseTime(), installTime);
			//开始注册
			SharedPreferences.Editor preferences = null;
			preferences = org.android.agoo.prefs.AgooPreferences.getPreferences(context, packageName).edit();
			preferences.putLong(INSTALL_TIME_KEY, installTime);
			// The stored version is the agoo release time, so apps bundling a newer release win
			// the version comparison in election.
			preferences.putLong(AGOO_VERSION_KEY, AgooSettings.getAgooReleaseTime());
			preferences.commit();
		}

	}

}
