/*
 * Handler tied to a BaseActivity: a message with what == 1 shows the error_message string as a
 * long toast, and every message, whatever its code, is then passed on to the base Handler.
 */
package com.evmeria.android.ihome;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {

    final BaseActivity activity;

    ToastHandler(BaseActivity baseactivity) {
        activity = baseactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        case 1:
            Toast.makeText(activity, R.string.error_message, 1).show();
            break;
        }
        super.handleMessage(message);
    }
}
