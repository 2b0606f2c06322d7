/*
 * Plays a scale animation on the tapped label, then has the wall speak the remaining time, passing
 * false as the flag.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.view.animation.AnimationUtils;

// 点击剩余时间标签时播报剩余时间
final class ReminderClickListener implements View.OnClickListener {
    final AppWallActivity activity;

    ReminderClickListener(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.clockfloat_scale_anim));
        AppWallActivity.sayRemainingTime(activity, false);
    }
}
