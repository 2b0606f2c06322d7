/*
 * Each click reads the tip content's visibility and gives both the content and its close button
 * the opposite state.
 */
package com.evmeria.android.ihome;

import android.view.View;

// 展开或收起页面提示
final class TipToggleListener implements View.OnClickListener {
    final AppWallActivity activity;
    final View closeButton;
    final View content;

    TipToggleListener(AppWallActivity activity, View closeButton, View content) {
        this.activity = activity;
        this.closeButton = closeButton;
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
        // Anything but VISIBLE, INVISIBLE included, counts as hidden and shows both views. The
        // close button follows the content, not its own state.
        int visibility = content.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        content.setVisibility(visibility);
        closeButton.setVisibility(visibility);
    }
}
