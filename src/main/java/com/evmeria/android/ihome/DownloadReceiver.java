/*
 * A receiver for the downloading view. Each broadcast carries a command and usually a source id,
 * which is also the tag of that task's row in containerLayout. 102 shows progress, 103 removes the
 * row and its separator line and reports the new count, 104 shows an error, and 105 marks the row
 * as paused.
 */
package com.evmeria.android.ihome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;

/**
 * 下载服务的广播：101 新任务时重建列表，其余的只更新任务对应的一行
 */
final class DownloadReceiver extends BroadcastReceiver {
	final DownloadingView view;

	DownloadReceiver(DownloadingView view) {
		this.view = view;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		int command = intent.getIntExtra("download_command", -1);
		if (command == 101) {
			view.refresh();
			return;
		}
		String key = intent.getStringExtra("download_source_id");
		// Broadcasts with no source id, or for a row not currently in the layout, are ignored.
		View row = key == null ? null : view.containerLayout.findViewWithTag(key);
		if (row == null) {
			return;
		}
		switch (command) {
		case 102: {
			int size = intent.getIntExtra("download_size", 0);
			int total = intent.getIntExtra("download_total", 0);
			ProgressBar bar = (ProgressBar) row.findViewById(R.id.progressBar);
			// The bar's max is reset to total on every update, so the raw counts can be used
			// directly.
			bar.setMax(total);
			bar.setProgress(size);
			row.findViewById(R.id.workingContainer).setVisibility(View.VISIBLE);
			row.findViewById(R.id.errorHint).setVisibility(View.GONE);
			// The percent is rounded: 30 of 120 gives 25%, and 1 of 3 gives 33%. With total 0 the
			// text is left unchanged.
			if (total > 0) {
				((TextView) row.findViewById(R.id.subText)).setText(Math.round(size * 1.0f / total * 100) + "%");
			}
			break;
		}
		case 103:
			view.containerLayout.removeView(row);
			View line = view.containerLayout.findViewWithTag("line_" + key);
			if (line != null) {
				view.containerLayout.removeView(line);
			}
			// The count is read from taskKeys after the row is gone, so the view shows the
			// manager's current task total.
			view.onCountChanged(MyApplication.getInstance().getDownloadManager().taskKeys.size());
			break;
		case 104:
			row.findViewById(R.id.workingContainer).setVisibility(View.GONE);
			row.findViewById(R.id.errorHint).setVisibility(View.VISIBLE);
			((TextView) row.findViewById(R.id.errorHint)).setText("下载异常，请稍后再试。");
			break;
		case 105:
			((TextView) row.findViewById(R.id.subText)).setText("暂停");
			break;
		}
	}
}
