/*
 * Share helper. show builds a text/plain ACTION_SEND intent, asks PackageManager for every
 * activity that handles it, and keeps those whose package is in the caller's list, in the order
 * the system returned them. The kept labels become the items of an AlertDialog. Its listener is a
 * ChoiceDialog holding the same intent and list, so the clicked index maps straight to
 * targets.get(which).
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shares a text: offers the installed apps among the given packages that take ACTION_SEND text,
 * and sends the text to the one picked.
 */
public final class ChoiceDialog implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final Intent intent;
    private final List<ResolveInfo> targets;

    private ChoiceDialog(Activity activity, Intent intent, List<ResolveInfo> targets) {
        this.activity = activity;
        this.intent = intent;
        this.targets = targets;
    }

    public static void show(Activity activity, String text, String[] packageNames) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        PackageManager pm = activity.getPackageManager();
        List<String> wanted = Arrays.asList(packageNames);
        List<ResolveInfo> targets = new ArrayList<ResolveInfo>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            if (wanted.contains(info.activityInfo.packageName)) {
                targets.add(info);
            }
        }
        // When none of the wanted packages can take the text, the system chooser opens for all
        // handlers, with no title.
        if (targets.size() == 0) {
            activity.startActivity(Intent.createChooser(intent, null));
            return;
        }
        CharSequence[] labels = new CharSequence[targets.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = targets.get(i).loadLabel(pm);
        }
        new AlertDialog.Builder(activity).setItems(labels, new ChoiceDialog(activity, intent, targets)).show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityInfo target = targets.get(which).activityInfo;
        // The explicit class sends the intent straight to the picked activity; the same intent
        // object is reused, so each pick replaces the component.
        intent.setClassName(target.packageName, target.name);
        activity.startActivity(intent);
    }
}
