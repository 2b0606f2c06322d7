package com.evmeria.android.ihome;

/**
 * 全局未捕获异常处理
 */
public final class HttpQueue implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;
	private CrashCallback callback = null;
	

	private HttpQueue() {}

	private static HttpQueue instance;

	public static HttpQueue getInstance() {
		if (instance == null) {
			instance = new HttpQueue();
		}
		return instance;
	}
	
	CrashReporter reporter;
	
	public final void init(CrashReporter reporter, CrashCallback cb) {
		this.reporter = reporter;
		// The previous handler is saved before this one replaces it, so crashes can still reach it
		// afterwards.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		callback = cb;
	}

	public final void sendReport() {
		if (this.reporter != null) {
			this.reporter.send();
		}
	}
	
	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		if (ex != null) {
			StackTraceElement[] elements = ex.getStackTrace();
			String exception = ex.getMessage();
			// The report is recorded on a separate thread that nothing waits for.
			new CrashReportThread(this, exception, elements).start();
		}
		
		// With a previous handler, the handler waits 3000 ms, runs the callback and then passes
		// the crash on. Without one, the handler waits 3000 ms, then calls the callback or kills
		// the process with exit code 10.
		if (defaultHandler != null) {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}

			if (callback != null) {
				callback.onCrash();
			}

			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}

			if (callback != null) {
				callback.onCrash();
			} else {
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(10);
			}
		}
	}
}
