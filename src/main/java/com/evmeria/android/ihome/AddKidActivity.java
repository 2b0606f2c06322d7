/*
 * Runs an add-kid screen with three steps: kid info, app-wall count and reminder settings. Each
 * step is done in a child activity started for a result, and onActivityResult sets that step's
 * flag. updateSubmitButton switches the submit background once all three flags are set, and submit
 * also requires them before setting confirmed. Leaving through submit, back or the back key goes
 * through saveAndExit, which posts ADD_BABY when everything is done. Otherwise, if kid info was
 * loaded, it deletes that kid's records, header file and session and posts UPDATE_KIDINFO. The two
 * config steps need kidId, so the info step must come first.
 */
package com.evmeria.android.ihome;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;

import java.io.File;

public class AddKidActivity extends BaseActivity {
	/**
	 * The first three flags are the steps checked together by updateSubmitButton, submit and
	 * saveAndExit. confirmed is set only by a valid submit.
	 */
	private boolean infoLoaded = false;
	private boolean appCountSet = false;
	private boolean remindSet = false;
	private boolean confirmed = false;
	private String kidId;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_add_kid);
		
		findViewById(R.id.add_kid_btn).setOnClickListener(this);
		findViewById(R.id.config_app_count_layout).setOnClickListener(this);
		findViewById(R.id.config_remind_layout).setOnClickListener(this);
		findViewById(R.id.submit_update).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		
		Stats.trackEventLabel(this, "create_account_other", "in");
		((TextView) findViewById(R.id.info_header_title)).setText(getResources().getString(R.string.tab_add_kid));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 is the one onClick uses for ConfigAppWallActivity.
		if (requestCode == 2 && resultCode == 12 && data != null) {
			// A missing extra or a count of 0 leaves the step unset and the row unchanged.
			int appCount = data.getIntExtra("appNumber", 0);
			if (appCount > 0) {
				((ImageView) findViewById(R.id.config_app_count_img)).setImageResource(R.drawable.checked);
				((TextView) findViewById(R.id.config_app_count_text)).setText(
						getResources().getString(R.string.already_config) + appCount +
						getResources().getString(R.string.app_suffix));
				appCountSet = true;
				updateSubmitButton();
			}
		} else if (requestCode == 1 && resultCode == 50 && data != null) {
			// This result carries a kidId, which is stored before the info is loaded.
			String kidId = data.getStringExtra("kidId");
			this.kidId = kidId;
			loadKidInfo(kidId);
			updateSubmitButton();
		} else if (requestCode == 1 && resultCode == 51) {
			// This result reloads the kidId already held and does not read data, which may be null
			// here.
			loadKidInfo(kidId);
			updateSubmitButton();
		} else if (requestCode == 3 && resultCode == 24) {
			// The three reminder values are read for the current kid from DownloadManager.
			int readCount = DownloadManager.getInstance().getUsetime(kidId);
			int catCount = DownloadManager.getInstance().getUsedaily(kidId);
			int runCount = DownloadManager.getInstance().getUsegap(kidId);
			
			
			String datacn = "";
			// Values above 1000000 are shown as unlimited. For example, 200 shows the data prefix,
			// 200 and the MB suffix.
			if (catCount > 1000000) {
				datacn = this.getResources().getString(R.string.unlimited_data) + "，";
			} else {
				datacn = this.getResources().getString(R.string.data_model_prefix) + catCount +
						this.getResources().getString(R.string.mb_suffix) + "，";
			}
			String readcn = "";
			// -1 is shown as unlimited. Any other value is shown as a number of minutes.
			if (readCount == -1) {
				readcn = this.getResources().getString(R.string.unlimited_read);
			} else {
				readcn = this.getResources().getString(R.string.ratio_model_prefix) + readCount +
						this.getResources().getString(R.string.min_suffix);
			}
			String runcn = "";
			// A run count of 0 drops the third part entirely, leading comma included.
			if (runCount == 0) {
				runcn = "";
			} else {
				runcn = "，" + this.getResources().getString(R.string.run_model_prefix) + runCount +
						this.getResources().getString(R.string.min_suffix);
			}
			// This step is marked done on this result code whatever values were read.
			remindSet = true;
			((ImageView) findViewById(R.id.config_remind_img)).setImageResource(R.drawable.checked);
			((TextView) findViewById(R.id.config_remind_text)).setText(datacn + readcn + runcn);
			updateSubmitButton();
		}
	}
	
	private void loadKidInfo(String kidId) {
		JsonMap kidMap = DownloadManager.getInstance().getKid(kidId);
		if (kidMap != null) {
			String sex = kidMap.getString("sex");
			// "女" or "1" gives female, and anything else, null included, gives male.
			String sexcn = "女".equals(sex) || "1".equals(sex) ?
					getResources().getString(R.string.female) :
					getResources().getString(R.string.male);
			((TextView) this.findViewById(R.id.kid_name_text)).setText(
					kidMap.getString("nickname") + "， " + 
					DateUtils.formatBirthday(kidMap.getString("birthday")) + "， " +
					sexcn);
			((ImageView) findViewById(R.id.add_kid_btn_img)).setImageResource(R.drawable.checked);
			// Set only when getKid finds the kid. A null map leaves the step undone and the row
			// untouched.
			infoLoaded = true;
		}
	}
	private void updateSubmitButton() {
		// The background is changed only toward the ready state and is never switched back.
		if (infoLoaded && appCountSet && remindSet) {
			findViewById(R.id.submit_update).setBackgroundResource(R.drawable.btn_red);
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId(); 
		switch (id) {
		case R.id.config_app_count_layout:
			// The return skips starting the child activity until a kid has been created.
			if (StringUtils.isEmpty(kidId)) {
				MyApplication.showToast(getResources().getString(R.string.add_kid_first_toast));
				return;
			}
			Intent ai = new Intent(this, ConfigAppWallActivity.class);
			ai.putExtra("is_goto_kiddesk", false);
			// The user id is set before the child activity starts.
			MyApplication.getInstance().setUserId(kidId);
			startActivityForResult(ai, 2);
			break;
		case R.id.config_remind_layout:
			if (StringUtils.isEmpty(kidId)) {
				MyApplication.showToast(getResources().getString(R.string.add_kid_first_toast));
				return;
			}
			MyApplication.getInstance().setUserId(kidId);
			Intent intent = new Intent(this, ConfigRemindActivity.class);
			startActivityForResult(intent, 3);
			break;
		case R.id.add_kid_btn:
			Intent i = new Intent(this, SetBabyInfoActivity.class);
			// With info loaded, the child gets state 0 and the kid id. Otherwise it gets state 2
			// and no id.
			if (infoLoaded) {
				i.putExtra("key_setbabyinfo_state", 0);
				i.putExtra("key_kidid", kidId);
			} else {
				i.putExtra("key_setbabyinfo_state", 2);
			}
			startActivityForResult(i, 1);
			break;
		case R.id.submit_update:
			if (!(infoLoaded && appCountSet && remindSet)) {
				MyApplication.showToast(getResources().getString(R.string.add_kid_config_toast));
				return;
			}
			Stats.trackEventLabel(this, "create_account_other", "success");
			// This is the only place confirmed becomes true, so leaving by back never counts as a
			// finished add.
			confirmed = true;
			// falls through to leave the screen
		case R.id.back:
			saveAndExit();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through the same cleanup as the back button, and the event is
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			saveAndExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void saveAndExit() {
		if (infoLoaded && appCountSet && remindSet && confirmed) {
			// all config done
			Event e = new Event();
			e.type = EventType.ADD_BABY;
			EventBus.getInstance().post(e);
		} else if (infoLoaded) {
			// save kid but at least one portion of the config doesn't finish
			if (!DownloadManager.getInstance().clearKidRecords(kidId)) {
				DownloadManager.getInstance().clearKidRecords(kidId);
			}
			DownloadManager.getInstance().deleteKid(kidId);
			// The header file path is built from appDir and the id. For example, kidId "7" gives
			// appDir + "/header_7.header".
			new File(AppConfig.appDir + "/header_" + kidId + ".header").delete();
			MyApplication.getInstance().clearUserSession();
			Event e = new Event();
			e.type = EventType.UPDATE_KIDINFO;
			EventBus.getInstance().post(e);
		}
		// If no kid info was loaded, the screen just closes without posting an event.
		finish();
		overridePendingTransition(R.anim.app_zoom_in, R.anim.app_zoom_out);
	}
	
}
