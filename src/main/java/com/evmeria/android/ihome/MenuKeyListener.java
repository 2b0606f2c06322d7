/*
 * Toggles the activity's popup menu when the menu key reaches the dialog this listener is set on.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MenuKeyListener implements DialogInterface.OnKeyListener {
    final ManageApkActivity activity;

    MenuKeyListener(ManageApkActivity activity) {
        this.activity = activity;
    }

    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && this.activity.popupMenu != null) {
            if (this.activity.popupMenu.isShowing()) {
                this.activity.popupMenu.dismiss();
            } else {
                this.activity.popupMenu.show();
            }
        }
        // Returning false leaves the key unconsumed, so the dialog's own key handling still runs.
        return false;
    }
}
