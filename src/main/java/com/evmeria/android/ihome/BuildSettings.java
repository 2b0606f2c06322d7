/*
 * Log.i and Log.e wrappers that return early while the flag is off.
 */
package com.evmeria.android.ihome;

import android.util.Log;

/**
 * Debug switch of the build; the log lines are written only while it is on.
 */
public final class BuildSettings {
	/**
	 * The flag is not final, so any caller can turn logging on at runtime; it starts off.
	 */
	public static boolean debug = false;

	public static void log(String tag, String message) {
		if (debug) {
			Log.i(tag, message);
		}
	}

	public static void logError(String tag, String message) {
		if (debug) {
			Log.e(tag, message);
		}
	}
}
