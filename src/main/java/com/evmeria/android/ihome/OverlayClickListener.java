/*
 * Shows the whole panel by making the parent of the inner nav button visible.
 */
package com.evmeria.android.ihome;

import android.view.View;

// 点击超时遮罩时重新显示面板
final class OverlayClickListener implements View.OnClickListener {
    final AppWallActivity activity;

    OverlayClickListener(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ((View) activity.findViewById(R.id.overlay_nav_innerbtn).getParent()).setVisibility(View.VISIBLE);
    }
}
