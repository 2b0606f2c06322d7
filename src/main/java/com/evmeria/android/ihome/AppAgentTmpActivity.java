/*
 * Calling finish in onCreate ends the activity before it is shown, so starting it leaves nothing
 * on screen.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.os.Bundle;

/**
 * Brings the app's process to the front for a moment and closes at once; it has no window content.
 */
public class AppAgentTmpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
