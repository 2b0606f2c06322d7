/*
 * Lets the user pick a usage reminder time for the current kid. The value set and age label come
 * from the kid's age. A 12-step SeekBar maps to 5-minute steps, and a label floats above the
 * slider thumb. Finishing saves the minutes through setUsetime and sets result code 17; back or
 * the back key closes the screen without saving.
 */
package com.evmeria.android.ihome;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;

public class ConfigFCMActivity extends BaseActivity {
	SeekBar timeSeekBar;
	TextView timeLabel, timeLabelAlt;
	RelativeLayout.LayoutParams labelParams;
	/**
	 * Age-dependent minute values loaded in onCreate; entries 0 and 1 supply the phone and tablet
	 * defaults.
	 */
	int[] timeValues = null;
	int remindMinutes = -1;
	private String ageLabel = "";
	/**
	 * Placeholder density, replaced by the real screen density in onCreate before the slider is
	 * set up.
	 */
	float density = 1.5f;

	// Updates both time labels and moves the floating label above the slider thumb
	static void updateTimeLabel(ConfigFCMActivity activity) {
		activity.timeLabel.setText(new StringBuilder(String.valueOf(activity.remindMinutes)).append("分钟").toString());
		activity.timeLabelAlt.setText(new StringBuilder(String.valueOf(activity.remindMinutes)).append("分钟").toString());
		// The slider step is remindMinutes/5-1, so 30 minutes gives step 5. With a 700 px slider
		// at density 2, each step is (700-56)/11 ≈ 58.5 px, so left = 5*58.5+68-70 ≈ 290 px.
		int left = (int) ((activity.remindMinutes / 5 - 1)
				* ((activity.timeSeekBar.getWidth() - 28.0f * activity.density) / 11.0f)
				+ 34.0f * activity.density - 35.0f * activity.density);
		activity.labelParams.leftMargin = left;
		RelativeLayout.LayoutParams params = activity.labelParams;
		int top = ((LinearLayout) activity.timeSeekBar.getParent()).getTop();
		// The top margin adds the slider's parent and grandparent tops and a resource offset, then
		// subtracts 60 dp.
		params.topMargin = (int) (((LinearLayout) activity.timeSeekBar.getParent().getParent()).getTop() + top
				+ activity.getResources().getDimensionPixelSize(R.dimen.config_fcm_label_offset)
				- 60.0f * activity.density);
		activity.timeLabel.setLayoutParams(activity.labelParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.config_back:
			finish();
			break;
		case R.id.config_finish:
			setResult(17);
			DownloadManager.getInstance().setUsetime(MyApplication.getInstance().userId, remindMinutes);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_fcm);
		timeLabel = (TextView) findViewById(R.id.config_fcm_time);
		timeLabelAlt = (TextView) findViewById(R.id.config_fcm_timealt);
		labelParams = (RelativeLayout.LayoutParams) timeLabel.getLayoutParams();
		JsonMap babyInfo = DownloadManager.getInstance().getKid(MyApplication.getInstance().userId);
		// Age thresholds pick one of six ranges: an age of 3.5 is not below 3 but is below 4, so
		// it selects index 1 and browsetime_range_3.
		float age = DateUtils.getAge(babyInfo.getString("birthday"));
		if (age < 3) {
			ageLabel = getResources().getStringArray(R.array.agerange)[0];
			timeValues = getResources().getIntArray(R.array.browsetime_range_low);
		} else if (age < 4) {
			ageLabel = getResources().getStringArray(R.array.agerange)[1];
			timeValues = getResources().getIntArray(R.array.browsetime_range_3);
		} else if (age < 5) {
			ageLabel = getResources().getStringArray(R.array.agerange)[2];
			timeValues = getResources().getIntArray(R.array.browsetime_range_4);
		} else if (age < 6) {
			ageLabel = getResources().getStringArray(R.array.agerange)[3];
			timeValues = getResources().getIntArray(R.array.browsetime_range_5);
		} else if (age < 7) {
			ageLabel = getResources().getStringArray(R.array.agerange)[4];
			timeValues = getResources().getIntArray(R.array.browsetime_range_6);
		} else {
			ageLabel = getResources().getStringArray(R.array.agerange)[5];
			timeValues = getResources().getIntArray(R.array.browsetime_range_7);
		}
		remindMinutes = babyInfo.getInt("time_remind");
		// A stored value of 0 or less means none was chosen. Large and bigger screens then take
		// the second array entry, and smaller screens take the first.
		if (remindMinutes <= 0) {
			boolean isTablet = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
			if (isTablet) {
				remindMinutes = timeValues[1];
			} else {
				remindMinutes = timeValues[0];
			}
		}
		((TextView) findViewById(R.id.config_fcm_age)).setText(ageLabel);

		findViewById(R.id.config_back).setOnClickListener(this);
		findViewById(R.id.config_finish).setOnClickListener(this);
		timeLabel.setVisibility(View.VISIBLE);
		new PreloadTask(this).start();
		density = ScreenSize.of(this).density;
		timeSeekBar = (SeekBar) findViewById(R.id.config_fcm_slider);
		// A maximum of 11 gives 12 positions: 5 minutes maps to 0 and 60 minutes maps to 11.
		timeSeekBar.setMax(11);
		timeSeekBar.setProgress((remindMinutes / 5 - 1));
		timeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	Handler handler = new RemindHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		// Posted 200 ms after resume rather than run at once. The label position math reads the
		// slider width, which is zero until layout has run.
		handler.postDelayed(new RefreshLabelTask(this), 200);
	}
}
