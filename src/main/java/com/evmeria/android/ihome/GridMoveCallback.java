/*
 * Callback through which the drag grids report a drop; GridItemChangeListener implements it to
 * move the item between AppWallActivity's page lists.
 */
package com.evmeria.android.ihome;

/**
 * Told by the drag grids where a dragged item was dropped: from its position on page
 * KidWallConfig.currentPage - pageDelta to position to on KidWallConfig.currentPage. A to of -1
 * or past the end means the end of the page.
 */
public interface GridMoveCallback {
    void onMove(int from, int to, int pageDelta);
}
