/*
 * Runs 500 ms after the launch animation ends. It sets isLogoShown, calls stopCountdownAndExit on
 * the launcher it reaches through the owner, and posts ResetFlagRunnable2 on the main handler 10
 * seconds later.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;

final class DelayedStartRunnable implements Runnable {
	/** Stored owner reference. */
	final LaunchAnimationListener2 owner;
	/** Constructor. */
	DelayedStartRunnable(LaunchAnimationListener2 owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		MyApplication.getInstance().isLogoShown = true;
    	ChildLauncher.stopCountdownAndExit(owner.launcher);
    	MyApplication.getInstance().mainHandler.postDelayed(
    		new ResetFlagRunnable2(this), 10 * 1000);
	}
}
