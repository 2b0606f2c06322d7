/*
 * Result of one API call. ApiClient sets data only when the status is NORMAL, and sets message
 * only for errors.
 */
package com.evmeria.android.ihome;

public final class ApiResponse {
    public final ApiErrorType status;
    final String message;
    private final JsonMap data;

    ApiResponse(ApiErrorType status, JsonMap data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public final JsonMap getData() {
        return data;
    }

    public final boolean isSuccess() {
        return status == ApiErrorType.NORMAL && data != null;
    }
}
