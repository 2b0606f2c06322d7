/*
 * A crash hook that tells Stats the process is being killed, passing the application.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;

/**
 * Runs when the app crashes, before the process ends.
 */
public final class ResponseCallback implements CrashCallback {
    final MyApplication application;

    public ResponseCallback(MyApplication application) {
        this.application = application;
    }

    @Override
    public final void onCrash() {
        Stats.onKillProcess(application);
    }
}
