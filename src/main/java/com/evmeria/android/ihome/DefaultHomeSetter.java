/*
 * Clears the default home choice for a package. When the package is this app, its preferred
 * activities are cleared through the package manager. For any other package, the user is sent to
 * that app's system details page.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Clears which app is the default home.
 */
public final class DefaultHomeSetter {

    /**
     * This app's own default is cleared directly; another app's is cleared by the parent on that
     * app's system settings page.
     */
    public static void clearDefault(Activity activity, String packageName) {
        if (activity.getPackageName().equals(packageName)) {
            activity.getPackageManager().clearPackagePreferredActivities(packageName);
        } else {
            // The package: URI picks which app's details page the settings screen opens.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
            activity.startActivity(intent);
        }
    }
}
