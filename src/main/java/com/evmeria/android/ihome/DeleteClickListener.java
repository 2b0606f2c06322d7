/*
 * Handles a click on a delete button in the downloading list. It takes the task out of the
 * download manager, stops it and deletes its partial .tmp file. It then removes the task's row and
 * separator line from containerLayout and reports the remaining task count to the view.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;

import java.io.File;

/**
 * 删除下载中的任务：停止下载，删除未完成的文件，去掉这一行和它的分隔线。按钮的 tag 为 "key_" + 键。
 */
final class DeleteClickListener implements View.OnClickListener {
	final DownloadingView view;

	DeleteClickListener(DownloadingView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// substring(4) strips the four-character "key_" prefix, so tag "key_abc" gives key "abc",
		// which is also the row's own tag.
		String key = ((String) v.getTag()).substring(4);
		DownloadTaskManager manager = MyApplication.getInstance().getDownloadManager();
		DownloadTask task = manager.removeTask(key);
		if (task != null) {
			task.stop();
			new File(task.dir + task.fileName + ".tmp").delete();
		}
		View row = view.containerLayout.findViewWithTag(key);
		if (row != null) {
			view.containerLayout.removeView(row);
		}
		View line = view.containerLayout.findViewWithTag("line_" + key);
		if (line != null) {
			view.containerLayout.removeView(line);
		}
		// taskKeys is read after removeTask, so the count already excludes the deleted task.
		view.onCountChanged(manager.taskKeys.size());
	}
}
