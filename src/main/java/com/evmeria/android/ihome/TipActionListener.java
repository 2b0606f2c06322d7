/*
 * Click handler for the tip's button: it passes the AppWallActivity to openAppChooser so the user
 * can add apps.
 */
package com.evmeria.android.ihome;

import android.view.View;

// 提示中的按钮：去添加应用
final class TipActionListener implements View.OnClickListener {
    final AppWallActivity activity;

    TipActionListener(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppWallActivity.openAppChooser(activity);
    }
}
