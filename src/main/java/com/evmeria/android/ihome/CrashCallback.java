/*
 * Single-method callback that HttpQueue's uncaught-exception handler invokes after a crash.
 */
package com.evmeria.android.ihome;

public interface CrashCallback {
	public void onCrash();
}
