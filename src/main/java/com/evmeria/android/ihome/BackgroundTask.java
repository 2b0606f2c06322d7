package com.evmeria.android.ihome;

/**
 * Runs on the thread that ConfigAppActivity starts in onCreate.
 */
final class BackgroundTask implements Runnable {
    final ConfigAppActivity activity;

    BackgroundTask(ConfigAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
    }
}
