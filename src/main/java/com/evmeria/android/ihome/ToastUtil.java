/*
 * Keeps a single static Toast: the first show creates it, and later calls only replace its text
 * and show it again.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast at a time: a new message replaces the one on screen.
 */
public final class ToastUtil {
    /** show does nothing while false; cancel clears it. */
    public static boolean enabled = true;
    private static Toast toast;

    public static void show(Context context, String message) {
        // cancel sets enabled to false and nothing shown here sets it back, so every later show is
        // dropped.
        if (!enabled) {
            return;
        }
        if (toast == null) {
            // The toast is built on the application context, so keeping it in a static field does
            // not hold on to the calling activity.
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    public static void cancel() {
        enabled = false;
        if (toast != null) {
            toast.cancel();
        }
    }
}
