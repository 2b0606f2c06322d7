/*
 * Click handler that hands every click to the settings activity's handleSettingClick.
 */
package com.evmeria.android.ihome;

import android.view.View;

final class MicSettingClickListener implements View.OnClickListener {
    final MicSettingActivity activity;

    MicSettingClickListener(MicSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.handleSettingClick();
    }
}
