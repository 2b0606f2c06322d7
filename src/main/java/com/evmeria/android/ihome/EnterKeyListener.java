/*
 * Key listener for the answer field that, when Enter is released, passes the trimmed text to
 * DialogHelper.checkAnswer and consumes the event. Every other key event, including Enter
 * key-down, returns false.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener
implements View.OnKeyListener
{
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			String input = DialogHelper.inputView.getText().toString().trim();
			Activity activity = DialogHelper.activity;
			DialogHelper.checkAnswer(DialogHelper.style, input);
			
		} else {
			flag = false;
		}
		return flag;
	}
}
