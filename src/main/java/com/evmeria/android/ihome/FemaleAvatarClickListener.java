/*
 * Lets a tap on the girl picture stand in for a tap on the girl radio. setChecked fires the
 * radio's checked-change listener only when the state actually changes, so a tap while the radio
 * is already checked has no further effect.
 */
package com.evmeria.android.ihome;

import android.view.View;

/**
 * A tap on the girl picture checks the girl radio.
 */
final class FemaleAvatarClickListener implements View.OnClickListener {
    final SetFirstBabyInfoActivity activity;

    FemaleAvatarClickListener(SetFirstBabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.girlRadio.setChecked(true);
    }
}
