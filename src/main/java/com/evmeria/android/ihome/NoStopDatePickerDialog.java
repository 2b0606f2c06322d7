/*
 * DatePickerDialog subclass that changes only onStop. The constructor passes its arguments
 * unchanged to DatePickerDialog, where monthOfYear counts from zero.
 */
package com.evmeria.android.ihome;

import android.app.DatePickerDialog;
import android.content.Context;

public final class NoStopDatePickerDialog 
extends DatePickerDialog {

	
	public NoStopDatePickerDialog(Context context, 
			OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}

	@Override
	protected void onStop() {
		// Intentionally does not call DatePickerDialog.onStop()
	}

}
