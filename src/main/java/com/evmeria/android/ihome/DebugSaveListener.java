/*
 * Applies the debug dialog's three fields when its positive button is pressed. Host and port go to
 * the application's static API settings, the key goes to AppConfig, and a toast confirms the save.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;
import android.widget.EditText;

import com.evmeria.android.ihome.core.MyApplication;

final class DebugSaveListener implements DialogInterface.OnClickListener {
	final DebugSettingsTask owner;
	final EditText apiIpEditText;
	final EditText apiPortEditText;
	final EditText apiKeyEditText;

	DebugSaveListener(final DebugSettingsTask owner,
			EditText apiIpEditText,
			EditText apiPortEditText,
			EditText apiKeyEditText) {
		this.owner = owner;
		this.apiIpEditText = apiIpEditText;
		this.apiPortEditText = apiPortEditText;
		this.apiKeyEditText = apiKeyEditText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MyApplication.apiIp = apiIpEditText.getText().toString().trim();
		MyApplication.apiPort = apiPortEditText.getText().toString().trim();
		// This runs after both statics are set, so the client is pointed at the values just typed,
		// with surrounding spaces trimmed.
		MyApplication.getInstance().requestApi(MyApplication.apiIp, MyApplication.apiPort);
		AppConfig.debugKey = apiKeyEditText.getText().toString().trim();

		MyApplication.showToast(R.string.debug_api_saved);
	}
}
