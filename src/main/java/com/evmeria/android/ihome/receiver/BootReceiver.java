/*
 * Reacts to package install, package removal and boot broadcasts, and checks each of the three
 * actions on its own. Installs and removals of other packages become EventBus events. They also
 * keep the DownloadManager's local app records and the one-click wall in step, and send install or
 * uninstall logs. After an install, a cached apk for the installed version code is deleted.
 */
package com.evmeria.android.ihome.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmeria.android.ihome.AppConfig;
import com.evmeria.android.ihome.AppItem;
import com.evmeria.android.ihome.AppUtils;
import com.evmeria.android.ihome.DownloadManager;
import com.evmeria.android.ihome.Event;
import com.evmeria.android.ihome.EventBus;
import com.evmeria.android.ihome.EventLogger;
import com.evmeria.android.ihome.EventType;
import com.evmeria.android.ihome.JsonMap;
import com.evmeria.android.ihome.Stats;
import com.evmeria.android.ihome.StringUtils;
import com.evmeria.android.ihome.UpdateAlarmScheduler;

import java.io.File;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){
			
			// Any exception in this branch is printed and swallowed, so a bad record or missing
			// file never makes the broadcast fail.
			try {
				if (StringUtils.isEmpty(intent.getDataString()) || !intent.getDataString().contains("package:")){
					return;
				}
				
				// The data string has the form package:<name>. The prefix is 8 characters, so
				// package:com.example.app yields com.example.app.
				String packageName = intent.getDataString().substring(8); // package: 8
				
				//屏蔽当前应用
				if (context.getPackageName().equals(packageName)){
					return;
				}
				
				//通知各界面应用已安装
				AppItem addedInfo = AppUtils.findInstalledApp(packageName);
				// The PACKAGE_ADDED event is posted only when the package is found among installed
				// apps. Otherwise listeners hear nothing, but the wall and apk steps below still
				// run.
				if (addedInfo != null){
					Event eventAdded = new Event(EventType.PACKAGE_ADDED);
					eventAdded.put("applicationinfo", addedInfo);
					EventBus.getInstance().post(eventAdded);
				}
				
				//针对一键上墙添加到首页的应用
				if (DownloadManager.getInstance().isAppListed(packageName)){
					
					//安装时，同步状态
					AppItem appInfo = AppUtils.findInstalledApp(packageName);
					if (appInfo != null){
						
						//补全应用信息
						JsonMap appMap = new JsonMap();
						appMap.put("packagename", appInfo.packageName);
						appMap.put("classname", appInfo.category);
						// The record is completed with the package name and category under the
						// keys packagename and classname. It is then looked up by that same pair
						// so the log can carry its app_id.
						DownloadManager.getInstance().addApp(appMap);
												
						JsonMap app = DownloadManager.getInstance().findApp(appInfo.packageName, appInfo.category);
						if (app != null){
							//安装时，提交统计日志
							EventLogger.logEvent("", "ihome_installapp", appInfo.packageName, app.getString("app_id"));
						}
					}
					
					//更新一键上墙
					Event eventOneapp = new Event();
					eventOneapp.type = EventType.ONEAPPWALL_RELOAD;
					// The reload is posted for every listed package, even when the installed app
					// could not be found above.
					EventBus.getInstance().post(eventOneapp);
				}
				
				//更新安装时，删除历史应用apk
				int versionCode = AppUtils.getVersionCode(packageName);
				// For example, package com.example.app at version code 12 gives apkDir +
				// com.example.app_12.apk. If no such file exists, delete simply returns false.
				File apkFile = new File(AppConfig.apkDir + packageName + "_" + versionCode + ".apk");
				apkFile.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){
			
			try {
				if (StringUtils.isEmpty(intent.getDataString()) || !intent.getDataString().contains("package:")){
					return;
				}
				
				String packageName = intent.getDataString().substring(8); // package: 8
				
				//屏蔽当前应用
				if (context.getPackageName().equals(packageName)){
					return;
				}
				
				//通知各界面应用已卸载
				Event eventRemoved = new Event(EventType.PACKAGE_REMOVED);
				eventRemoved.put("packagename", packageName);
				EventBus.getInstance().post(eventRemoved);
				
				//针对一键上墙添加到首页的应用
				JsonMap localApp = DownloadManager.getInstance().findAppByPackage(packageName);
				// Only packages with a local record that are not being replaced are logged, removed
				// and trigger a wall reload; other uninstalls are ignored.
				if (localApp != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)){
					
					//卸载时，提交统计日志
					EventLogger.logEvent("", "ihome_uninstallapp", packageName, localApp.getString("app_id"));
					
					Stats.trackEvent(context, "app_uninstall");
					
					//移除本地应用记录
					DownloadManager.getInstance().removeApp(packageName);
					
					//发送事件，标记应用更换了
					Event eventOneapp = new Event();
					eventOneapp.type = EventType.ONEAPPWALL_RELOAD;
					EventBus.getInstance().post(eventOneapp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
			// Boot only reschedules the update check; no package work runs for this action.
			UpdateAlarmScheduler.scheduleUpdateCheck(context);
		}
	}	
}
