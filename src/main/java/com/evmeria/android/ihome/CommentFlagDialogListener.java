/*
 * Dialog button handler that turns off the isShowCommentFlag preference only when it was built
 * with request code 5; for any other code the click changes nothing.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class CommentFlagDialogListener implements DialogInterface.OnClickListener {

    /** The request code. */
    final int requestCode;

    /** The editor. */
    final SharedPreferences.Editor editor;

    /** The activity. */
    final Activity activity;

    /**
     * Instantiates a new comment flag dialog listener.
     *
     * @param activity
     * @param requestCode
     * @param editor
     */
    CommentFlagDialogListener(Activity activity, int requestCode, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (requestCode == 5) {
            // commit writes synchronously, so the flag is stored before the handler returns.
            editor.putBoolean("isShowCommentFlag", false).commit();
        }
    }
}
