package com.evmeria.android.ihome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.evmeria.android.guestfeedback.GuestFeedbackActivity;

/**
 * Lists the ways to give feedback; the one way listed, in the app, opens the guest feedback screen.
 */
public final class FeedbackChooser {

    public static void show(final Activity activity, String title, String[] items) {
        new AlertDialog.Builder(activity).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.startActivity(new Intent(activity, GuestFeedbackActivity.class));
            }
        }).show();
    }
}
