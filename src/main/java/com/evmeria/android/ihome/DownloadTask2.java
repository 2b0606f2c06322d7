/*
 * Streams one URL into name.tmp in the given directory, resuming with an HTTP Range header when
 * the .tmp file already holds bytes, then renames it to the final name. run() does the blocking
 * work on the calling thread. Progress, completion and errors are posted to the main looper
 * through one shared Handler, and subclasses override onProgress, onComplete and onError to react.
 * The cancelled flag is checked in the read loop and again before each posted progress callback.
 */
package com.evmeria.android.ihome;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一个文件：先写到 name.tmp，完成后改名为 name。已有的 .tmp 用 Range 续传。
 * onProgress、onComplete、onError 都在主线程上调用。
 */
public abstract class DownloadTask2 extends DownloadTaskBase {

	/**
	 * Created on first use and shared by every instance; it is always bound to the main looper.
	 */
	private static Handler handler;

	public final String url;

	/** 置为 true 后下载停止，已下载的部分保留 */
	public volatile boolean cancelled;

	public final File apkFile;

	public final File tmpFile;

	public DownloadTask2(String url, String name, String parentDir) {
		this.url = url;
		this.apkFile = new File(parentDir, name);
		this.tmpFile = new File(parentDir, name + ".tmp");
	}

	private static synchronized Handler getHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			// Any registry record is marked unfinished for the run and marked finished only after
			// the rename succeeds.
			DownloadTask record = DownloadUtils.findTask(url);
			if (record != null) {
				record.completed = false;
			}
			tmpFile.getParentFile().mkdirs();
			long done = tmpFile.length();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// For example, 1000 bytes already on disk send "bytes=1000-".
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = conn.getResponseCode();
			// A 200 reply means the whole file follows, so done becomes 0 and the stream below
			// opens without append, overwriting the old .tmp.
			if (code == HttpURLConnection.HTTP_OK) {
				// 服务器不支持续传，从头开始
				done = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				if (code == 416) {
					// 续传的位置已无效，下次从头下载
					tmpFile.delete();
				}
				throw new IOException("HTTP " + code);
			}
			long length = conn.getContentLengthLong();
			// For a 206 reply the length covers only the rest: 1000 bytes on disk plus 4000 sent
			// gives 5000; an unknown length gives -1.
			final long total = length < 0 ? -1 : done + length;
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(tmpFile, done > 0);
			try {
				byte[] buffer = new byte[8192];
				long lastTime = System.currentTimeMillis();
				long lastDone = done;
				int count;
				// Progress is reported at most once a second; e.g. 204800 bytes in 1000 ms gives
				// 204800*1000/1024/1000 = 200 KB/s.
				while (!cancelled && (count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
					done += count;
					long now = System.currentTimeMillis();
					if (now - lastTime >= 1000) {
						// 字节/毫秒 换算成 KB/s
						postProgress(done, total, (done - lastDone) * 1000 / 1024 / (now - lastTime));
						lastTime = now;
						lastDone = done;
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// A cancelled run returns quietly, keeping the .tmp file and posting neither
			// completion nor error.
			if (cancelled) {
				return;
			}
			// This is only checked when the length was known; with -1, any end of stream counts as
			// complete.
			if (total > 0 && done < total) {
				throw new IOException("incomplete " + done + "/" + total);
			}
			if (apkFile.exists()) {
				apkFile.delete();
			}
			if (!tmpFile.renameTo(apkFile)) {
				throw new IOException("rename failed " + apkFile);
			}
			if (record != null) {
				record.completed = true;
			}
			// The final report gives done as its own total, so listeners see 100% before
			// onComplete.
			postProgress(done, done, 0);
			getHandler().post(new Runnable() {
				public void run() {
					onComplete();
				}
			});
		} catch (final Throwable e) {
			// Any failure, including the 416 and incomplete cases above, goes to onError unless
			// the task was cancelled.
			if (!cancelled) {
				getHandler().post(new Runnable() {
					public void run() {
						onError(e);
					}
				});
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void postProgress(final long done, final long total, final long speed) {
		getHandler().post(new Runnable() {
			public void run() {
				// Checked again on the main thread because cancellation may come after the post.
				if (!cancelled) {
					onProgress(done, total, speed);
				}
			}
		});
	}

	public void onComplete() {
	}

	/**
	 * 记下任务的进度，速度单位为 KB/s
	 */
	public void onProgress(long bytesWritten, long totalSize, long speed) {
		// By default, copies the numbers into the registry record for this url, if one exists.
		DownloadTask record = DownloadUtils.findTask(url);
		if (record != null) {
			record.downloadedSize = bytesWritten;
			record.totalSize = totalSize;
		}
	}

	public void onError(Throwable error) {
	}
}
