/*
 * Confirm button of the delete-kid alert: logs the confirm choice under alert_delete_kid, closes
 * the dialog, then hands the activity to the static deleteKidAndFinish.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;

final class DeleteKidConfirmListener implements DialogInterface.OnClickListener {

    /** The activity. */
    final SetBabyInfoActivity activity;

    /**
     * Instantiates a new delete kid confirm listener.
     *
     * @param activity
     */
    DeleteKidConfirmListener(SetBabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Stats.trackEventLabel(activity, "alert_delete_kid", "confirm");
        dialog.dismiss();
        SetBabyInfoActivity.deleteKidAndFinish(activity);
    }
}
