package com.evmeria.android.ihome;

/**
 * Receives the drag actions (0 to 5) of a wall grid in the parents' wall editor.
 */
public interface WallActionListener {
    void onAction(int action, int page);
}
