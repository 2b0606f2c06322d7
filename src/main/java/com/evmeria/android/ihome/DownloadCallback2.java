/*
 * Turns queue events into EventBus messages. Most events post a specific message for the url, then
 * a general DOWNLOAD_REFRESH. Removal and deletion also post INSTALLCOUNT_REFRESH_MESSAGE.
 * onStopped saves the task's progress before it notifies anyone, and onError ends by stopping the
 * task in DownloadManager2.
 */
package com.evmeria.android.ihome;

/**
 * DownloadManager2 的监听。各事件先转给下面可覆盖的方法，再通过 EventBus 通知各界面，
 * 事件参数 "_url_" 为下载链接。子类覆盖时先调用 super。
 */
public class DownloadCallback2 {

	private static void post(EventType type, String url) {
		Event event = new Event(type);
		// Refresh events are posted with a null url, so they carry no _url_ entry.
		if (url != null) {
			event.put("_url_", url);
		}
		EventBus.getInstance().post(event);
	}

	/** 任务已加入队列 */
	public void onQueued(String url, boolean resumed) {
		onStatusChanged(url);
		post(EventType.ADD_MESSAGE, url);
		post(EventType.DOWNLOAD_REFRESH, null);
	}

	/** 下载线程已启动 */
	public void onStart() {
	}

	/** 任务已停止（暂停），进度记入数据库 */
	public void onStopped(String url) {
		DownloadTask task = DownloadUtils.findTask(url);
		if (task != null) {
			// The task is saved before any event is posted. A url that DownloadUtils can no longer
			// find is not saved, but the events still go out.
			DownloadManager.getInstance().saveTask(task);
		}
		onStatusChanged(url);
		post(EventType.PAUSE_MESSAGE, url);
		post(EventType.DOWNLOAD_REFRESH, null);
	}

	/** 完成的任务已移出队列 */
	public void onRemoved(String url) {
		onStatusChanged(url);
		post(EventType.DOWNLOAD_REFRESH, null);
		post(EventType.INSTALLCOUNT_REFRESH_MESSAGE, null);
	}

	/** 下载出错；正在下载的任务随之停止，以便队列中的下一个开始 */
	public void onError(String url, String message) {
		onFailed(url, message);
		onStatusChanged(url);
		post(EventType.FAILURE_MESSAGE, url);
		// Stopping comes only after the failure hook, the status hook and FAILURE_MESSAGE have all
		// run.
		DownloadManager2.getInstance().stopTask(url);
	}

	/** 任务及其文件已删除 */
	public void onDeleted(String url) {
		onStatusChanged(url);
		post(EventType.DOWNLOAD_REFRESH, null);
		post(EventType.INSTALLCOUNT_REFRESH_MESSAGE, null);
	}

	/** 下载完成 */
	public void onCompleted(String url) {
		onSuccess(url);
		onStatusChanged(url);
		// Completion posts SUCCESS_MESSAGE only, with no DOWNLOAD_REFRESH.
		post(EventType.SUCCESS_MESSAGE, url);
	}

	/** 下载进度，done 和 total 为字节数，speed 为 KB/s */
	public void onProgress(String url, long done, long total, long speed) {
		onProgressChanged(url, done, total, speed);
		// Progress builds its own event instead of calling post, because it adds the sizes as Long
		// values under _totalSize_ and _currentSize_. Speed reaches only the onProgressChanged
		// hook.
		Event event = new Event(EventType.PROGRESS_MESSAGE);
		event.put("_url_", url);
		event.put("_totalSize_", Long.valueOf(total));
		event.put("_currentSize_", Long.valueOf(done));
		EventBus.getInstance().post(event);
	}

	public void onProgressChanged(String url, long done, long total, long speed) {
	}

	public void onStatusChanged(String url) {
	}

	public void onSuccess(String url) {
	}

	public void onFailed(String url, String message) {
	}

	public void onWaitWifi(String url, Boolean waiting) {
	}

	public void onPackageRemoved(String packageName) {
	}

	public void onPackageInstalled(String packageName) {
	}
}
