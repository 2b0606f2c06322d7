/*
 * Holds one download's identity, file location, progress and flags, and for download-service tasks
 * it also drives the transfer. start() marks the task as waiting and hands an anonymous
 * DownloadTask2 to DownloadTaskManager's pool. The worker's callbacks copy progress into both the
 * task and its Info, check the MD5 on completion, and report each change as a local broadcast
 * through send(). stop() cancels the worker and drops it from the pool queue; start() and stop()
 * are synchronized on the task, so they never interleave.
 */
package com.evmeria.android.ihome;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.evmeria.android.ihome.core.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 下载任务记录。以链接为键；安装包保存为 dir + fileName，下载中为 dir + fileName + ".tmp"。
 * 下载服务创建的任务还带有 info，由 start()、pause()、stop() 在 DownloadTaskManager 的线程池中下载。
 */
public class DownloadTask {

	static final String ACTION = "com.evmeria.android.ihome.downloadapk1.0";

	public String url;
	public String id;
	public String fileName;
	/** 保存目录 */
	public String saveDir;
	/** 保存目录，以 "/" 结尾 */
	public String dir;
	public long totalSize;
	public long downloadedSize;
	/** 新建的任务为暂停状态，加入下载队列前置为 false */
	private boolean paused = true;
	/**
	 * Volatile because DownloadTask2.run sets it on a download thread while the UI thread reads
	 * it.
	 */
	volatile boolean completed;
	private boolean waiting;

	/** 下载服务的任务信息，其他任务为 null */
	public Info info;

	private String md5;
	private DownloadTask2 transfer;

	/**
	 * 下载服务任务的状态：0 未开始，1 等待，2 下载中，3 暂停，4 出错
	 */
	public static final class Info {
		/**
		 * Written both on the worker thread (state 2 in run) and on the main thread, so volatile
		 * keeps reads current.
		 */
		volatile int state;
		public String name;
		public int totalSize;
		public int downloadedSize;
		public String iconUrl;
		int position;

		public int getState() {
			return state;
		}
	}

	/**
	 * Builds a record without Info: the id equals the url, the file name comes from the url and
	 * the file goes under AppConfig.apkDir, so start() returns at once for such tasks.
	 */
	public DownloadTask(String url, String type) {
		this.url = url;
		this.id = url;
		this.fileName = FileNameUtils.fromUrl(url);
		this.dir = AppConfig.apkDir;
		this.saveDir = AppConfig.apkDir;
	}

	/**
	 * Splits localFile into parent and name, e.g. "/sdcard/apk/a.apk" gives saveDir "/sdcard/apk",
	 * dir "/sdcard/apk/" and fileName "a.apk"; the sizes are copied into both the task and its
	 * Info.
	 */
	public DownloadTask(String url, String localFile, String id, String name, int position, int fileSize,
			int downloaded, String md5, String iconUrl) {
		File file = new File(localFile);
		this.url = url;
		this.id = id;
		this.fileName = file.getName();
		this.saveDir = file.getParent();
		this.dir = saveDir + "/";
		this.md5 = md5;
		this.totalSize = fileSize;
		this.downloadedSize = downloaded;
		info = new Info();
		info.name = name;
		info.position = position;
		info.totalSize = fileSize;
		info.downloadedSize = downloaded;
		info.iconUrl = iconUrl;
	}

	/**
	 * 已下载完成的安装包，没有则为 null
	 */
	public static File getDownloadedFile(String url) {
		if (url == null) {
			return null;
		}
		// Only the finished name is checked, so a partial .tmp download does not count.
		File file = new File(AppConfig.apkDir, FileNameUtils.fromUrl(url));
		return file.isFile() ? file : null;
	}

	public boolean isDone() {
		return paused;
	}

