/*
 * Holds one app's label, icon, package data and launch intent. setLaunchComponent builds the
 * intent a launcher entry would fire, and equals and hashCode compare items by their label and the
 * class name of that intent's component.
 */
package com.evmeria.android.ihome;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public final class AppItem {
    public CharSequence label;
    public Drawable icon;

    public String category;
    public String packageName;
    public int versionCode;

    public String versionName;

    public Intent launchIntent;

    /**
     * Replaces any earlier intent; FLAG_ACTIVITY_NEW_TASK lets it start from a non-activity
     * context, and RESET_TASK_IF_NEEDED brings an existing task forward as a launcher would.
     */
    public final void setLaunchComponent(ComponentName launchComponent) {
        this.launchIntent = new Intent("android.intent.action.MAIN");
        this.launchIntent.addCategory("android.intent.category.LAUNCHER");
        this.launchIntent.setComponent(launchComponent);
        this.launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /**
     * Both items need a label and a launchIntent with a component; they match when label and
     * component class name are equal, whatever their version fields hold.
     */
    @Override
    public final boolean equals(Object o) {
        boolean result = false;
        if (this != o) {
            if (!(o instanceof AppItem)) {
                return false;
            }
            AppItem other = (AppItem) o;
            if (!this.label.equals(other.label)) {
                return false;
            }
            if (!this.launchIntent.getComponent().getClassName()
                    .equals(other.launchIntent.getComponent().getClassName())) {
                return false;
            }
            result = true;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Result is 31 * labelHash + hash of the component class name followed by packageName,
        // with 0 standing in for a null label.
        int hash = this.label != null ? this.label.hashCode() : 0;
        String key = this.launchIntent.getComponent().getClassName() + this.packageName;
        if (key != null) {
            hash = hash * 31 + (key.hashCode());
        } else {
            int emptyHash = 0;
            hash = hash * 31 + emptyHash;
        }

        return hash;
    }
}
