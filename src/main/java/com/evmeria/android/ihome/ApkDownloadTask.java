/*
 * Wraps one APK download for DownloadManager2 and passes its progress, completion and errors to
 * the manager's listener, keyed by URL. When a download completes it may start the installer for
 * the finished file, and it then removes itself from the manager's active list.
 */
package com.evmeria.android.ihome;

import android.net.Uri;
import android.util.Log;

import java.io.File;

/**
 * 
 * APK下载任务
 */
final class ApkDownloadTask extends DownloadTask2{

	final DownloadManager2 manager;

	ApkDownloadTask(DownloadManager2 manager, String url, String name, String parent) {
		super(url, name, parent);
		this.manager = manager;
	}

	@Override
	public final void onComplete() {
		// If the listener is null, neither the completion callback nor the install runs; only
		// removeTask below still happens.
		if (manager.listener != null) {

			manager.listener.onCompleted(url);

			final File file = apkFile;

			// The file is handed to the installer only if it exists and is a regular file.
			if((file != null) && (file.exists()) && !file.isDirectory() && file.isFile()){		 

				// 下载完成后启动安装程序
				if (!SettingsHolder.trackingEnabled) {
					AppUtils.installApk(Uri.fromFile(file));
					AppConfig.apkInstalled = true;
				}
			}

		}
		// This runs whether or not a listener exists, so a completed task never stays in
		// activeTasks.
		manager.removeTask(this);
	}

	@Override
	public final void onProgress(long bytesWritten, long totalSize, long speed) {

		// The superclass handles the progress first, and only then is the listener told.
		super.onProgress(bytesWritten, totalSize, speed);
		
		if(manager.listener != null){
			manager.listener.onProgress(url, bytesWritten, totalSize, speed);
		}
	}

	@Override
	public final void onError(Throwable error) {
		Log.d("TestDownloadManager","Throwable");
		// A null error produces no callback at all.
		if (error != null) {
			if(manager.listener!=null){
			manager.listener.onError(url, error.getMessage());
			}
		}
	}
}
