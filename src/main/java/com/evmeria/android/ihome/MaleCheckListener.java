/*
 * Keeps the male and female radios mutually exclusive by hand and records the choice on the
 * activity.
 */
package com.evmeria.android.ihome;

import android.widget.CompoundButton;

/**
 * Checking the male radio sets the sex to "男" and unchecks the female radio.
 */
final class MaleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SetBabyInfoActivity1 activity;

    MaleCheckListener(SetBabyInfoActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // An uncheck is ignored, so sex keeps its value until another radio sets it.
        if (isChecked) {
            activity.sex = "男";
            activity.femaleRadio.setChecked(false);
        }
    }
}
