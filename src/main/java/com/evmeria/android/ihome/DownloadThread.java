/*
 * Runs one UpdateApkService download on its own thread and reports it through a notification keyed
 * by the request's start id. The constructor reads the service's notification setting and flag
 * when the request arrives. run splits the path into file name and parent directory for a
 * DownloadTask2 and calls its run directly, so the transfer runs inside this thread. The task's
 * callbacks update the notification, and both completion and error end in finish.
 */
package com.evmeria.android.ihome;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.utils.download.UpdateApkService;

import java.io.File;

/**
 * UpdateApkService 的下载线程：把 url 下载到 filePath，可在通知栏显示进度。
 * 自动检查更新（flag 为 "selfStarting"）下载的安装包只标记为已下载，其他的下载完成后安装。
 */
public final class DownloadThread extends Thread {

	final UpdateApkService service;
	final String url;
	final String filePath;
	final String title;
	/**
	 * Used both as the notification id and as the id passed to stopSelf, so each request keeps its
	 * own notification.
	 */
	final int startId;
	final boolean sendBroadcast;
	// Read when the request arrives: a later request to the same service sets its own.
	final boolean showNotification;
	final String flag;

	public DownloadThread(UpdateApkService service, String url, String filePath, String title, int startId,
			boolean sendBroadcast) {
		this.service = service;
		this.url = url;
		this.filePath = filePath;
		this.title = title;
		this.startId = startId;
		this.sendBroadcast = sendBroadcast;
		this.showNotification = UpdateApkService.isShowNotification(service);
		this.flag = UpdateApkService.getFlag(service);
	}

	/**
	 * Rebuilds the whole notification on each call, and notify with the same startId replaces the
	 * previous one. Ongoing true keeps it from being swiped away while the transfer runs.
	 */
	private void showProgress(String text, boolean ongoing) {
		if (!showNotification) {
			return;
		}
		NotificationManager manager = UpdateApkService.getNotificationManager(service);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel("download", title,
					NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(service, "download");
		} else {
			builder = new Notification.Builder(service);
		}
		builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(title).setContentText(text)
				.setOngoing(ongoing);
		manager.notify(startId, builder.build());
	}

	/**
	 * Called on both the completion and the error path, so the url leaves the downloading set and
	 * this start id is released either way.
	 */
	private void finish() {
		UpdateApkService.getDownloadingUrls(service).remove(url);
		service.stopSelf(startId);
	}

	@Override
	public void run() {
		File file = new File(filePath);
		showProgress("0%", true);
		new DownloadTask2(url, file.getName(), file.getParent()) {
			@Override
			public void onProgress(long bytesWritten, long totalSize, long speed) {
				// No percentage is shown until a positive total is known. For example, 512 of 2048
				// bytes gives 25.0, shown as 25%.
				if (totalSize > 0) {
					showProgress(UpdateApkService.getIntegerFormat(service).format(100.0 * bytesWritten / totalSize) + "%",
							true);
				}
			}

			@Override
			public void onComplete() {
				showProgress("100%", false);
				if ("selfStarting".equals(flag)) {
					AppConfig.updateDownloaded = true;
				} else {
					AppUtils.installApk(Uri.fromFile(apkFile));
				}
				if (sendBroadcast) {
					Intent intent = new Intent(DownloadTask.ACTION);
					intent.putExtra("download_command", 103);
					intent.putExtra("download_source_id", url);
					LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
				}
				DownloadThread.this.finish();
			}

			@Override
			public void onError(Throwable error) {
				showProgress(MyApplication.getStringById(R.string.network_invalid), false);
				DownloadThread.this.finish();
			}
		}.run();
	}
}
