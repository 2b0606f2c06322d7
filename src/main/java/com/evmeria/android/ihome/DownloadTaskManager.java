/*
 * Keeps the download-service tasks in a map plus a list of their keys in insertion order, both
 * guarded by the manager's lock. It also owns the pool that DownloadTask.start() submits to.
 */
package com.evmeria.android.ihome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载服务的任务表，按加入顺序保存键；最多同时下载 3 个
 */
public final class DownloadTaskManager {

	public final HashMap<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();

	public final ArrayList<String> taskKeys = new ArrayList<String>();

	/**
	 * Fixed at three threads with an unbounded queue, so a fourth task waits in the queue (state
	 * 1) until one of them finishes.
	 */
	public final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<Runnable>());

	public synchronized DownloadTask getTask(String key) {
		return tasks.get(key);
	}

	public synchronized void addTask(String key, DownloadTask task) {
		// Replacing an existing key keeps its original place in taskKeys, so no key is ever listed
		// twice.
		if (tasks.put(key, task) == null) {
			taskKeys.add(key);
		}
	}

	public synchronized DownloadTask removeTask(String key) {
		// An absent key changes nothing and returns null.
		taskKeys.remove(key);
		return tasks.remove(key);
	}
}
