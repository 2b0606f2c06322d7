/*
 * Key listener for SetFirstBabyInfoActivity's photo chooser dialog.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The menu key closes the photo chooser that it opened.
 */
final class ChooserKeyListener implements DialogInterface.OnKeyListener {
    final SetFirstBabyInfoActivity activity;

    ChooserKeyListener(SetFirstBabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP dismisses once per press; returning true consumes the key, and
        // other keys return false, so they get the default handling, such as back.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
