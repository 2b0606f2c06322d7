/*
 * Row click that flips the night check box and applies the matching brightness itself. Turning on
 * uses 45; turning off uses mode or the activity's nightBrightness, by the same rule as the check
 * box listener.
 */
package com.evmeria.android.ihome;

import android.view.View;

final class ModeToggleClickListener implements View.OnClickListener {
    final int mode;
    final MicSettingActivity activity;

    ModeToggleClickListener(MicSettingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public final void onClick(View v) {
        if (this.activity.nightCheck.isChecked()) {
            this.activity.nightCheck.setChecked(false);
            AppConfig.nightMode = false;
            // A nightBrightness equal to the night level 45 is replaced by mode; any other value
            // is restored as it is.
            if (this.activity.nightBrightness == 45) {
                MicSettingActivity.applyScreenBrightness(this.activity, this.mode);
                this.activity.applyWindowBrightness(this.mode);
                return;
            }
            MicSettingActivity.applyScreenBrightness(this.activity, this.activity.nightBrightness);
            this.activity.applyWindowBrightness(this.activity.nightBrightness);
            return;
        }
        this.activity.nightCheck.setChecked(true);
        AppConfig.nightMode = true;
        MicSettingActivity.applyScreenBrightness(this.activity, 45);
        this.activity.applyWindowBrightness(45);
    }
}
