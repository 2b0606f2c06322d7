/*
 * Shows a full-screen reminder that mutes music playback, plays a sound and offers two choices.
 * onCreate saves the current music volume in the application object before muting. Remind-later
 * restores that volume, schedules an alarm broadcast and a repeating timer task, then closes.
 * Remind-now opens the time-out screen. remindPending decides whether onPause reports to the
 * application: onResume sets it, and only the remind-later branch clears it.
 */
package com.evmeria.android.ihome;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.receiver.RemindReciver;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class RemindActivity extends BaseActivity {
	
	boolean remindPending = true;
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.remindAfter:
			// Clearing remindPending before finish keeps onPause from calling handleRemindPaused
			// for this exit.
			remindPending = false;
			StatsManager.stopSound(StatsEvent.TimeOut);
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, MyApplication.getInstance().savedVolume, 4);
			MobclickAgent.onEvent(this, "click_click_remind", "after");
			new AlarmHelper();
			AlarmHelper.reset();
			AlarmHelper alarmHelper = new AlarmHelper();
			// 5分钟后再次提醒
			Intent alarmIntent = new Intent(MyApplication.getInstance(), RemindReciver.class);
			alarmIntent.setAction("com.evmeria.android.ihome.action.RemindReciver2");
			// 300000 ms is the five minutes also stored in remindMinutes; FLAG_ONE_SHOT lets the
			// pending intent fire only once.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(MyApplication.getInstance(), 0, alarmIntent,
					PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
			((AlarmManager) MyApplication.getInstance().getSystemService(Context.ALARM_SERVICE))
					.set(AlarmManager.RTC, System.currentTimeMillis() + 300000L, pendingIntent);
			MyApplication.getInstance().remindMinutes = 5;
			// The timer lives in the application and is created only once. Each remind-later tap
			// schedules another RemindTask on it, first after 60 s and then every 60 s.
			if (MyApplication.getInstance().remindTimer == null) {
				MyApplication.getInstance().remindTimer =  new Timer();  
			}
			Intent guildIntent = new Intent("com.evmeria.android.ihome.AppwallActivity.boast0801");
			MyApplication.getInstance().sendBroadcast(guildIntent);
			MyApplication.getInstance().remindTimer.schedule(new RemindTask(alarmHelper), 60*1000, 60*1000);
			this.finish();
			break;
		case R.id.remindNow:
			// remindPending stays true here, so the onPause that follows finish still calls
			// handleRemindPaused.
			remindPending = true;
			StatsManager.stopSound(StatsEvent.TimeOut);
			MobclickAgent.onEvent(this, "click_click_remind", "now");
			new AlarmHelper();
			AlarmHelper.reset();
			
			Intent intent1 = new Intent(this, TimeOutActivity.class);
			intent1.putExtra("is_click", true);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent1);
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.remind_form);
		findViewById(R.id.remindAfter).setOnClickListener(this);
		findViewById(R.id.remindNow).setOnClickListener(this);
		
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		MyApplication.getInstance().savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 4);
		
		StatsManager.playSound(this, StatsEvent.TimeOut);

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and every key except volume up and volume down are consumed, so only the volume
		// keys reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
				return super.onKeyDown(keyCode, event);
			}
			return true;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		remindPending = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (remindPending) {
			MyApplication.getInstance().handleRemindPaused();
		}
	}
}
