/*
 * Handles the end of a recommendation load for the baby-info screen: it counts the apps received,
 * logs that total under add_app_local_auto, then closes the progress dialog and the screen.
 */
package com.evmeria.android.ihome;

import java.util.ArrayList;
import java.util.LinkedList;

final class AddAppResultCallback extends RecommendHandler {

    /** The activity. */
    final SetBabyInfoActivity activity;

    /**
     * Instantiates a new adds the app result callback.
     *
     * @param activity
     */
    AddAppResultCallback(SetBabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRecommendReady(ArrayList<JsonMap> recEnabled, LinkedList<AppItem> localApps) {
        // A null list counts as zero, so the logged value is 0 when both lists are null.
        int local = localApps == null ? 0 : localApps.size();
        int recommend = recEnabled == null ? 0 : recEnabled.size();
        Stats.trackEventValue(activity, "add_app_local_auto", local + recommend);
        activity.dismissProgress();
        activity.finish();
    }
}
