/*
 * Keeps one shared manager that accepts APK download requests, checks them and feeds them through
 * a TaskQueue to its own worker thread. addTask and addTaskByUrl check the network, the URL, a cap
 * on the total number of tasks and duplicates. They then clear the stored record's done flag and
 * enqueue the task, which starts the thread on first use. The run loop takes one task at a time
 * from the queue and drops it if its stored record is missing or done, or if the task is
 * cancelled; otherwise it moves the task into activeTasks and the cache. stopTask, deleteTask and
 * removeTask take tasks out again, and these share the manager's lock with the run loop's
 * bookkeeping.
 */
package com.evmeria.android.ihome;

import android.text.TextUtils;

import com.evmeria.android.ihome.core.MyApplication;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 安装包下载管理类
 * 
 */
public final class DownloadManager2 extends Thread {

	/** 下载任务队列 */
	private TaskQueue taskQueue;

	/** 正在处理的任务 */
	List<DownloadTaskBase> activeTasks;

	/** 等待中的任务 */
	private List<DownloadTaskBase> pendingTasks;

	/**
	 * Written only by run, keyed by the task URL.
	 */
	private TaskCache taskCache;

	DownloadCallback2 listener;

	private static DownloadManager2 instance;

	/**
	 * Caps the sum of queued, active and pending tasks; once that sum reaches 100, a new request
	 * gets onError "OutOfMaxHandlerCount" and false.
	 */
	private static int TASK_COUNT_LIMIT = 100;

	/**
	 * Read by the run loop on each pass; it is set to true just before the thread is started.
	 */
	private Boolean running = false;
	
	/**
	 * Creates the instance on the first call and returns the same object after that.
	 */
	public static DownloadManager2 getInstance() {
		if(instance == null) {
			instance = new DownloadManager2();
		}
		return instance;
	}

	private DownloadManager2() {

		taskQueue = new TaskQueue(this);
		activeTasks = new ArrayList<DownloadTaskBase>();
		pendingTasks = new ArrayList<DownloadTaskBase>();
		taskCache = new TaskCache();
		// Starts with a default DownloadCallback2, so listener is non-null until setListener
		// replaces it.
		listener = new DownloadCallback2();
	
	}

	/**
	 * For example, 2 queued, 1 active and 0 pending tasks give 3, which is checked against
	 * TASK_COUNT_LIMIT.
	 */
	private int getTaskCount() {
		return taskQueue.size() + activeTasks.size() + pendingTasks.size();
	}

	private DownloadTaskBase createTask(DownloadTask task) throws MalformedURLException {
		// Returns null when DownloadUtils.isValid rejects the task.
		if (!DownloadUtils.isValid(task)) {
			return null;
		}

		return new ApkDownloadTask(this, task.url, task.fileName,
				task.saveDir);
	}

	private void enqueue(DownloadTaskBase task) {
		
		// The cast assumes every queued task is a DownloadTask2.
		String url = ((DownloadTask2) task).url;
		if (listener != null) {
			listener.onQueued(url, false);
		}
		// The task is offered before the thread check, so the first task is already waiting when
		// run begins.
		taskQueue.queue.offer(task);
		// The worker thread is started by the first enqueue; later calls only add to the queue.
		if (!this.isAlive()) {
			running = true;
			start();
			if (listener != null) {
				listener.onStart();
			}
		}
		
	}

	/**
	 * 结束任务
	 * @param task
	 */
	private synchronized void finishTask(DownloadTaskBase task) {
		if (task != null) {
			DownloadTask2 task2 = (DownloadTask2) task;
			// Marking the task cancelled makes run discard it if it comes out of the queue again.
			task2.cancelled = true;
			String url = task2.url;
			activeTasks.remove(task);
			taskQueue.removeTask(task);

			// The stored record is marked done, so run drops any queued copy; onStopped is sent
			// only when such a record exists.
			DownloadTask dto = DownloadUtils.findTask(url);
			if (dto != null) {
				dto.setDone(true);
				if (listener != null) {
					listener.onStopped(((DownloadTask2)task).url);
				}
			}
		}
	}

	/**
	 * 任务是否存在
	 * @param url
	 * @return
	 */
	private synchronized boolean hasTask(String url) {
		// Active tasks are searched first, then the queue; the first match by URL ends the search.
		boolean isExist = false;
		if (url != null) {
			for (int i = 0; i < activeTasks.size(); i++) {
				DownloadTask2 task = (DownloadTask2) activeTasks.get(i);
				// URLs are matched with DownloadUtils.isSameTask rather than plain string
				// equality.
				if (task != null && DownloadUtils.isSameTask(url, task.url)) {
					return true;
				}
			}
			for (int i = 0; i < taskQueue.size(); i++) {
				DownloadTask2 task = (DownloadTask2)taskQueue.getTask(i);
				if (task != null && DownloadUtils.isSameTask(url, task.url)) {
					return true;
				}
			}
		}
		return isExist;
	}

	/**
	 * 删除后台任务
	 * 
	 * @param task
	 *            要删除的任务
	 */
	public final synchronized void removeTask(DownloadTaskBase task) {
		// Only active tasks are affected: the stored record is dropped, the task leaves the list
		// and onRemoved fires.
		if (activeTasks.contains(task)) {
			DownloadUtils.removeFromStore(((DownloadTask2)task).url);
			activeTasks.remove(task);
			if (listener != null) {
				listener.onRemoved(((DownloadTask2)task).url);
			}
		}
	}

	/**
	 * 设置监听
	 */
	public final void setListener(DownloadCallback2 cb) {
		// A null argument is ignored and the previous listener is kept.
		if (cb != null) {
			listener = cb;
		}
	}

