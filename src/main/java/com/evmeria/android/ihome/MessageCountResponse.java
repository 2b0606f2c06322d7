package com.evmeria.android.ihome;

/**
 * The answer of the new-feedback check: availiable is true when the server sent a count.
 */
public final class MessageCountResponse {
    public boolean availiable;
}
