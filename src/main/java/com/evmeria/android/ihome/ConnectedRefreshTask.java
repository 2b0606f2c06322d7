/*
 * Refreshes ParentsConfigActivity after a connection event, calling refreshOnConnect whenever the
 * application's networkState is anything other than UNCONN; while disconnected it does nothing.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;

final class ConnectedRefreshTask implements Runnable {

    /** The activity. */
    final ParentsConfigActivity activity;

    /**
     * Instantiates a new connected refresh task.
     *
     * @param activity
     */
    ConnectedRefreshTask(ParentsConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (MyApplication.getInstance().networkState != ConnectionState.UNCONN) {
            activity.refreshOnConnect();
        }
    }
}
