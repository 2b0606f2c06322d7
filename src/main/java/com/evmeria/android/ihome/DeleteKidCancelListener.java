/*
 * Cancel button of the delete-kid alert: logs the cancel choice under alert_delete_kid and closes
 * the dialog, leaving the kid and the screen unchanged.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;

final class DeleteKidCancelListener implements DialogInterface.OnClickListener {

    /** The activity. */
    final SetBabyInfoActivity activity;

    /**
     * Instantiates a new delete kid cancel listener.
     *
     * @param activity
     */
    DeleteKidCancelListener(SetBabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Stats.trackEventLabel(activity, "alert_delete_kid", "cancel");
        dialog.dismiss();
    }
}
