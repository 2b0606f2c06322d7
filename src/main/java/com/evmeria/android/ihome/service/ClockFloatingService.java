/*
 * Shows a timed floating clock overlay with spoken announcements, either as an alarm wake-up or a
 * countdown reminder, and hides it after a fixed delay or on a close request. The idle flag gates
 * requests: a clock is shown only while idle, and close is honoured only while one is up.
 * showClock builds the playlist, adds the window, animates it in and posts hideRunnable.
 * animateOut animates it out, stops the audio and marks the service idle.
 */
package com.evmeria.android.ihome.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.evmeria.android.ihome.AppUtils;
import com.evmeria.android.ihome.ClockFloatingAnimationListener;
import com.evmeria.android.ihome.ClockFloatingTask;
import com.evmeria.android.ihome.ScreenSize;
import com.evmeria.android.ihome.FloatingClickListener;
import com.evmeria.android.ihome.FloatingRefreshTask;
import com.evmeria.android.ihome.Prefs;
import com.evmeria.android.ihome.R;
import com.evmeria.android.ihome.StatsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ClockFloatingService extends Service {
	
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams layoutParams = null;
	private View floatView;
	/**
	 * True while no clock is shown; it is set false just before showClock and back to true in
	 * animateOut.
	 */
	private boolean idle = true;
	private Animation showAnimation = null;
	private Animation hideAnimation = null;
	private Runnable hideRunnable = new ClockFloatingTask(this);
	/**
	 * Created during field initialisation, so its posts run on the thread that built the service,
	 * which for a service is the main thread.
	 */
	private Handler handler = new Handler();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		this.showAnimation = AnimationUtils.loadAnimation(this, R.anim.clock_floating);
		this.hideAnimation = AnimationUtils.loadAnimation(this, R.anim.clock_floating_out);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		
		if (intent == null){
			return;
		}
		
		if (idle && intent.getBooleanExtra("clock", false)){
			//闹钟叫醒
			
			idle = false;
			// An alarm always shows 1 minute, without the countdown wording, for 11 seconds.
			showClock(this, 1, false, 11000, intent.getStringExtra("kidId"));
		}else if (idle && intent.getBooleanExtra("say", false)){
			//计时叫醒
			
			int minute = intent.getIntExtra("time", 0);
			if (minute <= 0){
				return;
			}
			
			idle = false;
			// The first countdown reminder uses the say wording and stays 11.5 seconds; later ones
			// use the warning wording for 7 seconds.
			if (intent.getBooleanExtra("first_in", false)){
				showClock(this, minute, true, 11500, intent.getStringExtra("kidId"));
			}else{
				showClock(this, minute, false, 7000, intent.getStringExtra("kidId"));
			}
		}else if (!idle && intent.getBooleanExtra("close", false)){
			//关闭浮层窗口
			
			handler.post(hideRunnable);
		}
	}
	
	private void showClock(Context context, int minute, boolean isSay, long duration, String kidId){
		// Drops any pending auto-hide from an earlier clock so it cannot close this one early.
		handler.removeCallbacks(hideRunnable);
		
		//检查范围
		if (minute < 0 || minute > 60){
			return;
		}

		// Two digits with a leading zero, e.g. 7 becomes 07; Locale.US keeps the digits ASCII.
		String timeString = String.format(Locale.US, "%02d", minute);

		//构建语音播放表
		List<String> playlist = new ArrayList<String>();
		playlist.add("_");
		if (isSay){
			playlist.add("say_pre.mp3");
			if (minute > 9){
				// Tens and units are voiced as separate clips: 25 gives 20.mp3 then 5.mp3, 30
				// gives only 30.mp3, and 7 gives only 7.mp3.
				playlist.add((minute / 10 * 10) + ".mp3");
			}
			if (minute % 10!= 0){
				playlist.add((minute % 10) + ".mp3");
			}
			playlist.add("say_middle.mp3");
			
			Random ran = new Random();
			playlist.add("say_end_" + ran.nextInt(6) + ".mp3");
		}else {
			playlist.add("say_warning_pre.mp3");
			if (minute > 9){
				playlist.add((minute / 10 * 10) + ".mp3");
			}
			if (minute % 10!= 0){
				// Only an exact 2 uses liang.mp3; 12 still gives 10.mp3 then 2.mp3.
				if (minute == 2){
					playlist.add("liang.mp3");
				}else {
					playlist.add((minute % 10) + ".mp3");
				}
			}
			playlist.add("say_middle.mp3");
			
			if (minute == 1){
				//播放告警
				playlist.add("say_warning.mp3");
			}
		}

		//WindowManager的对象获取
		windowManager = (WindowManager)(context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));

		layoutParams = new WindowManager.LayoutParams();
		
		floatView = LayoutInflater.from(context).inflate(R.layout.clock_floating, null);
		
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.x = 0;
		// 110 dp converted to pixels, e.g. 220 at density 2.0, pushing the clock down from the
		// centre.
		layoutParams.y = Math.round(110 * ScreenSize.of(context).density);
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.format = PixelFormat.RGBA_8888;
		
		//锁屏状态，不打扰
		if (!AppUtils.isLocked()){
			// While locked the view is not attached, but the animation, audio and delayed hide
			// below still run.
			windowManager.addView(floatView, layoutParams);
		}

		floatView.setOnClickListener(new FloatingClickListener(this));

		TextView clockText = (TextView)floatView.findViewById(R.id.clockText);
		clockText.setText(timeString);
		
		if (showAnimation == null){
			showAnimation = AnimationUtils.loadAnimation(this, R.anim.clock_floating);
		}
		floatView.findViewById(R.id.clockLayout).startAnimation(showAnimation);
		
		handler.postDelayed(new FloatingRefreshTask(this), 300); 
	
		// Audio plays unless the kid_robot_say_ preference for this kidId is set false; it
		// defaults to true.
		if (Prefs.getBoolean("kid_robot_say_" + kidId, true)){
			StatsManager.playPlaylist(context, playlist);
		}

		//延时后，关闭弹窗
		handler.postDelayed(hideRunnable, duration);
	}
	
	public static void animateOut(ClockFloatingService service){
		// Does nothing when already idle or when no window has been set up, so repeated close
		// requests have no further effect.
		if (!service.idle){
			if (service.windowManager != null && service.floatView != null){
				if (service.hideAnimation == null){
					service.hideAnimation = AnimationUtils.loadAnimation(service, R.anim.clock_floating);
				}
				service.hideAnimation.setAnimationListener(new ClockFloatingAnimationListener(service));
				service.floatView.findViewById(R.id.clockLayout).startAnimation(service.hideAnimation);
				
				// Marked idle as soon as the hide animation starts, so a new start request can be
				// accepted before the animation ends.
				service.idle = true;
				
				StatsManager.stopPlaylist();
			}
		}
	}
	
	public static Handler getHandler(ClockFloatingService service){
		return service.handler;
	}
	
	public static Runnable getHideRunnable(ClockFloatingService service){
		return service.hideRunnable;
	}
	
	public static View getFloatView(ClockFloatingService service){
		return service.floatView;
	}
	
	public static WindowManager getWindowManager(ClockFloatingService service){
		return service.windowManager;
	}

	public static WindowManager clearWindowManager(ClockFloatingService service){
		service.windowManager = null;
		return service.windowManager;
	}
	
	public static View clearFloatView(ClockFloatingService service){
		service.floatView = null;
		return service.floatView;
	}
}
