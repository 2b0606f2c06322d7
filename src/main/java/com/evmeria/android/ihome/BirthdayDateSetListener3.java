/*
 * Checks the picked date against an age window in months before handing it to
 * SetFirstBabyInfoActivity.setBirthday.
 */
package com.evmeria.android.ihome;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.Calendar;

/**
 * Birthday picker of SetFirstBabyInfoActivity: accepts -12 to 192 months of age, as the guide does.
 */
final class BirthdayDateSetListener3 implements DatePickerDialog.OnDateSetListener {
    final SetFirstBabyInfoActivity activity;

    BirthdayDateSetListener3(SetFirstBabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        // Days are ignored, and both months are zero-based, so the offset cancels out. A date two
        // years and three months back gives 2*12+3 = 27.
        int age = (c.get(Calendar.YEAR) - y) * 12 + c.get(Calendar.MONTH) - m;
        if (age > 192 || age < -12) {
            MyApplication.showToast(MyApplication.getStringById(R.string.warning_input_age));
        } else {
            // The picker month is zero-based, so m + 1 passes setBirthday a calendar month.
            activity.setBirthday(y, m + 1, d, activity.birthdayButton);
        }
    }
}
