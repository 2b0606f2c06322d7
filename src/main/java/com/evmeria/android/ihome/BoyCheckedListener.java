/*
 * Keeps the boy and girl radios of SetFirstBabyInfoActivity exclusive and records the gender code.
 */
package com.evmeria.android.ihome;

import android.widget.CompoundButton;

/**
 * Checking the boy radio sets gender "0" and unchecks the girl radio.
 */
final class BoyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SetFirstBabyInfoActivity activity;

    BoyCheckedListener(SetFirstBabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking leaves gender as it was.
        if (isChecked) {
            activity.gender = "0";
            activity.girlRadio.setChecked(false);
        }
    }
}
