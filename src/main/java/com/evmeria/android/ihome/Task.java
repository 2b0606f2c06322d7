package com.evmeria.android.ihome;

/**
 * Receives the result of a background request.
 */
public interface Task<T> {
    void execute(T result);
}
