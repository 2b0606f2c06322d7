/*
 * Background thread that turns a crash message and stack trace into text, one frame per line, and
 * passes it to the reporter held by HttpQueue.
 */
package com.evmeria.android.ihome;

import android.os.Looper;

final class CrashReportThread extends Thread {
	final HttpQueue handler;
	final String message;
	final StackTraceElement[] stackTrace;

	CrashReportThread(HttpQueue exceptionHandler, String exceptionMessage, StackTraceElement[] elements) { 
		super();
		handler = exceptionHandler;
		message = exceptionMessage;
		stackTrace = elements;
	}

	@Override
	public final void run() {
		// prepare() gives this thread a Looper; the loop() call at the end then blocks, so the
		// thread keeps running after the write.
		Looper.prepare();
		// A null message is written as the text "null", because String.valueOf is used.
		StringBuffer sb = new StringBuffer(String.valueOf(message)).append("\n");
		if (stackTrace != null) {
			for (StackTraceElement entry : stackTrace) {
				sb.append(entry).append("\n");
			}
		}
		if (handler.reporter != null) {
			handler.reporter.write(sb.toString());
		}

		Looper.loop();
	}
}
