/*
 * Sets no content view and calls finish right after super.onCreate, so it shows nothing and leaves
 * no back-stack entry.
 */
package com.evmeria.android.ihome.utils.autostart;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started on the auto-start action only to wake the app; it closes at once.
 */
public class AutoStartEmptyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
