/*
 * Handles taps on AppWallActivity's bottom bar. Both branches end in AppWallActivity.switchHome,
 * but when AppUtils reports this app as the default home, the switch is passed to
 * DialogHelper.show with a prompt.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;

/**
 * The bottom bar lets the kid leave for another home app; while this app is the default home a
 * parent has to answer the question first.
 */
final class BottomClickListener implements View.OnClickListener {
    final AppWallActivity activity;

    BottomClickListener(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (AppUtils.isDefaultHome()) {
            // The switch runs only when the dialog calls this runnable, so leaving the app depends
            // on the dialog.
            DialogHelper.show(activity, MyApplication.getStringById(R.string.i_can_not_resume), new Runnable() {
                @Override
                public void run() {
                    AppWallActivity.switchHome(activity, null);
                }
            }, false);
        } else {
            AppWallActivity.switchHome(activity, null);
        }
    }
}
