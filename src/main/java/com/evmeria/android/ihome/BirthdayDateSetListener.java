/*
 * Stores a picked birthday on the guide activity unless its age in months falls outside the
 * allowed range.
 */
package com.evmeria.android.ihome;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.Calendar;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener
{
	final GuideSetFirstBabyActivity activity;
	
	BirthdayDateSetListener(GuideSetFirstBabyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onDateSet(DatePicker view, int y, int m, int d)
	{
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		
		// Counts months from the year and month fields only; e.g. now 2020 month 2 and picked 2010
		// month 4 give 10*12+2-4 = 118, which lies inside -12..192.
		int age = (year - y) * 12 + month - m;
		
		if (age > 192 || age < -12)
		{
			MyApplication.showToast(MyApplication.getStringById(R.string.warning_input_age));
			return;
		}
		else
		{
			// Picker months start at 0, hence m + 1.
			activity.setBirthday(y, m + 1, d, activity.birthdayButton);
		}
	}
}
