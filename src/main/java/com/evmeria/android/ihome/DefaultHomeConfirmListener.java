/*
 * Click handler for ConfigDefaultHome's confirmation. It sets pendingKidSet, then launches the
 * HOME intent in a new task, so the system asks which home app to use.
 */
package com.evmeria.android.ihome;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Opens the system's home chooser so the parent can pick this app; onResume checks the result.
 */
final class DefaultHomeConfirmListener implements DialogInterface.OnClickListener {
    final ConfigDefaultHome activity;

    DefaultHomeConfirmListener(ConfigDefaultHome activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Set before leaving, so that on return the activity knows the chooser was opened.
        activity.pendingKidSet = true;
        // With the stand-in home enabled, HOME has more than one match and the chooser shows.
        ComponentName mockHome = new ComponentName(activity, MockHomeActivity.class);
        PackageManager pm = activity.getPackageManager();
        // DONT_KILL_APP keeps this process running while the component state changes.
        pm.setComponentEnabledSetting(mockHome, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // Once the HOME intent is sent, MockHomeActivity returns to its manifest default state.
        pm.setComponentEnabledSetting(mockHome, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
    }
}
