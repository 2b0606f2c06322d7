/*
 * Clears the shared KidWallConfig.busy flag when run; GridActionListener posts it one second after
 * a page switch, and the stored owner is not read.
 */
package com.evmeria.android.ihome;

final class ResetFlagRunnable implements Runnable {
    final GridActionListener owner;

    ResetFlagRunnable(GridActionListener gridactionlistener) {
        owner = gridactionlistener;
    }

    @Override
    public final void run() {
        KidWallConfig.busy = false;
    }
}
