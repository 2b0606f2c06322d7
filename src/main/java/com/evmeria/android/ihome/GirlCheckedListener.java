/*
 * Handles the girl radio on SetFirstBabyInfoActivity. Checking it sets the activity's gender code
 * and unchecks boyRadio, so only one choice stays checked.
 */
package com.evmeria.android.ihome;

import android.widget.CompoundButton;

/**
 * Checking the girl radio sets gender "1" and unchecks the boy radio.
 */
final class GirlCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SetFirstBabyInfoActivity activity;

    GirlCheckedListener(SetFirstBabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uncheck events are ignored, leaving gender at the value from whichever radio was checked
        // last.
        if (isChecked) {
            activity.gender = "1";
            activity.boyRadio.setChecked(false);
        }
    }
}
