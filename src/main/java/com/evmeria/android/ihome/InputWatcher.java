/*
 * Text watcher on the quiz answer field that copies each edit into DialogHelper.input and
 * reschedules CheckAnswerTask, so the answer is checked only after typing pauses.
 */
package com.evmeria.android.ihome;

import android.text.Editable;
import android.text.TextWatcher;

final class InputWatcher
implements TextWatcher
{
	public final void afterTextChanged(Editable s) {
		DialogHelper.input = s.toString();
		// Cancelling first means only the check for the last edit stays pending.
		DialogHelper.handler.removeCallbacks(DialogHelper.checkTask);
		
		// Nothing is scheduled for empty input, or once reset has cleared the style.
		if ((DialogHelper.handler != null) && (DialogHelper.style != null) && (!StringUtils.isEmpty(DialogHelper.input))) {
			if((DialogHelper.style instanceof IdiomQuestion)){
				// For IdiomQuestion, input with any non-Chinese character schedules nothing.
				if(DialogHelper.isChineseText(DialogHelper.input)) {
					// A matching answer is checked after 400 ms and any other answer after 1500
					// ms, so a wrong answer gets more time before CheckAnswerTask clears the
					// field.
					if(DialogHelper.style.matchesAnswer(DialogHelper.input)) {
						DialogHelper.handler.postDelayed(DialogHelper.checkTask, 400L);
					} else {
						DialogHelper.handler.postDelayed(DialogHelper.checkTask, 1500L);
					}
				}
			} else {
				// Same delays as the idiom branch, but without the character check.
				if(DialogHelper.style.matchesAnswer(DialogHelper.input)) {
					DialogHelper.handler.postDelayed(DialogHelper.checkTask, 400L);
				} else {
					DialogHelper.handler.postDelayed(DialogHelper.checkTask, 1500L);
				}
			}
		}
		
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
