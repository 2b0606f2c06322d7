/*
 * Loads both lists off the UI thread and posts each result through the activity's handler. Local
 * packages form the first list. Download tasks that have app data form the second list, each row
 * holding the app data under key 1 and a task under key 2.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

final class ApkListLoadThread extends Thread {
	final ManageApkActivity activity;

	ApkListLoadThread(ManageApkActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		ArrayList<SparseArray<Object>> local = DownloadUtils.getLocalApks();
		if (local != null && local.size() > 0) {
			// Set before the first message is sent, so the handler's second-list callback later
			// reads the value from this load.
			activity.menuShown = true;
			activity.apkListHandler.sendFirstListReady(local);
		} else {
			activity.menuShown = false;
			activity.apkListHandler.sendFirstListEmpty();
		}

		List<DownloadTask> tasks = DownloadManager.getInstance().getTasks();
		ArrayList<SparseArray<Object>> secondList = new ArrayList<SparseArray<Object>>();
		if (tasks != null) {
			for (DownloadTask task : tasks) {
				JsonMap data = DownloadManager.getInstance().getAppData(task.id);
				// Tasks with no app data are left out, so a run where every task lacks data sends
				// the empty signal.
				if (data != null) {
					SparseArray<Object> item = new SparseArray<Object>();
					item.put(1, data);
					DownloadTask task2 = DownloadUtils.findTask(task.id);
					// fall back to the manager's task when no usable one is registered
					if (task2 == null || task2.isStale()) {
						DownloadUtils.saveTask(task);
						task2 = task;
					}
					item.put(2, task2);
					secondList.add(item);
				}
			}
		}
		if (secondList.size() == 0) {
			activity.apkListHandler.sendSecondListEmpty();
		} else {
			activity.apkListHandler.sendSecondListReady(secondList);
		}
	}
}
