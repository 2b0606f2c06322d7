/*
 * Lets the user pick the gap setting for the current user from seven options, each a clickable row
 * paired with a radio button. onCreate reads the stored value through DownloadManager and checks
 * the matching radio. A click stores a new value through the same manager, rechecks the radio if
 * the write succeeds, and closes the screen. Radio index 0 is no limit and indexes 1 to 6 hold 10
 * to 60 minutes in steps of 10.
 */
package com.evmeria.android.ihome;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;

public class ConfigUsegapActivity extends BaseActivity implements View.OnClickListener {
	private String userId;
	private DownloadManager settings;
	private ArrayList<RadioButton> radioButtons;
	private ArrayList<RelativeLayout> layouts;
	/**
	 * Analytics label for the current choice, set in onCreate and on each option click, and sent
	 * in onPause.
	 */
	private String selectedValue;
	
	private void exitWithAnimation() {
        finish();
        // Called after finish so the fade applies to this activity's closing transition.
        overridePendingTransition(R.anim.remain, R.anim.fade_out);
	}
	
	/**
	 * Checks only the radio at index and unchecks every other one; an index outside 0 to 6 leaves
	 * all of them unchecked.
	 */
	private void checkRadioButton(int index){
		for(int i=0;i<radioButtons.size();i++){
			if(i==index)
				radioButtons.get(i).setChecked(true);
			else
				radioButtons.get(i).setChecked(false);
		}
	}
	
	private void applyLimit(int index, int minite) {
		// The radio is rechecked only when the manager reports the value was stored, so a failed
		// write leaves the old selection shown.
		if (settings.setUsegap(userId, minite)) {
			checkRadioButton(index);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A row and its radio share one case; for example, minite5_ly and gapRadioButton10minite
		// both store 10 minutes and check index 1.
		case R.id.minite5_ly:
		case R.id.gapRadioButton10minite:
			applyLimit(1, 10);
			selectedValue ="select_10";
			break;
		case R.id.minite10_ly:
		case R.id.gapRadioButton20minite:
			applyLimit(2, 20);
			selectedValue ="select_20";
			break;
		case R.id.minite15_ly:
		case R.id.gapRadioButton30minite:
			applyLimit(3, 30);
			selectedValue ="select_30";
			break;
		case R.id.minite20_ly:
		case R.id.gapRadioButton40minite:
			applyLimit(4,40);
			selectedValue ="select_40";
			break;
		case R.id.minite30_ly:
		case R.id.gapRadioButton50minite:
			applyLimit(5,50);
			selectedValue ="select_50";
			break;
		case R.id.minite40_ly:
		case R.id.gapRadioButton60minite:
			applyLimit(6,60);
			selectedValue ="select_60";
			break;
		case R.id.minite_no_limit_ly:
		case R.id.gap_radio_no_limit:
			// No limit is stored as 0 for this setting.
			applyLimit(0, 0);
			selectedValue ="select_no_limit";
			break;
		}
		// Runs for every click, including sett_back, which matches no case and so only closes the
		// screen.
		exitWithAnimation();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_usegaps);
		userId = MyApplication.getInstance().userId;
		settings = DownloadManager.getInstance();
		StringUtils.isEmpty(userId);
		findViewById(R.id.sett_back).setOnClickListener(this);
		
		//layouts.Id
		layouts = new ArrayList<RelativeLayout>();
		layouts.add((RelativeLayout)findViewById(R.id.minite_no_limit_ly));
		layouts.add((RelativeLayout)findViewById(R.id.minite5_ly));
		layouts.add((RelativeLayout)findViewById(R.id.minite10_ly));
		layouts.add((RelativeLayout)findViewById(R.id.minite15_ly));
		layouts.add((RelativeLayout)findViewById(R.id.minite20_ly));
		layouts.add((RelativeLayout)findViewById(R.id.minite30_ly));
		layouts.add((RelativeLayout)findViewById(R.id.minite40_ly));
		for(RelativeLayout layout :layouts)
			layout.setOnClickListener(this);
		
		//radioButtons.Id
		radioButtons = new ArrayList<RadioButton>();
		radioButtons.add((RadioButton)findViewById(R.id.gap_radio_no_limit));
		radioButtons.add((RadioButton)findViewById(R.id.gapRadioButton10minite));
		radioButtons.add((RadioButton)findViewById(R.id.gapRadioButton20minite));
		radioButtons.add((RadioButton)findViewById(R.id.gapRadioButton30minite));
		radioButtons.add((RadioButton)findViewById(R.id.gapRadioButton40minite));
		radioButtons.add((RadioButton)findViewById(R.id.gapRadioButton50minite));
		radioButtons.add((RadioButton)findViewById(R.id.gapRadioButton60minite));
		for(RadioButton radioButton :radioButtons)
			radioButton.setOnClickListener(this);
		
		// Any stored value other than 10, 20, 30, 40, 50 or 60 falls to default and shows as no
		// limit; for example, 15 checks index 0.
		int minite = settings.getUsegap(userId);
		switch (minite) {
			case 10:
				checkRadioButton(1);
				selectedValue ="select_10";
				break;
			case 20:
				checkRadioButton(2);
				selectedValue ="select_20";
				break;
			case 30:
				checkRadioButton(3);
				selectedValue ="select_30";
				break;
			case 40:
				checkRadioButton(4);
				selectedValue ="select_40";
				break;
			case 50:
				checkRadioButton(5);
				selectedValue ="select_50";
				break;
			case 60:
				checkRadioButton(6);
				selectedValue ="select_60";
				break;
			default:
				checkRadioButton(0);
				selectedValue ="select_no_limit";
				break;
		}
		// Result code 22 is set for the caller as soon as the screen opens, whether or not a value
		// changes later.
		setResult(22);
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Posted whenever the activity is destroyed, whether or not the setting changed.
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
		Stats.trackEventLabel(this, "select_fcm_usegap", selectedValue);
		super.onPause();
	}
}
