/*
 * Lets the user pick the use time for the current user from nine options and shows the age band of
 * that user's kid. onCreate fills the row and radio lists, labels the age band from the kid's
 * birthday, and checks the radio that matches the value read from DownloadManager. A click stores
 * a new value, rechecks the radio if the write succeeds, and closes the screen. Radio index 0 is
 * no limit and indexes 1 to 8 hold 5, 10, 15, 20, 30, 40, 50 and 60 minutes. selectedValue is sent
 * as an analytics label on pause, and a kid-info update event is posted on destroy.
 */
package com.evmeria.android.ihome;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;

public class ConfigUsetimeActivity extends BaseActivity {
	private String selectedValue;
	private String userId;
	private DownloadManager settings;
	private ArrayList<RadioButton> radioButtons;
	private ArrayList<RelativeLayout> layouts;
	/**
	 * Age band text shown on screen; it stays empty until onCreate picks a band.
	 */
	private String ageText = "";

	private void exitWithAnimation() {
		finish();
		overridePendingTransition(R.anim.remain, R.anim.fade_out);
	}

	/**
	 * Checks only the radio at index and unchecks the rest; an index outside 0 to 8 leaves all of
	 * them unchecked.
	 */
	private void checkRadioButton(int index) {
		for (int i = 0; i < radioButtons.size(); i++) {
			if (i == index)
				radioButtons.get(i).setChecked(true);
			else
				radioButtons.get(i).setChecked(false);
		}
	}

	private void applyLimit(int index, int minute) {
		Log.e("setUsetimeAndCheckBtn", "minite:" + minute);
		// Checked only when storing succeeds; otherwise the previous radio stays checked, although
		// onClick still changes selectedValue.
		if (settings.setUsetime(userId, minute)) {
			checkRadioButton(index);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A row and its radio share one case, so either one stores the same minutes and checks the
		// same index.
		case R.id.minute5_ly:
		case R.id.radioButton5minite: // 5分钟
			applyLimit(1, 5);
			selectedValue = "select_5";
			break;
		case R.id.minute10_ly:
		case R.id.radioButton10minite:
			applyLimit(2, 10); // 10分钟
			selectedValue = "select_10";
			break;
		case R.id.minute15_ly:
		case R.id.radioButton15minite:
			applyLimit(3, 15); // 15分钟
			selectedValue = "select_15";
			break;
		case R.id.minute20_ly:
		case R.id.radioButton20minite:
			applyLimit(4, 20); // 20分钟
			selectedValue = "select_20";
			break;
		case R.id.minute30_ly:
		case R.id.radioButton30minite:
			applyLimit(5, 30); // 30分钟
			selectedValue = "select_30";
			break;
		case R.id.minute40_ly:
		case R.id.radioButton40minite:
			applyLimit(6, 40); // 40分钟
			selectedValue = "select_40";
			break;
		case R.id.minute50_ly:
		case R.id.radioButton50minite:
			applyLimit(7, 50); // 50分钟
			selectedValue = "select_50";
			break;
		case R.id.minute60_ly:
		case R.id.radioButton60minite:
			applyLimit(8, 60); // 60分钟
			selectedValue = "select_60";
			break;
		case R.id.minute_no_limit_ly:
		case R.id.radio_no_limit:
			// No limit is stored as -1 for this setting; reading -1 back hits the default case in
			// onCreate, which checks index 0 again.
			applyLimit(0, -1); // 没限制
			selectedValue = "select_no_limit";
			break;
		}
		// Runs for every click, including sett_back, which matches no case and so only closes the
		// screen.
		exitWithAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_usetimes);
		userId = MyApplication.getInstance().userId;
		settings = DownloadManager.getInstance();
		StringUtils.isEmpty(userId);
		findViewById(R.id.sett_back).setOnClickListener(this);
		
