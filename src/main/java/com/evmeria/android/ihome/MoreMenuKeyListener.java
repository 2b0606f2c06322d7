/*
 * Lets the hardware menu key toggle the parents center's more menu, whose field may be unset.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;
import android.view.KeyEvent;

// 菜单键打开或关闭“更多”菜单
final class MoreMenuKeyListener implements DialogInterface.OnKeyListener {
    final ParentsCenterActivity activity;

    MoreMenuKeyListener(ParentsCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // When moreMenu is null, the key is ignored.
        if (keyCode == KeyEvent.KEYCODE_MENU && activity.moreMenu != null) {
            if (activity.moreMenu.isShowing()) {
                activity.moreMenu.dismiss();
            } else {
                activity.moreMenu.show();
            }
        }
        // Returning false leaves the key to the dialog's normal handling, so back and other keys
        // still work.
        return false;
    }
}
