/*
 * On click, turns off tracking, stores the kid id as the app's user id, and opens the app wall
 * configuration screen in kid desk mode. It finishes the guide screen so it is removed from the
 * back stack.
 */
package com.evmeria.android.ihome;

import android.content.Intent;
import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;

final class GoToKidDeskClickListener implements View.OnClickListener {
	final GuideLoadTask task;

	GoToKidDeskClickListener(GuideLoadTask task) {
		this.task = task;
	}

	public final void onClick(View v) {
		SettingsHolder.trackingEnabled = false;
		// String concatenation turns the numeric id into text, so 7 becomes "7".
		MyApplication.getInstance().userId =task.activity.kidId+"";

		Intent intent = new Intent(task.activity, ConfigAppWallActivity.class);
		intent.putExtra("is_goto_kiddesk", true);
		task.activity.startActivity(intent);
		task.activity.finish();
	}

}
