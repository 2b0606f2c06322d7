/*
 * Stores the date picked in SetBabyInfoActivity1's birthday fields and relabels the birthday
 * button.
 */
package com.evmeria.android.ihome;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Takes the picked birthday into the form; the button shows it as yyyy/MM/dd.
 */
final class BirthdayDateListener implements DatePickerDialog.OnDateSetListener {
    final SetBabyInfoActivity1 activity;

    BirthdayDateListener(SetBabyInfoActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.birthYear = year;
        // The picker's month is zero-based (January is 0) and is stored unchanged, so birthMonth
        // is zero-based too.
        activity.birthMonth = monthOfYear;
        activity.birthDay = dayOfMonth;
        Calendar calendar = Calendar.getInstance();
        // Calendar.set also takes a zero-based month, so no shift is needed before formatting:
        // month 0, day 9 shows as .../01/09.
        calendar.set(year, monthOfYear, dayOfMonth);
        activity.birthdayButton.setText(new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime()));
    }
}
