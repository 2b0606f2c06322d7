/*
 * Keeps the female and male radios of SetBabyInfoActivity1 exclusive by hand. Checking the female
 * one records the sex on the activity and unchecks the male radio.
 */
package com.evmeria.android.ihome;

import android.widget.CompoundButton;

/**
 * Checking the female radio sets the sex to "女" and unchecks the male radio.
 */
final class FemaleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SetBabyInfoActivity1 activity;

    FemaleCheckListener(SetBabyInfoActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // An uncheck is ignored, so sex keeps the value set by the last radio checked.
        if (isChecked) {
            activity.sex = "女";
            activity.maleRadio.setChecked(false);
        }
    }
}
