/*
 * Runnable that calls the static ChildLauncher.stopCountdownAndExit on the held launcher, so that
 * step can be posted or delayed.
 */
package com.evmeria.android.ihome;

// 刷新锁定状态
final class RefreshRunnable implements Runnable {
    final ChildLauncher launcher;

    RefreshRunnable(ChildLauncher activity) {
        super();
        this.launcher = activity;
    }

    @Override
    public final void run() {
        ChildLauncher.stopCountdownAndExit(launcher);
    }
}
