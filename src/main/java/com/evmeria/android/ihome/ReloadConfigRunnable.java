/*
 * Runnable wrapper that calls bindQuestionStyle on ParentsConfigActivity, so the rebinding can be
 * posted to a handler and run later on that handler's thread.
 */
package com.evmeria.android.ihome;

final class ReloadConfigRunnable implements Runnable {

    /** The activity. */
    final ParentsConfigActivity activity;

    /**
     * Instantiates a new reload config runnable.
     *
     * @param activity
     */
    ReloadConfigRunnable(ParentsConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.bindQuestionStyle();
    }
}
