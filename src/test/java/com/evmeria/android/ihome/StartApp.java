/*
 * Runs as a JUnit test so that Robolectric provides the Android runtime. Each step launches the
 * intent, settles for 3 s of app time, runs the services and then captures and prints the screen
 * before taking the intent that screen started. The walk ends after start.screens steps (5 by
 * default) or when a screen starts nothing.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The start command (README): runs the app in its host from the manifest's MAIN/LAUNCHER activity, or
 * from the activity that -Dstart.activity names with the extras of -Dstart.extras, and follows the
 * screens that the app opens by itself, printing each one's texts and writing a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Called before any screen starts; its result is not needed here.
        AppHost.server();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String name = System.getProperty("start.activity", "");
        if (name.length() == 0) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // resolveActivity gives null when no activity matches, and the run then fails on
            // info.activityInfo.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            name = info.activityInfo.name;
        } else if (name.startsWith(".")) {
            // A leading dot is relative to the app's package, as in the manifest: .WelcomeActivity
            // becomes com.evmeria.android.ihome.WelcomeActivity.
            name = "com.evmeria.android.ihome" + name;
        }
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            int eq = extra.indexOf('=');
            // Entries with no '=' or an empty key (a '=' in first place) are skipped; since
            // entries are split on commas, a value cannot contain one.
            if (eq > 0) {
                putExtra(intent, extra.substring(0, eq), extra.substring(eq + 1));
            }
        }
        int screens = Integer.getInteger("start.screens", 5);
        for (int i = 1; i <= screens && intent != null; i++) {
            Activity activity = AppHost.launch(intent);
            AppHost.settle(3000);
            AppHost.runServices();
            // Named by step, for example 1-WelcomeActivity.png, so the files sort in the order the
            // screens appeared.
            File png = new File("target/screens/" + i + "-" + activity.getClass().getSimpleName() + ".png");
            AppHost.screenshot(activity, png);
            System.out.println("screen " + i + ": " + activity.getClass().getName() + " (" + png + ")");
            for (String text : AppHost.texts(activity)) {
                System.out.println("    " + text);
            }
            // null when the screen started nothing, which ends the loop.
            intent = AppHost.nextStarted();
        }
    }

    private static void putExtra(Intent intent, String key, String value) {
        // The prefix picks the extra's type: int:5 puts the int 5, and bool:yes puts false,
        // because Boolean.parseBoolean is true only for "true" in any case. An unreadable int or
        // long throws NumberFormatException and ends the run.
        if (value.startsWith("int:")) {
            intent.putExtra(key, Integer.parseInt(value.substring(4)));
        } else if (value.startsWith("long:")) {
            intent.putExtra(key, Long.parseLong(value.substring(5)));
        } else if (value.startsWith("bool:")) {
            intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
        } else {
            intent.putExtra(key, value);
        }
    }
}
