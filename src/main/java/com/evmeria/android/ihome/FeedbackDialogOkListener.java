/*
 * OK button of the feedback dialog: clears isShowCommentFlag, the same preference the comment-flag
 * listeners clear, and opens GuestFeedbackActivity.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evmeria.android.guestfeedback.GuestFeedbackActivity;

final class FeedbackDialogOkListener implements DialogInterface.OnClickListener {

    /** The activity. */
    final Activity activity;

    /** The editor. */
    final SharedPreferences.Editor editor;

    /**
     * Instantiates a new feedback dialog ok listener.
     *
     * @param activity
     * @param editor
     */
    FeedbackDialogOkListener(Activity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The flag is committed before the screen starts, so it is already stored even if the user
        // never comes back from the feedback screen.
        editor.putBoolean("isShowCommentFlag", false).commit();
        activity.startActivity(new Intent(activity, GuestFeedbackActivity.class));
    }
}
