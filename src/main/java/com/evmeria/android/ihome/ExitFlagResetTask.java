/*
 * Clears ExitHandler.pendingExit, so the next Back press starts a new window instead of leaving.
 */
package com.evmeria.android.ihome;

/**
 * Ends the "press Back again to leave" window.
 */
final class ExitFlagResetTask implements Runnable {
    final ExitHandler exitHandler;

    ExitFlagResetTask(ExitHandler exitHandler) {
        this.exitHandler = exitHandler;
    }

    @Override
    public final void run() {
        exitHandler.pendingExit = false;
    }
}
