package com.evmeria.android.ihome;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final MicSettingActivity activity;

    CloseClickListener(MicSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Only finishes the activity; nothing is saved here.
        this.activity.finish();
    }
}
