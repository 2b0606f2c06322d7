package com.evmeria.android.ihome;

/**
 * ConfigAppActivity builds a thread around this task but never starts it.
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
