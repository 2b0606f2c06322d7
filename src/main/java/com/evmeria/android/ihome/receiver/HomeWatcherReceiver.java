/*
 * Listens for the system-dialogs-closed broadcast and reacts to the reason it carries. A home key
 * press starts the home activity again, while recent apps or assist schedules a HomeLauncher run
 * on the main thread. Any other action or reason is only logged.
 */
package com.evmeria.android.ihome.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evmeria.android.ihome.HomeLauncher;

public class HomeWatcherReceiver extends BroadcastReceiver {

	public static boolean enabled = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.e("HomeReceiver", "onReceive: action: " + action);
		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra("reason");
			Log.e("HomeReceiver", "onReceive: reason: " + reason);
			if ("homekey".equals(reason)) {
				Log.e("HomeReceiver", "homekey");
				Log.e("HomeReceiver", "重新进入桌面");
				String mHomeAction = "android.intent.action.MAIN";
				Intent mHomeIntent = new Intent(mHomeAction);
				mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				mHomeIntent.addCategory(Intent.CATEGORY_HOME);
				context.startActivity(mHomeIntent);
			} else if ("recentapps".equals(reason) || "assist".equals(reason)) {
				Log.e("HomeReceiver", "recentapps");

				// The run is delayed 200 ms and posted to the main looper instead of running
				// inline in onReceive.
				new Handler(Looper.getMainLooper()).postDelayed(
						new HomeLauncher(this, context), 200);
			}
		}
	}
}
