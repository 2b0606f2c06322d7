/*
 * When run, it calls ChildLauncher.setDefaultHome on the launcher held by the
 * DefaultLauncherClickListener that created it.
 */
package com.evmeria.android.ihome;

final class ResetLauncherRunnable implements Runnable {
	/** Stored owner reference. */
	final DefaultLauncherClickListener owner;
	/** Constructor. */
	ResetLauncherRunnable(DefaultLauncherClickListener owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		ChildLauncher.setDefaultHome(owner.launcher);
	}
}
