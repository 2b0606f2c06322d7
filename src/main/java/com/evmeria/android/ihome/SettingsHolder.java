/*
 * Holds process-wide static flags, each false until other code sets it.
 */
package com.evmeria.android.ihome;

public final class SettingsHolder {

    public static boolean trackingEnabled = false;
    public static boolean loggingEnabled = false;
    public static boolean hideMarket = false;
    public static boolean inBackground = false;

}
