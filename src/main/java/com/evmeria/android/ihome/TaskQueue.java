/*
 * Holds download tasks first in, first out, and hands the next one to DownloadManager2's worker
 * only when the manager has no active task, polling once a second.
 */
package com.evmeria.android.ihome;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 分发消息队列中待处理的任务
 * 
 */
final class TaskQueue {

	final DownloadManager2 manager;

	Queue<DownloadTaskBase> queue;

	public TaskQueue(DownloadManager2 manager) {
		this.manager = manager;
		this.queue = new LinkedList<DownloadTaskBase>();
	}

	public DownloadTaskBase take() {
		while (true) {

			DownloadTaskBase task = null;

			// While any task is active, it sleeps one second and checks again, so only one task is
			// taken at a time.
			if (manager.activeTasks.size() > 0) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}

			// On an empty queue it sleeps one second and loops again, so take never returns null.
			task = queue.poll();

			if (task != null) {
				return task;
			}

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public DownloadTaskBase getTask(int index) {

		DownloadTaskBase task = null;

		if ((index < 0)) {
			return null;
		}
		// An index at or past the size gives null instead of throwing.
		if ((index < this.size())) {
			try {
				// This cast holds because the constructor builds a LinkedList.
				task = ((LinkedList<DownloadTaskBase>) queue).get(index);
			} catch (Exception e) {
				task = null;
			}
		}
		return task;
	}

	public boolean removeTask(DownloadTaskBase task) {

		return queue.remove(task);
	}

	public int size() {
		return queue == null ? 0 : queue.size();
	}
}
