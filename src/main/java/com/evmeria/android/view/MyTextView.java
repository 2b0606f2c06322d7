/*
 * A plain TextView under its own type, with only the constructor used for layout inflation.
 */
package com.evmeria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of a feedback bubble.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
