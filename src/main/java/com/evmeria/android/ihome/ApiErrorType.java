/*
 * NORMAL marks success; the others name the step where a request failed.
 */
package com.evmeria.android.ihome;

public enum ApiErrorType {
    NORMAL, ERROR_CONN, ERROR_HTTP, ERROR_PARSE
}
