/*
 * Validates a birthday picked in the date dialog and, if it is accepted, stores it through
 * SetBabyInfoActivity on its birthday button.
 */
package com.evmeria.android.ihome;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.Calendar;

final class BirthdayDateSetListener2 implements DatePickerDialog.OnDateSetListener {

    /** The activity. */
    final SetBabyInfoActivity activity;

    /**
     * Instantiates a new birthday date set listener2.
     *
     * @param activity
     */
    BirthdayDateSetListener2(SetBabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar today = Calendar.getInstance();
        // Month difference between today and the picked date, ignoring days; DatePicker months are
        // 0-based like Calendar.MONTH, so they subtract directly. Accepted range is 12 months
        // ahead to 192 months back: picking 16 years and 1 month ago gives 16*12+1 = 193, which is
        // rejected.
        int diff = (today.get(Calendar.YEAR) - year) * 12 + today.get(Calendar.MONTH) - monthOfYear;
        if (diff > 192 || diff < -12) {
            MyApplication.showToast(MyApplication.getStringById(R.string.birthday_error_day));
        } else {
            // The month is shifted to 1-based before it is stored.
            activity.setBirthday(year, monthOfYear + 1, dayOfMonth, activity.birthdayButton);
        }
    }
}
