/*
 * Countdown dialog that shows a two-digit count, can play a spoken announcement built from sound
 * file names, and dismisses itself after a fixed delay set by mode. The constructor inflates
 * mode_choice, builds the playlist and positions the window. show() widens the window to the
 * screen width and posts DismissTimerTask on handler, and dismiss() stops playback. Any click on
 * the content goes through RestartTimerClickListener, which uses the same handler and dismissTask
 * to dismiss at once.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public final class ModeChoiceDialog extends Dialog {
	Handler handler;
	Runnable dismissTask;
	private Activity activity;
	private Context context;
	private View contentView = null;
	private int mode;
	public final int modeOne = 1;
	public final int modeTwo = 2;
	public final int modeThree = 3;

	public ModeChoiceDialog(Activity activity, int countDown, int mode) {
		super(activity, R.style.image_dialog);
		handler = new Handler();
		dismissTask = new DismissTimerTask(this);
		context = activity;
		this.activity = activity;
		this.mode = mode;

		contentView = LayoutInflater.from(context).inflate(R.layout.mode_choice, null);
		setContentView(contentView);
		contentView.setOnClickListener(new RestartTimerClickListener(this));

		// Pads to two digits, e.g. 7 becomes "07"; values of 100 or more, or negative ones, print
		// unpadded.
		String countDownText = String.format(Locale.US, "%02d", countDown);
		((TextView) contentView.findViewById(R.id.mode_menu_countdown)).setText(countDownText);

		// Sound is built only for counts from 0 to 60; other counts still show their number but
		// play nothing.
		if (countDown >= 0 && countDown <= 60) {
			List<String> middleSound = new ArrayList<String>();
			middleSound.add("_");
			if (this.mode == modeOne) {
				middleSound.add("say_pre.mp3");
				// Tens, then units. For example, 37 adds "30.mp3" then "7.mp3", 40 adds only
				// "40.mp3", and 0 adds neither.
				if (countDown > 9) {
					middleSound.add(countDown / 10 * 10 + ".mp3");
				}
				if ((countDown % 10) != 0) {
					middleSound.add((countDown % 10) + ".mp3");
				}
				middleSound.add("say_middle.mp3");
				Random r = new Random();
				// nextInt(6) yields 0 to 5, so one of six ending clips is chosen each time.
				int randomNum = r.nextInt(6);
				middleSound.add("say_end_" + randomNum + ".mp3");
			} else {
				middleSound.add("say_warning_pre.mp3");
				if (countDown > 9) {
					middleSound.add(countDown / 10 * 10 + ".mp3");
				}
				if ((countDown % 10) != 0) {
					// Only a whole count of 2 uses liang.mp3; 12 or 22 still add "2.mp3" for their
					// units digit.
					if (countDown == 2) {
						middleSound.add("liang.mp3");
					} else {
						middleSound.add((countDown % 10) + ".mp3");
					}
				}
				middleSound.add("say_middle.mp3");
				// The extra warning clip is added only when the count is exactly 1.
				if (countDown == 1) {
					middleSound.add("say_warning.mp3");
				}
			}

			// Playback depends on a per-user preference that defaults to on; dismiss() checks the
			// same key before it stops playback.
			if (Prefs.getBoolean("kid_robot_say_" + MyApplication.getInstance().userId, true)) {
				StatsManager.playPlaylist(context, middleSound);
			}
		}

		// The window offset and gravity come from resources and are applied through
		// onWindowAttributesChanged.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		Resources r = context.getResources();
		lp.x = (int) r.getDimension(R.dimen.menu_padding_left);
		lp.y = (int) r.getDimension(R.dimen.menu_padding_top);
		lp.gravity = r.getInteger(R.integer.gravity_top_left);
		this.onWindowAttributesChanged(lp);
	}

	@Override
	public final void dismiss() {
		super.dismiss();

		// Stops the playlist under the same preference check as the constructor, so it only stops
		// what that check allowed to start.
		if (Prefs.getBoolean("kid_robot_say_" + MyApplication.getInstance().userId, true)) {
			StatsManager.stopPlaylist();
		}
	};

	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(-1);
	};

	@Override
	public final void show() {
		super.show();

		if (activity != null) {
			Window window = getWindow();
			WindowManager.LayoutParams wl = window.getAttributes();
			window.setWindowAnimations(R.style.dialog_widow_anim);
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

			// Stretches the dialog to the full screen width in pixels, e.g. 1080 on a 1080-wide
			// display.
			if (dm.widthPixels > 0) {
				wl.width = dm.widthPixels;
				getWindow().setAttributes(wl);
			}
		}

		// Mode_1倒计时总长度
		int modeOneCountDown = 11500;
		// Mode_2倒计时总长度
		int modeTwoCountDown = 11000;
		// Mode_3倒计时总长度
		int modeThreeCountDown = 7000;
		// Delays are in milliseconds. A mode other than 1, 2 or 3 posts nothing, so the dialog
		// stays open until it is dismissed some other way.
		switch (mode) {
		case modeOne:
			handler.postDelayed(dismissTask, modeOneCountDown);
			break;
		case modeTwo:
			handler.postDelayed(dismissTask, modeTwoCountDown);
			break;
		case modeThree:
			handler.postDelayed(dismissTask, modeThreeCountDown);
			break;
		}

	}
}
