/*
 * Every hook is an empty default, so a subclass overrides only the ones it needs; ApiClient calls
 * them in the order given above.
 */
package com.evmeria.android.ihome;

/**
 * Hooks of one API request. onStart runs on the calling thread; the others run on the main thread:
 * onResponse or onError, then onComplete.
 */
public abstract class ApiCallback {

    public void onStart() {
    }

    public void onResponse(ApiResponse response) {
    }

    public void onError(ApiErrorType errorType, String message) {
    }

    public void onComplete() {
    }
}
