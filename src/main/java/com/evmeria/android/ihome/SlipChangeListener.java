/*
 * One listener type serves two screens. Each constructor sets one activity and leaves the other
 * null, and onChanged calls whichever one is set.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.view.SlipButton;

/**
 * The default-home switch: a flip runs the screen's default-home toggle.
 */
final class SlipChangeListener implements SlipButton.OnChangedListener {
    final ConfigAppActivity configActivity;
    final ParentsCenterActivity centerActivity;

    SlipChangeListener(ConfigAppActivity activity) {
        configActivity = activity;
        centerActivity = null;
    }

    SlipChangeListener(ParentsCenterActivity activity) {
        configActivity = null;
        centerActivity = activity;
    }

    @Override
    public final void onChanged(String name, boolean checked) {
        // The switch's name and new state are ignored, and the activity's own toggle decides what
        // to do.
        if (configActivity != null)
            configActivity.onDefaultHomeToggle();
        else
            centerActivity.toggleDefaultHome();
    }
}
