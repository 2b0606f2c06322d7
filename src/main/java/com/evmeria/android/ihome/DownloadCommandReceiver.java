/*
 * A receiver owned by DownLoadService that keeps one notification per download id in the service's
 * notification map. 101 always creates and stores a new notification. 102 reuses the stored one,
 * creating it if absent, then sets its title to the name plus a percent and posts it. 103 and 104
 * drop it from the map and cancel it.
 */
package com.evmeria.android.ihome;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmeria.android.utils.download.DownLoadService;

import java.util.HashMap;

/**
 * 下载服务的通知栏：101 和 102 显示或更新任务的通知，103 和 104 取消它
 */
public final class DownloadCommandReceiver extends BroadcastReceiver {
	final DownLoadService owner;

	public DownloadCommandReceiver(DownLoadService owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Missing extras default to -1, so a broadcast without a command matches no case and does
		// nothing.
		int command = intent.getIntExtra("download_command", -1);
		String id = intent.getStringExtra("download_source_id");
		String name = intent.getStringExtra("download_name");
		int position = intent.getIntExtra("download_position", -1);
		HashMap<String, Notification> notifications = DownLoadService.getNotifications(owner);
		switch (command) {
		case 101:
			notifications.put(id, DownLoadService.showNotification(owner, position, name));
			break;
		case 102: {
			Notification notification = notifications.get(id);
			if (notification == null) {
				notification = DownLoadService.showNotification(owner, position, name);
				notifications.put(id, notification);
			}
			int total = intent.getIntExtra("download_total", 0);
			int size = intent.getIntExtra("download_size", 0);
			// The multiply is done in long so size times 100 cannot overflow int. Size 30 of total
			// 120 gives the title suffix " 25%". A total of 0 leaves the suffix empty and avoids
			// dividing by zero.
			String percent = total > 0 ? " " + (int) (100L * size / total) + "%" : "";
			notification.contentView.setTextViewText(R.id.title, name + percent);
			// The position serves as the notification id, so 103 and 104 must carry the same
			// position to cancel the notification.
			DownLoadService.getNotificationManager(owner).notify(position, notification);
			break;
		}
		case 103:
		case 104:
			notifications.remove(id);
			DownLoadService.getNotificationManager(owner).cancel(position);
			break;
		}
	}
}
