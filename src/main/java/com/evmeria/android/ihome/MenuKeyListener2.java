/*
 * Lets the menu key toggle ParentsConfigActivity's menuDialog while another dialog holds focus: it
 * shows the menu when hidden, dismisses it when shown, and does nothing if it is null.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MenuKeyListener2 implements DialogInterface.OnKeyListener {

    /** The activity. */
    final ParentsConfigActivity activity;

    /**
     * Instantiates a new menu key listener2.
     *
     * @param activity
     */
    MenuKeyListener2(ParentsConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (activity.menuDialog != null) {
                if (activity.menuDialog.isShowing()) {
                    activity.menuDialog.dismiss();
                } else {
                    activity.menuDialog.show();
                }
            }
        }
        // Returning false leaves every key, including the menu key, to the dialog's default
        // handling.
        return false;
    }
}
