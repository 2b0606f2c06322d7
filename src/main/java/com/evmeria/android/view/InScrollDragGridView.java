/*
 * Measures the grid with a huge AT_MOST height, so it reports the full height of all its rows and
 * the ScrollView around it does the scrolling.
 */
package com.evmeria.android.view;

import android.content.Context;

/**
 * A DragGridView that measures all its rows, for pages that scroll inside a ScrollView.
 */
public class InScrollDragGridView extends DragGridView {

    public InScrollDragGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two bits carry
        // the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
