/*
 * Reloads the product list on ParentsConfigActivity by passing false, the counterpart of
 * ShowRefreshRunnable, which passes true.
 */
package com.evmeria.android.ihome;

final class HideRefreshRunnable implements Runnable {

    /** The activity. */
    final ParentsConfigActivity activity;

    /**
     * Instantiates a new hide refresh runnable.
     *
     * @param activity
     */
    HideRefreshRunnable(ParentsConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadProductList(false);
    }
}
