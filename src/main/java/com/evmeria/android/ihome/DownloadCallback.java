/*
 * A listener for list items that follow downloads. Every method has an empty or forwarding
 * default, so an implementer overrides only the events it needs. Some names forward to others:
 * onSuccess calls onComplete, onProgressChanged calls onProgress, onPause calls onPaused and
 * onStart calls onStarted. Overriding the target method therefore catches both calls.
 */
package com.evmeria.android.ihome;

/**
 * 列表项接收的下载回调，参数 url 为下载链接。实现类只实现自己需要的方法。
 */
public interface DownloadCallback {

	/** 下载完成 */
	default void onComplete(String url) {
	}

	default void onSuccess(String url) {
		onComplete(url);
	}

	default void onFinished(String url, String path) {
	}

	default void onDownloadComplete(String url) {
	}

	/** 下载进度 */
	default void onProgress(String url, long total, long downloaded, long speed) {
	}

	default void onDownloadProgress(String url, long downloaded, long total, long speed) {
	}

	default void onProgressChanged(String url, long downloaded, long total, long speed) {
		// The arguments are reordered here. onProgressChanged(u, 30, 100, s) becomes onProgress(u,
		// 100, 30, s), because onProgress takes total before downloaded.
		onProgress(url, total, downloaded, speed);
	}

	/** 下载失败 */
	default void onFailed(String url, String message) {
	}

	default void onDownloadError(String url, String message) {
	}

	/** 下载暂停 */
	default void onPaused(String url) {
	}

	default void onPause(String url) {
		onPaused(url);
	}

	default void onDownloadPause(String url) {
	}

	/** 下载开始 */
	default void onStarted(String url) {
	}

	default void onStart(String url) {
		onStarted(url);
	}

	default void onDownloadStarted(String url) {
	}

	default void onDownloadStart(String url) {
	}

	default void onDownloadResume(String url) {
	}

	default void onDownloadCancel(String url) {
	}

	/** 下载的安装包已存在 */
	default void onApkFound(String url) {
	}

	/** 下载状态变化：安装包已下载完成时转为 onApkFound */
	default void onStatusChanged(String url) {
		// onApkFound fires only when DownloadTask finds a downloaded file for the url. Otherwise
		// the status change is dropped.
		if (DownloadTask.getDownloadedFile(url) != null) {
			onApkFound(url);
		}
	}

	default void onTagBind(String tag) {
	}

	default void onTagRefresh(String tag) {
	}

	default void onTagUpdate(String tag) {
	}
}
