/*
 * Row click that flips the push check box, enables or disables the push agent to match, and stores
 * the new state under "cb_push", committing each time.
 */
package com.evmeria.android.ihome;

import android.view.View;

final class PushToggleClickListener implements View.OnClickListener {
    final MicSettingActivity activity;

    PushToggleClickListener(MicSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (this.activity.pushCheck.isChecked()) {
            this.activity.pushCheck.setChecked(false);
            this.activity.pushAgent.disable();
            this.activity.prefsEditor.putBoolean("cb_push", false);
            this.activity.prefsEditor.commit();
            return;
        }
        this.activity.pushCheck.setChecked(true);
        this.activity.prefsEditor.putBoolean("cb_push", true);
        this.activity.pushAgent.enable();
        this.activity.prefsEditor.commit();
    }
}
