/*
 * Schedules CheckUpdateService through AlarmManager to run once a day, replacing any alarm an
 * earlier call set with an equal PendingIntent.
 */
package com.evmeria.android.ihome;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evmeria.android.ihome.service.CheckUpdateService;

import java.util.Calendar;
import java.util.Random;

public final class UpdateAlarmScheduler {
	
	public static void scheduleUpdateCheck(Context context) {
	    AlarmManager alarmManager  = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    Intent i = new Intent(context, CheckUpdateService.class);
	    PendingIntent pendingIntent = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
	    // Cancelling first removes the alarm from a previous call; the PendingIntent matches
	    // because it uses the same service intent and request code 0.
	    alarmManager.cancel(pendingIntent);
	    
	    // Daily check, first run tomorrow at a random time between 00:00 and 06:59
	    Calendar calendar = Calendar.getInstance();
	    // nextInt(7) gives 0 to 6 and nextInt(60) gives 0 to 59, so 3 and 45 put the first run at
	    // 03:45 tomorrow. Seconds and milliseconds keep the current time's values.
	    int hour=new Random().nextInt(7);
        int minute=new Random().nextInt(60);
        // A lenient Calendar rolls a day past the month's end over, so the 31st plus one becomes
        // the 1st of the next month.
        calendar.set(calendar.DAY_OF_MONTH, calendar.get(calendar.DAY_OF_MONTH)+1);
        calendar.set(calendar.HOUR_OF_DAY, hour);
        calendar.set(calendar.MINUTE, minute);
	            
	        	// RTC_WAKEUP wakes the device at that wall-clock time, and the alarm then repeats
	        	// every INTERVAL_DAY.
	        	alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
	}
}
