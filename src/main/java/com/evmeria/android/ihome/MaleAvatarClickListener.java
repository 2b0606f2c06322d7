/*
 * Makes the boy picture a second tap target for the boy radio. Tapping it when the radio is
 * already checked changes nothing.
 */
package com.evmeria.android.ihome;

import android.view.View;

/**
 * A tap on the boy picture checks the boy radio.
 */
final class MaleAvatarClickListener implements View.OnClickListener {
    final SetFirstBabyInfoActivity activity;

    MaleAvatarClickListener(SetFirstBabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.boyRadio.setChecked(true);
    }
}
