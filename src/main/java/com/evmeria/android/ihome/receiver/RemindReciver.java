/*
 * Decides whether to show a reminder screen when a reminder broadcast arrives. In onReceive it
 * reads the package of the task now in the foreground. It goes on only if that package is this
 * app's own or appears in the "cus" list from DownloadManager. The broadcast action then picks
 * TimeOutActivity or RemindActivity, which is started through an AlarmManager alarm about one
 * second later.
 */
package com.evmeria.android.ihome.receiver;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Config;
import android.util.Log;

import com.evmeria.android.ihome.RemindActivity;
import com.evmeria.android.ihome.TimeOutActivity;
import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.DownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 提示Receiver
 * 
 */
public class RemindReciver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The application instance is used for system services here and below, rather than the
        // context the receiver was given.
        ActivityManager activityManager = (ActivityManager) MyApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // With a limit of 1, at most the single most recent task is returned.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty())
        {
            // With no running task known, no foreground package can be checked, so no reminder is
            // scheduled.
            return;
        }
        ActivityManager.RunningTaskInfo info = tasks.get(0);
        String packageName = info.topActivity.getPackageName();
        if (Config.DEBUG)
        {
            Log.e("packageName", packageName);
        }
        // Becomes true only when the foreground package matches exactly, either this app's own
        // package or an entry of the "cus" list.
        boolean top_in_deskApps = false;
        if (context.getPackageName().equals(packageName))
        {
            top_in_deskApps = true;
        }
        else
        {
            ArrayList<String> deskApp4Packagenames = DownloadManager.getInstance().queryList("cus");
            if (Config.DEBUG)
            {
                Log.e("packageName", deskApp4Packagenames != null ? deskApp4Packagenames.toString() : "deskApp4Packagenames is null");
            }
            // When the list is null, only the own-package check above can set the flag.
            if (deskApp4Packagenames != null && deskApp4Packagenames.contains(packageName))
            {
                top_in_deskApps = true;
            }
        }
        if (top_in_deskApps)
        {
            Intent i = null;

            // The action picks the screen; any other action leaves i null, and nothing is
            // scheduled.
            if ("com.evmeria.android.ihome.action.RemindReciver2".equals(intent.getAction()))
            {// 在某页面停留过多
                i = new Intent(MyApplication.getInstance(), TimeOutActivity.class);
            }
            else if ("com.evmeria.android.ihome.action.RemindReciver".equals(intent.getAction()))
            {
                i = new Intent(MyApplication.getInstance(), RemindActivity.class);
            }

            if (i != null)
            {
                // Request code 0 is used for both screens, so FLAG_CANCEL_CURRENT replaces a
                // still-pending intent for the same activity instead of reusing it.
                PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.getInstance(), 0, i,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager am = (AlarmManager) MyApplication.getInstance()
                        .getSystemService(Context.ALARM_SERVICE);
                // RTC with current time plus 1000 ms fires about one second later by wall clock,
                // and it does not wake a sleeping device.
                am.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pendingIntent);
            }
        }
    }
}
