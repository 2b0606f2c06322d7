/*
 * A single callback carrying the index of the page that became visible.
 */
package com.evmeria.android.ihome;

/**
 * Told by DragScrollLayout when another page of the wall comes into view.
 */
public interface OnPageSelectListener {
    void onPageSelected(int index);
}
