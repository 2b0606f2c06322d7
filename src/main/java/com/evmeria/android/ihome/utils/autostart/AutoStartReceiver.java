/*
 * Reacts to two broadcasts: the custom auto-start action opens an empty activity in a new task,
 * records a stats event and schedules the update check, while boot completion records its own
 * label and schedules the same check.
 */
package com.evmeria.android.ihome.utils.autostart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.Stats;
import com.evmeria.android.ihome.UpdateAlarmScheduler;

public class AutoStartReceiver extends BroadcastReceiver {

  /**
   * Actions other than these two are ignored.
   */
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals("com.evmeria.android.ihome.utils.autostart.action.AUTO_START")) {
      Stats.trackEventLabel(MyApplication.getInstance(), "ihome_get_broad_type", "ACTION_AUTO_START");
      Intent intent1 = new Intent(context, AutoStartEmptyActivity.class);
      // A receiver's context is not an activity, so Android requires the new-task flag to start
      // one from here.
      intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent1);
      UpdateAlarmScheduler.scheduleUpdateCheck(context);
    } else if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
      // On boot no activity is started; only the event is logged and the update check scheduled.
      Stats.trackEventLabel(MyApplication.getInstance(), "ihome_get_broad_type", "ACTION_BOOT_COMPLETED");
      UpdateAlarmScheduler.scheduleUpdateCheck(context);
    }
  }
}
