/*
 * Builds and shows a dialog for editing the API host, port and debug key while the app is running.
 * Each single-line field starts from the current shared value and the fields are stacked
 * vertically. The positive button passes the same three fields to DebugSaveListener, which reads
 * them back when clicked. Because this is a Runnable, it can be handed to a long-press binding; it
 * creates views, so it must run on the UI thread.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evmeria.android.ihome.core.MyApplication;

final class DebugSettingsTask implements Runnable {
	final Activity activity;

	DebugSettingsTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		EditText apiIpEditText = new EditText(activity);
		apiIpEditText.setSingleLine(true);
		apiIpEditText.setText(MyApplication.apiIp);

		EditText apiPortEditText = new EditText(activity);
		apiPortEditText.setSingleLine(true);
		apiPortEditText.setText(MyApplication.apiPort);

		EditText apiKeyEditText = new EditText(activity);
		apiKeyEditText.setSingleLine(true);
		apiKeyEditText.setText(AppConfig.debugKey);

		LinearLayout parent = new LinearLayout(activity);
		parent.setOrientation(LinearLayout.VERTICAL);
		parent.addView(apiIpEditText);
		parent.addView(apiPortEditText);
		parent.addView(apiKeyEditText);

		new AlertDialog.Builder(activity).setView(parent) // context为当前类的上下文
				.setPositiveButton(R.string.ok, new DebugSaveListener(this, apiIpEditText, apiPortEditText, apiKeyEditText))
				.setNegativeButton(R.string.cancel, new DebugCancelListener(this)).show();
	}
}
