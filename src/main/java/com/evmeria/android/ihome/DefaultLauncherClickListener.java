/*
 * Runs when the default-launcher prompt is clicked. It shows bottomView, calls
 * StatsManager.silenceAndStop and hides the parent of the default_launcher view. It then picks the
 * first launcher app whose package has preferred activities recorded; on MIUI it falls back to the
 * first launcher whose package name contains "miui". If the pick is this app's own package, it
 * shows a dialog carrying a ResetLauncherRunnable, which calls setDefaultHome when run. Otherwise
 * it calls ChildLauncher.setDefaultHome right away.
 */
package com.evmeria.android.ihome;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;
import java.util.List;

final class DefaultLauncherClickListener implements View.OnClickListener {
	/** Stored launcher reference. */
	final ChildLauncher launcher;
	/**
	 * Constructor.
	 * @param launcher the launcher activity
	 */
	DefaultLauncherClickListener(ChildLauncher launcher) {
		this.launcher = launcher;
	}
    @Override
    public final void onClick(View v) {
    	launcher.bottomView.setVisibility(View.VISIBLE);
		StatsManager.silenceAndStop();
    	((View) launcher.findViewById(R.id.default_launcher).getParent()).setVisibility(View.GONE);
    	ArrayList<AppItem> appList = AppUtils.getLauncherApps();
    	AppItem defaultLauncher = null;
    	PackageManager pm = MyApplication.getInstance().getPackageManager();
    	for (AppItem ai : appList) {
	    	// Fresh lists on each pass, so entries for one package never count toward the next one
	    	// checked.
	    	List<IntentFilter> filters = new ArrayList<IntentFilter>();
	    	List<ComponentName> activities = new ArrayList<ComponentName>();
	    	pm.getPreferredActivities(filters, activities, ai.packageName);
	    	if (activities.size() > 0) {
	    		defaultLauncher = ai;
	    		break;
	    	}
    	}
    	// On MIUI, fall back to the first launcher whose package name contains "miui"
    	if (defaultLauncher == null && AppUtils.isMiui()) {
    		for (AppItem ai : appList) {
    			if (ai.packageName.contains("miui")) {
    				defaultLauncher = ai;
    				break;
    			}
    		}
    	}
    	// The null check comes first because defaultLauncher stays null when no package has
    	// preferences and the MIUI fallback finds nothing or is skipped.
    	if ((defaultLauncher != null && MyApplication.getInstance().getPackageName().equals(defaultLauncher.packageName))) {
			String message = MyApplication.getStringById(R.string.i_can_not_resume);
			MyApplication.getStringById(R.string.reset_default_launcher);
			DialogHelper.show(launcher, message, new ResetLauncherRunnable(this), false);
    	} else {
    		ChildLauncher.setDefaultHome(launcher);
    	}
    }
}
