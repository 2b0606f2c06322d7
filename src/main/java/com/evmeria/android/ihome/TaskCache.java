/*
 * Stores each download task under its URL and starts it on its own thread named download.
 */
package com.evmeria.android.ihome;

import java.util.HashMap;

/**
 * 已交给下载线程的任务，按链接保存
 */
final class TaskCache {

	private final HashMap<String, DownloadTaskBase> tasks = new HashMap<String, DownloadTaskBase>();

	/**
	 * 保存任务并在新线程中开始下载
	 */
	public synchronized void put(String url, DownloadTaskBase task) {
		// A second task for the same URL replaces the entry, but both threads still run.
		tasks.put(url, task);
		new Thread(task, "download").start();
	}
}
