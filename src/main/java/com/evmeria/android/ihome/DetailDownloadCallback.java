/*
 * Receives detail-screen download results: either a finished event or a resolved state.
 */
package com.evmeria.android.ihome;

public interface DetailDownloadCallback {

	public void onDownloadFinished();

	public void onDownloadStateChanged(JsonMap dataMap,AppItem appInfo,int downloadState);
}