		// layouts.Id
		layouts = new ArrayList<RelativeLayout>();
		layouts.add((RelativeLayout) findViewById(R.id.minute_no_limit_ly));
		layouts.add((RelativeLayout) findViewById(R.id.minute5_ly));
		layouts.add((RelativeLayout) findViewById(R.id.minute10_ly));
		layouts.add((RelativeLayout) findViewById(R.id.minute15_ly));
		layouts.add((RelativeLayout) findViewById(R.id.minute20_ly));
		layouts.add((RelativeLayout) findViewById(R.id.minute30_ly));
		layouts.add((RelativeLayout) findViewById(R.id.minute40_ly));
		layouts.add((RelativeLayout) findViewById(R.id.minute50_ly));
		layouts.add((RelativeLayout) findViewById(R.id.minute60_ly));
		for (RelativeLayout layout : layouts)
			layout.setOnClickListener(this);

		// radioButtons.Id
		radioButtons = new ArrayList<RadioButton>();
		radioButtons.add((RadioButton) findViewById(R.id.radio_no_limit));
		radioButtons.add((RadioButton) findViewById(R.id.radioButton5minite));
		radioButtons.add((RadioButton) findViewById(R.id.radioButton10minite));
		radioButtons.add((RadioButton) findViewById(R.id.radioButton15minite));
		radioButtons.add((RadioButton) findViewById(R.id.radioButton20minite));
		radioButtons.add((RadioButton) findViewById(R.id.radioButton30minite));
		radioButtons.add((RadioButton) findViewById(R.id.radioButton40minite));
		radioButtons.add((RadioButton) findViewById(R.id.radioButton50minite));
		radioButtons.add((RadioButton) findViewById(R.id.radioButton60minite));
		for (RadioButton radioButton : radioButtons)
			radioButton.setOnClickListener(this);

		// 根据孩子的年龄显示对应的年龄段
		float age = DateUtils.getAge(DownloadManager.getInstance().getKid(MyApplication.getInstance().userId).getString("birthday"));
		// The bands are half-open: under 3 uses item 0, each whole year from 3 to 6 uses the next
		// item, and 7 or more uses item 5; for example, age 4.5 fails the tests for under 3 and
		// under 4, passes under 5, and gets item 2.
		if (age < 3.0f) {
			ageText = getResources().getStringArray(R.array.age_filter_item)[0];
		} else if (age < 4.0f) {
			ageText = getResources().getStringArray(R.array.age_filter_item)[1];
		} else if (age < 5.0f) {
			ageText = getResources().getStringArray(R.array.age_filter_item)[2];
		} else if (age < 6.0f) {
			ageText = getResources().getStringArray(R.array.age_filter_item)[3];
		} else if (age < 7.0f) {
			ageText = getResources().getStringArray(R.array.age_filter_item)[4];
		} else {
			ageText = getResources().getStringArray(R.array.age_filter_item)[5];
		}
		((TextView) findViewById(R.id.usercontrol_age)).setText(ageText);
		
		// Any stored value not in the list, for example 25, falls to default and shows as no
		// limit.
		int minite = settings.getUsetime(userId);
		switch (minite) {
		case 5: // 5分钟
			checkRadioButton(1);
			selectedValue = "select_5";
			break;
		case 10:
			checkRadioButton(2); // 10分钟
			selectedValue = "select_10";
			break;
		case 15:
			checkRadioButton(3); // 15分钟
			selectedValue = "select_15";
			break;
		case 20:
			checkRadioButton(4); // 20分钟
			selectedValue = "select_20";
			break;
		case 30:
			checkRadioButton(5); // 30分钟
			selectedValue = "select_30";
			break;
		case 40:
			checkRadioButton(6); // 40分钟
			selectedValue = "select_40";
			break;
		case 50:
			checkRadioButton(7); // 50分钟
			selectedValue = "select_50";
			break;
		case 60:
			checkRadioButton(8); // 60分钟
			selectedValue = "select_60";
			break;
		default:
			checkRadioButton(0); // 没限制
			selectedValue = "select_no_limit";
			break;
		}
		// Result code 21 is set as soon as the screen opens, whether or not the user changes
		// anything.
		setResult(21);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Event event = new Event();
		event.type = EventType.UPDATE_KIDINFO;
		EventBus.getInstance().post(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitWithAnimation();
			break;
		}
		// Every key, back included, is still passed to the superclass after the exit call.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		Stats.trackEventLabel(this, "select_fcm_usetime", selectedValue);
		super.onPause();
	}
}
