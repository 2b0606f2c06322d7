package com.evmeria.android.ihome;

/**
 * Receives an item dropped on another place; pageDelta is how many pages it moved.
 */
public interface WallMoveListener {
    void onItemMoved(int from, int to, int pageDelta);
}
