/*
 * Applies night-mode brightness when the night check box changes state. Each change sets both the
 * screen and the window brightness and updates the global nightMode flag.
 */
package com.evmeria.android.ihome;

import android.widget.CompoundButton;

final class ModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The brightness restored when night mode is turned off while the activity's nightBrightness
     * equals the night level 45.
     */
    final int mode;
    final MicSettingActivity activity;

    ModeCheckedListener(MicSettingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public final void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {
            AppConfig.nightMode = true;
            MicSettingActivity.applyScreenBrightness(this.activity, 45);
            this.activity.applyWindowBrightness(45);
            return;
        }
        // With mode 120, a nightBrightness of 45 restores 120, while a nightBrightness of 80
        // restores 80.
        if (this.activity.nightBrightness == 45) {
            MicSettingActivity.applyScreenBrightness(this.activity, this.mode);
            this.activity.applyWindowBrightness(this.mode);
        } else {
            MicSettingActivity.applyScreenBrightness(this.activity, this.activity.nightBrightness);
            this.activity.applyWindowBrightness(this.activity.nightBrightness);
        }
        AppConfig.nightMode = false;
    }
}
