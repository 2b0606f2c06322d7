/*
 * Logs the cancel click; when the update is forced it leaves the app entirely before closing the
 * dialog, and when the update is optional only the dialog closes.
 */
package com.evmeria.android.ihome;

import android.content.Intent;
import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;

/**
 * 点击取消按钮动作.
 */
final class UpdateDialogCancelListener implements View.OnClickListener {

    /** The activity. */
    final UpdateApkDilaogActivity activity;

    /**
     * Instantiates a new update dialog cancel listener.
     *
     * @param activity
     */
    UpdateDialogCancelListener(UpdateApkDilaogActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        Stats.trackEventLabel(activity, "updatedialog_click", "cancel");
        if (activity.isForce) {
            // Clearing this package's preferred activities removes any default the user chose for
            // its activities, so the home intent below is resolved afresh.
            MyApplication.getInstance().getPackageManager()
                    .clearPackagePreferredActivities(activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            activity.startActivity(intent);
            // All activities are finished after the home screen is started, so the user lands on
            // home.
            MyApplication.getInstance().finishAllActivities();
        }
        activity.finish();
    }
}
