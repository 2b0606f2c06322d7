/*
 * String tests that accept null: empty, blank after trimming, blank or the text null, and whole
 * numbers with an optional minus.
 */
package com.evmeria.android.ihome;

public final class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Like isBlank, and also true for "null", which String.valueOf gives for a null object.
     */
    public static boolean isBlankValue(String s) {
        // isBlank runs first, so trim is never reached with a null string.
        return isBlank(s) || "null".equals(s.trim());
    }

    /**
     * An optional "-" followed by one or more digits.
     */
    public static boolean isNumber(String s) {
        // matches needs the whole string to fit, so "12a" and "+5" fail; there is no length limit,
        // so a digit string too long for int or long still passes.
        return s != null && s.matches("-?[0-9]+");
    }
}
