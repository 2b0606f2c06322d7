/*
 * Bare activity: onCreate calls only the superclass and sets no content view.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.os.Bundle;

public class MockHomeActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
    }
}
