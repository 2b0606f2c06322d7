/*
 * A single callback that takes a Context and the raw custom payload string.
 */
package com.evmeria.android.ihome;

import android.content.Context;

/**
 * Receives the custom payload of a push message, "key=value;key=value".
 */
public interface PushHandler {
    void onMessage(Context context, String message);
}
