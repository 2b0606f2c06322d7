/*
 * Holds one message and, when run on the thread it was posted to, passes it to
 * MyApplication.showToast.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;

/**
 * Posted to the main thread to show a toast there.
 */
public final class ToastRunnable implements Runnable {
    private final String message;

    public ToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        MyApplication.showToast(message);
    }
}
