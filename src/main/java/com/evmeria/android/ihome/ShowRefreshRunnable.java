/*
 * Reloads the product list on ParentsConfigActivity by passing true, the counterpart of
 * HideRefreshRunnable, which passes false.
 */
package com.evmeria.android.ihome;

final class ShowRefreshRunnable implements Runnable {

    /** The activity. */
    final ParentsConfigActivity activity;

    /**
     * Instantiates a new show refresh runnable.
     *
     * @param activity
     */
    ShowRefreshRunnable(ParentsConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadProductList(true);
    }
}
