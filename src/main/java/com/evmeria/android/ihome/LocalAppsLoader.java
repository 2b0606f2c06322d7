/*
 * Collects the installed apps on a background thread and sends them to a RecommendHandler as a
 * MESSAGE_LOCAL_APPS message, so the handler processes the list on its own thread.
 */
package com.evmeria.android.ihome;

import java.util.LinkedList;

/**
 * 本地应用收集线程<br/>
 * 由{@link RecommendHandler#load(String)}启动
 * 
 */
final class LocalAppsLoader extends Thread {

	/** 处理句柄 */
	final RecommendHandler handler;

	/**
	 * 使用处理句柄构造应用收集线程<br/>
	 * 
	 * @param handler
	 *            {@link RecommendHandler}
	 */
	LocalAppsLoader(RecommendHandler handler) {

		super();
		this.handler = handler;
	}

	/**
	 * 运行
	 */
	@Override
	public final void run() {

		LinkedList<AppItem> localApps = AppUtils.getInstalledApps();
		// A null or empty list is sent as a null element; the handler then keeps its earlier
		// localApps but still marks local loading as done.
		if (localApps == null || localApps.size() == 0) {
			handler.sendMessage(handler.obtainMessage(RecommendHandler.MESSAGE_LOCAL_APPS, new Object[] { null }));
			return;
		}
		handler.sendMessage(handler.obtainMessage(RecommendHandler.MESSAGE_LOCAL_APPS, new Object[] { localApps }));
	}

}
