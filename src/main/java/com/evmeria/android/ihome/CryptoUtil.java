/*
 * Hashes text to a 32-character lower-case hex string.
 */
package com.evmeria.android.ihome;

import java.security.MessageDigest;

public final class CryptoUtil {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of text.
     */
    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte yields two hex digits, high nibble first; masking with 0xf drops the
                // sign bits, so the byte -1 gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform, so the checked exceptions are
            // rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
