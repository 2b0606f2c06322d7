/*
 * Moves download results from worker threads to the thread whose Looper it was created on. The
 * post methods wrap each event in a Message, and handleMessage unpacks it and forwards it to the
 * listener. Message 1 carries a state, message 2 a finished event, and message 3 the notify event,
 * which also ends in onDownloadFinished.
 */
package com.evmeria.android.ihome;

import android.os.Handler;
import android.os.Message;

public final class DetailDownloadHandler extends Handler implements
		DetailDownloadCallback {
	private DetailDownloadCallback listener;

	public DetailDownloadHandler(DetailDownloadCallback listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onDownloadFinished() {
		if (listener != null) {
			listener.onDownloadFinished();
		}
	}

	@Override
	public void onDownloadStateChanged(JsonMap dataMap, AppItem appInfo,
			int downloadState) {
		if (listener != null) {
			listener.onDownloadStateChanged(dataMap, appInfo, downloadState);
		}
	}

	public void postFinished() {
		this.sendMessage(this.obtainMessage(2));
	}

	public void postDownloadState(JsonMap dataMap, AppItem appInfo,
			int downloadState) {
		// Arguments travel as an Object array with the state boxed to Integer; handleMessage casts
		// them back in this same order.
		this.sendMessage(this.obtainMessage(1, new Object[] { dataMap, appInfo,
				downloadState }));
	}

	public void postNotify() {
		this.sendMessage(this.obtainMessage(3));
	}

	@Override
	public void handleMessage(Message msg) {
		Object[] params = null;
		switch (msg.what) {
		case 1:
			params = (Object[]) (Object[]) msg.obj;
			onDownloadStateChanged((JsonMap) params[0], (AppItem) params[1],
					((Integer) params[2]).intValue());
			break;
		case 2:
			onDownloadFinished();
			break;
		case 3:
			if (listener != null) {
				listener.onDownloadFinished();
			}
			break;
		}
	}
}
