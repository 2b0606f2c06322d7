/*
 * Turns push on or off to match the check box and stores the choice as the boolean "cb_push"
 * through the activity's preferences editor, committing after each change.
 */
package com.evmeria.android.ihome;

import android.widget.CompoundButton;

final class PushCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MicSettingActivity activity;

    PushCheckedListener(MicSettingActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {
            this.activity.pushAgent.enable();
            this.activity.prefsEditor.putBoolean("cb_push", true);
            this.activity.prefsEditor.commit();
            return;
        }
        this.activity.pushAgent.disable();
        this.activity.prefsEditor.putBoolean("cb_push", false);
        this.activity.prefsEditor.commit();
    }
}
