/*
 * Callback through which the drag grids report each drag step as an action code plus a page;
 * GridPageListener implements it for the app wall.
 */
package com.evmeria.android.ihome;

/**
 * Told by the drag grids what a drag is doing. Actions: 0 move to page (page is the new page),
 * 1 drag started, 2 drag panel shown, 3 drag panel hidden, 4 dropped on the grid, 5 dropped on the
 * delete area (page is the page the item came from, its position is KidWallConfig.selectedIndex).
 */
public interface GridActionCallback {
    void onAction(int action, int page);
}
