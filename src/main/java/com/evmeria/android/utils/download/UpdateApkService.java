/*
 * Starts APK downloads. Each start intent is checked, its URL is added to downloadingUrls, and a
 * DownloadThread gets the service, URL, target path, display name, startId and broadcast switch.
 * The static accessors let that thread read this service's fields. A URL already in the list is
 * refused with a toast, and a malformed intent stops only its own start id. onCreate must set
 * notificationManager before any download runs, and onDestroy clears every notification when
 * notifications are on.
 */
package com.evmeria.android.utils.download;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.webkit.URLUtil;

import com.evmeria.android.ihome.AppConfig;
import com.evmeria.android.ihome.DownloadThread;
import com.evmeria.android.ihome.R;
import com.evmeria.android.ihome.StringUtils;
import com.evmeria.android.ihome.core.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 下载应用程序服务
 * 
 */
public class UpdateApkService extends Service{
	private final ArrayList<String> downloadingUrls = new ArrayList<String>();//正在下载的安装文件的集合
	private boolean useDefaultPath = false;//是否使用默认路径保存下载的应用程序安装文件
	private NotificationManager notificationManager = null;
	private boolean showNotification = false;//是否显示通知栏
	private String flag = null;
	/**
	 * "#0" prints no decimals, e.g. 42.7 becomes "43" under DecimalFormat's default half-even
	 * rounding.
	 */
	private DecimalFormat integerFormat = new DecimalFormat("#0");	

	// 供下载线程读取服务状态
	public static boolean isShowNotification(UpdateApkService service) {
		return service.showNotification;
	}
	public static NotificationManager getNotificationManager(UpdateApkService service) {
		return service.notificationManager;
	}
	/**
	 * Returns the live list rather than a copy, so the thread and onStartCommand share it.
	 */
	public static ArrayList getDownloadingUrls(UpdateApkService service) {
		return service.downloadingUrls;
	}
	public static DecimalFormat getIntegerFormat(UpdateApkService service) {
		return service.integerFormat;
	}
	public static String getFlag(UpdateApkService service) {
		return service.flag;
	}
	public static boolean isUseDefaultPath(UpdateApkService service) {
		return service.useDefaultPath;
	}
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	@Override
	public void onCreate() {
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		super.onCreate();
	}
	@Override
	public void onDestroy() {
		if(showNotification) notificationManager.cancelAll();
		super.onDestroy();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent == null){
			stopSelf(startId);
		}else{
			Bundle bundle = intent.getExtras();
			if(bundle == null){
				stopSelf(startId);
			}else{
				// These fields are overwritten by every start, so a running download reading them
				// through the accessors sees the newest request's values.
				showNotification = bundle.getBoolean("isNotification");
				flag = bundle.getString("flag");
				String url_apk = bundle.getString("url_apk");
				String title = bundle.getString("title");
				String downFilePath = bundle.getString("filepath");
				// A URL already queued only produces a toast, and no new thread starts for it.
				if(downloadingUrls.contains(url_apk)){
					MyApplication.showToast(title + MyApplication.getStringById(R.string.application_installation_files_are_being_downloaded_in_a_queue));
				}else{
					if (StringUtils.isEmpty(downFilePath)) {
						downFilePath = showNotification?AppConfig.notificationDownloadPath:AppConfig.apkFilePath;
						// No branch resets useDefaultPath, so once set it stays true for later
						// requests.
						useDefaultPath = true;
					}
					if(StringUtils.isEmpty(url_apk)){
						stopSelf(startId);
					}else if(!URLUtil.isValidUrl(url_apk)){
						stopSelf(startId);
					}else{
						String name;
						try {
							if(StringUtils.isEmpty(title)){
								name = url_apk.substring(url_apk.lastIndexOf("/") + 1, url_apk.length());
							}else{
								name = title;
							}
						} catch (Exception e) {
							e.printStackTrace();
							name = MyApplication.getStringById(R.string.App_installation_file);
						}
						// The extra is read under the key "sendBoast" exactly as spelled.
						boolean sendBroadcast = bundle.getBoolean("sendBoast", false);
						// The URL is recorded before the thread starts, so a repeat request during
						// the download is caught by the contains check.
						downloadingUrls.add(url_apk);
						new DownloadThread(UpdateApkService.this, url_apk, downFilePath, name, startId,sendBroadcast).start();
					}
				}
			}
		}
		// If the process is killed, the system does not recreate the service to resume unfinished
		// downloads.
		return Service.START_NOT_STICKY;
	}
}
