/*
 * Dialog action that launches the child launcher after a refused tap. It first lowers the
 * remaining count by one when that count is between 1 and 999999, and leaves it unchanged
 * otherwise.
 */
package com.evmeria.android.ihome;

final class KidUseRunnable implements Runnable {
	final KidDeskAdapter adapter;
	final int remainCount;
	final DownloadManager manager;
	final String kidId;
	final JsonMap item;
	KidUseRunnable(KidDeskAdapter kidDeskAdapter, int count,
			DownloadManager downloadManager, String id,
			JsonMap jsonMap) {
		adapter = kidDeskAdapter;
		remainCount = count;
		manager = downloadManager;
		kidId = id;
		item = jsonMap;
	}

	public final void run() {
		if ((remainCount > 0) && (remainCount < 1000000))
			manager.updateRemainCount(kidId, remainCount - 1);
		adapter.launchChildLauncher(item);
	}
}