	public void setDone(boolean done) {
		paused = done;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public boolean isCompleted() {
		return completed;
	}

	public boolean isStale() {
		return completed;
	}

	public boolean isWaiting() {
		return waiting;
	}

	public void setWaiting(boolean waiting) {
		this.waiting = waiting;
	}

	/** 0 到 100 */
	public int getProgress() {
		// Uses integer arithmetic in long, so 512 of 2048 bytes gives 25; an unknown or zero total
		// gives 0 instead of dividing by zero.
		return totalSize > 0 ? (int) (100 * downloadedSize / totalSize) : 0;
	}

	/**
	 * 在下载服务的线程池中开始或继续下载
	 */
	public synchronized void start() {
		// Waiting (1) or downloading (2) tasks are left alone, so a second call never queues a
		// second worker; new, paused or failed tasks restart and resume from the .tmp file.
		if (info == null || info.state == 1 || info.state == 2) {
			return;
		}
		// Set before queuing, so a repeated start() already sees the task as waiting while the
		// pool is busy with up to three others.
		info.state = 1;
		transfer = new DownloadTask2(url, fileName, saveDir) {
			@Override
			public void run() {
				// stop() may set cancelled after a thread has taken the worker from the queue;
				// skipping here keeps the state at 3 rather than switching it to downloading.
				if (!cancelled) {
					info.state = 2;
					super.run();
				}
			}

			@Override
			public void onProgress(long bytesWritten, long total, long speed) {
				// Runs on the main thread through DownloadTask2.postProgress; this override
				// replaces the base class's registry update and writes straight to this task.
				downloadedSize = bytesWritten;
				totalSize = total;
				info.downloadedSize = (int) bytesWritten;
				info.totalSize = (int) total;
				send(102);
			}

			@Override
			public void onComplete() {
				// With no expected hash the check is skipped; if hashing fails, md5Of returns an
				// empty string that never matches, so the file is deleted and the task ends as an
				// error (state 4, broadcast 104).
				if (!StringUtils.isEmpty(md5) && !md5.equalsIgnoreCase(md5Of(apkFile))) {
					apkFile.delete();
					onError(null);
					return;
				}
				// The task leaves the manager's table by id before the 103 broadcast, so receivers
				// no longer find it there.
				completed = true;
				DownloadTaskManager manager = MyApplication.getInstance().getDownloadManager();
				manager.removeTask(id);
				AppConfig.needRefresh = true;
				send(103);
			}

			@Override
			public void onError(Throwable error) {
				info.state = 4;
				send(104);
			}
		};
		MyApplication.getInstance().getDownloadManager().executor.execute(transfer);
	}

	public synchronized void stop() {
		if (transfer != null) {
			// The flag stops the read loop in DownloadTask2.run; the .tmp file stays for the next
			// start().
			transfer.cancelled = true;
			// Removal only succeeds while the worker is still queued; a running worker ends
			// through the cancelled flag.
			MyApplication.getInstance().getDownloadManager().executor.remove(transfer);
			transfer = null;
		}
		// A failed task keeps state 4 and sends no pause broadcast; a task without Info sends
		// nothing.
		if (info != null && info.state != 4) {
			info.state = 3;
			send(105);
		}
	}

	public void pause() {
		stop();
	}

	/**
	 * 发送下载服务的本地广播：102 进度，103 完成，104 出错，105 暂停
	 */
	private void send(int command) {
		// Every broadcast reads info, so send is only reached for tasks built with the second
		// constructor.
		Intent intent = new Intent(ACTION);
		intent.putExtra("download_command", command);
		intent.putExtra("download_name", info.name);
		intent.putExtra("download_position", info.position);
		intent.putExtra("download_source_id", id);
		intent.putExtra("download_size", info.downloadedSize);
		intent.putExtra("download_total", info.totalSize);
		LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent);
	}

	/**
	 * Reads the whole file in 8 KB blocks; any failure yields an empty string.
	 */
	private static String md5Of(File file) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			FileInputStream in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				digest.update(buffer, 0, count);
			}
			in.close();
			// Signum 1 keeps the digest positive, and %032x pads it to 32 hex digits, so a hash
			// with leading zero bytes still compares equal to its usual hex form.
			return String.format("%032x", new BigInteger(1, digest.digest()));
		} catch (Exception e) {
			return "";
		}
	}
}
