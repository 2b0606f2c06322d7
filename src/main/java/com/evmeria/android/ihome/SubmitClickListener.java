/*
 * Click handler for the submit button and the answer area that generates a new question and shows
 * its text in the dialog; after reset it does nothing.
 */
package com.evmeria.android.ihome;

import android.view.View;

final class SubmitClickListener
implements View.OnClickListener
{
	
	public final void onClick(View v) {
		if (DialogHelper.style != null && DialogHelper.dialog != null) {
			DialogHelper.style.generate();
			DialogHelper.dialog.setQuestion(DialogHelper.style.toString());
		}
	}
}
