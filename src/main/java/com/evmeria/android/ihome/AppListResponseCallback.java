/*
 * Handles one page request's result: a response starts an AppListParser thread with the response
 * data, and an error reports sendRefreshFailed for the page index through the owner's loader.
 */
package com.evmeria.android.ihome;

import android.util.Log;

final class AppListResponseCallback extends ApiCallback {
    final AppListAdapter owner;
    final int index;

    AppListResponseCallback(AppListAdapter owner, int index) {
        super();
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onResponse(ApiResponse response) {
        JsonMap marketAppInfo = response.getData();
        Log.e("success", "" + marketAppInfo);
        // Parsing, with its installed-app lookups, runs on a new thread, and results come back
        // through the loader Handler.
        new AppListParser(this, marketAppInfo).start();
    }

    @Override
    public final void onError(ApiErrorType errorCode, String msg) {
        owner.loader.sendRefreshFailed(index);
    }
}
