/*
 * An Android service that starts and stops download tasks from commands carried in start intents,
 * and can show an ongoing notification for each download. onCreate gets the notification manager
 * and registers a DownloadCommandReceiver on the in-process broadcast bus for the download action,
 * and onDestroy unregisters it. onStart reads an integer command: 1 starts a task, 0 stops one by
 * id, and -2 stops the service. Helpers can reach the notification map and manager through static
 * accessors taking the service instance.
 */
package com.evmeria.android.utils.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;

import com.evmeria.android.ihome.ManageDownloadActivity;
import com.evmeria.android.ihome.R;
import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.DownloadCommandReceiver;
import com.evmeria.android.ihome.DownloadTask;

import java.util.HashMap;

public class DownLoadService extends Service {

	/* 下载广播状态接收者  */
	private BroadcastReceiver downloadReceiver;
	private IntentFilter intentFilter;
	/* 下载进度的存放Map */
	private HashMap<String, Notification> notifications = new HashMap<String, Notification>();
	/* 通知栏服务	 */
	private NotificationManager notificationManager;
	
	
	
	/**
	 * 显示下载进度
	 * @param owner
	 * @param position
	 * @param name
	 */
	public static Notification showNotification(DownLoadService owner, int position, String name) {

		// Needs owner's onCreate to have run first, since notificationManager is null until then.
		// The notification id is position, so a second call with the same position replaces the
		// earlier notification rather than adding one.
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.contentView = new RemoteViews(owner.getPackageName(),R.layout.item_downloading);
		notification.flags = Notification.FLAG_ONGOING_EVENT;

		Intent notificationIntent = new Intent(owner, ManageDownloadActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every download notification share one
		// PendingIntent that opens the download manager screen.
		PendingIntent contentIntent = PendingIntent.getActivity(owner, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.contentIntent = contentIntent;
		notification.contentView.setTextViewText(R.id.title, name);
		owner.notificationManager.notify(position, notification);
        return notification;
	}
	
	public static HashMap getNotifications(DownLoadService instance){
		return instance.notifications;
	} 
	
	public static NotificationManager getNotificationManager(DownLoadService install){
		return install.notificationManager;
	} 

	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * 初始化通知栏服务，注册下载监听器。
	 */
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		downloadReceiver = new DownloadCommandReceiver(this);
		// LocalBroadcastManager delivers only broadcasts sent inside this app's process.
		LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, getIntentFilter());
	}
	
	private IntentFilter getIntentFilter() {
		// Built once and cached; the action must match the one broadcast from onStart, or this
		// service's own receiver never hears it.
		if(intentFilter == null){
			intentFilter = new IntentFilter();
			intentFilter.addAction("com.evmeria.android.ihome.downloadapk1.0");
		}
		return intentFilter;
	}

	/**
	 * 注销掉下载监听器
	 */
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
		downloadReceiver = null;
	}


	/**
	 * 负责启动下载任务和解析下载命令。
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null) {
			// A missing command yields -1, which matches no case and is ignored.
			int command = intent.getIntExtra("download_command", -1);
			switch (command) {
			case 1: {
				String url = intent.getStringExtra("url");
				String localfile = intent.getStringExtra("localfile");
				int threadcount = intent.getIntExtra("threadCount", 1);
				String source_id = intent.getStringExtra("id");
				String name = intent.getStringExtra("name");
				int position = intent.getIntExtra("position", -1);
				int file_size = intent.getIntExtra("filesize", 0);
				String md5 = intent.getStringExtra("md5");
				String icon_url = intent.getStringExtra("icon_url");
				// A task already registered under this id is reused and just started again, with
				// no second add and no 101 broadcast.
				DownloadTask task = MyApplication.getInstance().getDownloadManager().getTask(source_id);
                if (task == null) {
                	// Absent extras fall back to position -1 and file size 0.
                	task = new DownloadTask(url, localfile, source_id, name, position, file_size, 0, md5, icon_url);
                    MyApplication.getInstance().getDownloadManager().addTask(source_id, task);
                    Intent downloadIntent = new Intent();
                    downloadIntent.setAction("com.evmeria.android.ihome.downloadapk1.0");
                    downloadIntent.putExtra("download_command", 101);
                    downloadIntent.putExtra("download_name", name);
                    downloadIntent.putExtra("download_position", position);
                    downloadIntent.putExtra("download_source_id", source_id);
                    // Command 101 goes to every local receiver of this action, including the one
                    // this service registered.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(downloadIntent);
                }
                task.start();
				break;
			}
			case 0:{
				String id = intent.getStringExtra("id");
				// If no task exists for the id, the stop call throws; the exception is printed and
				// the service keeps running.
				try {
					DownloadTask task = MyApplication.getInstance().getDownloadManager().getTask(id);
					task.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case -2:
				stopSelf();
				break;
			}
			// Reached only for non-null intents; for -2 it still runs after stopSelf has been
			// requested.
			super.onStart(intent, startId);
		}
	}
}
