/*
 * ViewFactory for the first-kid screen's text switcher: each makeView call builds a new TextView
 * with a fixed size and color.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * Makes the message views of the first-kid screen's switcher.
 */
final class TextSwitcherFactory implements ViewSwitcher.ViewFactory {
    final SetFirstBabyInfoActivity activity;

    TextSwitcherFactory(SetFirstBabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View makeView() {
        TextView tv = new TextView(activity);
        // A size given without a unit is read as scaled pixels, so it follows the user's font
        // scale.
        tv.setTextSize(45.0F);
        tv.setTextColor(-9779714);
        return tv;
    }
}
