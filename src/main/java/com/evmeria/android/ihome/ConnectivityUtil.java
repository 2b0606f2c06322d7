/*
 * Network checks built on ConnectivityManager's active network.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityUtil {

    /**
     * The ConnectivityManager.TYPE_* of the connected active network, or -1 when there is none.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // A network that exists but is not connected, such as one still connecting, counts as
        // none.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isNetworkAvailable(Context context) {
        // Available means a connected active network, not that the internet can be reached.
        return getNetworkType(context) != -1;
    }
}
