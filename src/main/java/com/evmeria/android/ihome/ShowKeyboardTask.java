/*
 * Timer task that forces the soft keyboard open for DialogHelper's answer field.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class ShowKeyboardTask
extends TimerTask
{
	public final void run() {
		// Skipped when reset has already cleared the activity or the activity is finishing, since
		// the task runs 300 ms after show.
		if ((DialogHelper.activity != null) && (!DialogHelper.activity.isFinishing())) {
			Context ctx = DialogHelper.activity;
			EditText et = DialogHelper.inputView;
			InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
		}
	}
}
