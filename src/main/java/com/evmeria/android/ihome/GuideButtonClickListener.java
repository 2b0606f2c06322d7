/*
 * Ends the guide: it writes the "old_version" marker to Prefs, opens GuideSetFirstBabyActivity and
 * finishes GuideActivity2.
 */
package com.evmeria.android.ihome;

import android.view.View;

/**
 * The start button on the last guide page: marks the guide as seen and opens the first-kid setup.
 */
final class GuideButtonClickListener implements View.OnClickListener {
    final GuideActivity2 activity;

    GuideButtonClickListener(GuideActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Prefs.putString("old_version", "1.9.0706010");
        GuideSetFirstBabyActivity.start(activity);
        // Finishing removes the guide from the back stack, so Back from the setup screen does not
        // return to it.
        activity.finish();
    }
}
