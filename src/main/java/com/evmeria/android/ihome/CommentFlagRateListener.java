/*
 * Dialog button handler that clears isShowCommentFlag and then opens the app rating through
 * HomeUtils.rateApp, ignoring which button index it receives.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class CommentFlagRateListener implements DialogInterface.OnClickListener {

    /** The editor. */
    final SharedPreferences.Editor editor;

    /** The activity. */
    final Activity activity;

    /**
     * Instantiates a new comment flag rate listener.
     *
     * @param activity
     * @param editor
     */
    CommentFlagRateListener(Activity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The flag is cleared first, so it stays off even when rateApp throws and the exception is
        // only printed.
        editor.putBoolean("isShowCommentFlag", false).commit();
        try {
            HomeUtils.rateApp(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