	/***
	 * 添加下载任务，接口传入的参数为下载任务对象
	 * @return true 表示添加成功，false表示添加失败
	 */
	public final boolean addTask(DownloadTask task) {
		
		//网络未打开,直接返回false
		if (!NetworkUtil.isNetworkAvailable()) {
			return false;
		}

		//参数无效，无法添加下载，直接返回false
		if (task == null) {
			return false;
		}

		// This second check uses the application's own connection state, and unlike the first one
		// it shows a toast.
		if (MyApplication.getInstance().networkState == ConnectionState.UNCONN) {
			MyApplication.showToast(MyApplication.getStringById(R.string.toast_no_network_plz_retry));
			return false;
		}

		if (TextUtils.isEmpty(task.url)) {
			return false;
		}

		// For example, with 100 tasks already counted the request is refused even if its URL is a
		// duplicate.
		if (getTaskCount() >= TASK_COUNT_LIMIT) {
			if (listener!=null) {
				listener.onError(task.url, "OutOfMaxHandlerCount");
			}
			return false;
		}

		//要下载的任务存在，直接返回true，由其进行下载
		if (hasTask(task.url)) {
			// A URL that is already active or queued counts as success, and no second copy is
			// made.
			return true;
		}

		// Clearing done matters because run discards a task whose stored record is done.
		DownloadTask stored = DownloadUtils.findTask(task.url);
		if (stored != null) {
			stored.setDone(false);
		}
		
		try {
			// A MalformedURLException from createTask makes the method return false.
			enqueue(createTask(task));
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/***
	 * 添加下载任务，接口传入的参数为下载的链接
	 * @return true 表示添加成功，false表示添加失败
	 */
	public final boolean addTaskByUrl(String url) {
		if (!NetworkUtil.isNetworkAvailable()) {
			return false;
		}
		if (MyApplication.getInstance().networkState == ConnectionState.UNCONN) {
			MyApplication.showToast(MyApplication.getStringById(R.string.toast_no_network_plz_retry));
			return false;
		}
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		if (getTaskCount() >= TASK_COUNT_LIMIT) {
			if (listener!=null) {
				listener.onError(url, "OutOfMaxHandlerCount");
			}
			return false;
		}
		if (hasTask(url)) {
			return true;
		}

		// Unlike addTask, a URL with no stored record gets a fresh DownloadTask built with "apk".
		DownloadTask dto = DownloadUtils.findTask(url);
		if (dto == null) {
			dto = new DownloadTask(url, "apk");
		}

		try {
			dto.setDone(false);
			enqueue(createTask(dto));
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 停止任务
	 * */
	public final synchronized void stopTask(String url) {
		// Each active task whose URL matches is finished through finishTask.
		for (int i = 0; i < activeTasks.size(); i++) {
			DownloadTask2 task = (DownloadTask2) activeTasks.get(i);
			if (task != null) {
				if (DownloadUtils.isSameTask(url, task.url)) {
					finishTask(task);
				}
			}
		}
	}
	
	/** 
	* 删除任务，正在处理的任务同时删除本地文件
	* @param url 应用的链接   
	*/
	public final synchronized void deleteTask(String url) {
		for (int i = 0; i < activeTasks.size(); i++) {
			DownloadTask2 task = (DownloadTask2) activeTasks.get(i);
			if (task != null) {
				if (DownloadUtils.isSameTask(url, task.url)) {
					// Both the finished APK file and the temp file are deleted before the task is
					// removed.
					if (task.apkFile.exists()) {
						task.apkFile.delete();
					}
					if (task.tmpFile.exists()) {
						task.tmpFile.delete();
					}
					task.cancelled = true;
					if (listener != null) {
						listener.onDeleted(task.url);
					}
					this.removeTask(task);
					// Returns after the first active match, so queued or pending entries with the
					// same URL are left alone in that case.
					return;
				}
			}
		}
		// When no active task matched, every queued and pending entry with the URL is removed and
		// reported with onDeleted.
		for (int i = 0; i < taskQueue.size(); i++) {
			DownloadTask2 task = (DownloadTask2)taskQueue.getTask(i);
			if (task != null) {
				if (DownloadUtils.isSameTask(url, task.url)) {
					taskQueue.removeTask(task);
					if (listener != null) {
						listener.onDeleted(task.url);
					}
				}
			}
		}
		for (int i = 0; i < pendingTasks.size(); i++) {
			DownloadTask2 task = (DownloadTask2) pendingTasks.get(i);
			if (task != null) {
				if (DownloadUtils.isSameTask(url, task.url)) {
					pendingTasks.remove(task);
					if (listener != null) {
						listener.onDeleted(task.url);
					}
				}
			}
		}
	}
	
	@Override
	public final void run() {
		// This manager was built with no Runnable, so the call to super.run does nothing.
		super.run();
		while (running) {
			// take blocks, polling once a second, until no task is active and the queue yields
			// one.
			DownloadTask2 task = (DownloadTask2) taskQueue.take();
			if (task == null) {
				continue;
			}
			// Takes the same lock as stopTask, deleteTask and removeTask, so changes to the lists
			// don't interleave.
			synchronized (this) {
				DownloadTask dto = DownloadUtils.findTask(task.url);
				// A task whose record is gone or marked done, for example by finishTask, is
				// dropped here.
				if (dto == null || dto.isDone()) {
					task.cancelled = true;
					activeTasks.remove(task);
					continue;
				}
				if(task.cancelled){
					activeTasks.remove(task);
					continue;
				}
				// While this task sits in activeTasks, take keeps waiting, so tasks move from the
				// queue one at a time.
				activeTasks.add(task);
				taskCache.put(task.url, task);
			}
		}

	}
}
