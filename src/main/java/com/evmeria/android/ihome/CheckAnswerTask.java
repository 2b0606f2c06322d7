/*
 * Delayed task posted by InputWatcher that checks the latest text in DialogHelper.input. If the
 * answer is correct it hides the soft keyboard and calls DialogHelper.reset, which runs the
 * callback and closes the dialog. If the answer is wrong it clears the field.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CheckAnswerTask
implements Runnable
{
	public final void run() {
		// Empty input does nothing here, so checkAnswer's empty-answer toast is never shown from
		// this task.
		if (!StringUtils.isEmpty(DialogHelper.input)) {
			Activity activity = DialogHelper.activity;
			if (DialogHelper.checkAnswer(DialogHelper.style, DialogHelper.input)) {
				Activity activity2 = DialogHelper.activity;
				View view = DialogHelper.inputView;
				InputMethodManager imm = (InputMethodManager) activity2.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				DialogHelper.reset();
			} else if (DialogHelper.inputView != null) {
				DialogHelper.inputView.setText("");
			}
		}
	}
}
