/*
 * Runs a drag-and-drop session on a grid page. onItemLongClick starts it by drawing the pressed
 * cell into a translucent bitmap on the root view's overlay and hiding the cell. onTouchEvent then
 * moves that image and arms a repeating page-turn runnable while the finger stays in an edge band.
 * drop ends the session, restores the cell and reports either a delete or a move. Geometry
 * measured at pickup (grid origin, edge bands, delete strip, finger offset) is reused for every
 * later event, and page state is shared with the paging container through KidWallConfig's static
 * fields.
 */
package com.evmeria.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evmeria.android.ihome.GridActionCallback;
import com.evmeria.android.ihome.GridMoveCallback;
import com.evmeria.android.ihome.KidWallConfig;

/**
 * A wall page whose items can be rearranged: a long press picks an item up, its image follows the
 * finger, holding it at the left or right edge turns the page, and letting go drops it there, or
 * deletes it when dropped at the top above the items. The page listener hears every step (see
 * GridActionCallback), the item listener hears where the item went.
 */
public class DragGridView extends GridView implements AdapterView.OnItemLongClickListener {
    /**
     * Milliseconds before the first page turn once the finger enters an edge band; repeats come
     * every 1200 ms, twice this.
     */
    private static final int PAGE_TURN_DELAY = 600;

    private GridActionCallback pageListener;
    private GridMoveCallback itemChangeListener;
    private View dragView;
    private BitmapDrawable dragImage;
    private View overlayHost;
    /**
     * Adapter position of the picked-up item on its starting page.
     */
    private int dragPosition;
    /**
     * Page shown at pickup; every action is reported against it, and the page delta of a move is
     * measured from it.
     */
    private int startPage;
    /**
     * Finger position inside the picked-up cell, kept so the image stays under the same point of
     * the finger.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Screen origin of this grid at pickup, used by dropPosition on whatever page is shown at drop
     * time.
     */
    private int gridLeft;
    private int gridTop;
    /**
     * Screen x limits of the edge bands: the finger left of areaLeft or right of areaRight starts
     * a page turn.
     */
    private int areaLeft;
    private int areaRight;
    /**
     * Screen y above which a finished drop deletes the item.
     */
    private int deleteBottom;
    /**
     * -1, 0 or 1: the band the finger is in, which is also the page step the page-turn runnable
     * takes.
     */
    private int edge;
    /**
     * Last raw screen coordinates of the finger, updated even when not dragging so onItemLongClick
     * can read where the press is.
     */
    private float rawX;
    private float rawY;
    /**
     * Scratch array reused by every getLocationOnScreen call and read right after each one.
     */
    private final int[] location = new int[2];

    private final Runnable pageTurn = new Runnable() {
        @Override
        public void run() {
            // Stops once the drag has ended or the finger has left the band.
            if (dragView == null || edge == 0)
                return;
            int page = KidWallConfig.currentPage + edge;
            // A turn is asked for only when KidWallConfig.busy is false and the page exists, so
            // page 0 never asks for page -1. Setting busy makes later runs skip until the flag is
            // false again, while the runnable keeps re-posting.
            if (!KidWallConfig.busy && page >= 0 && page < KidWallConfig.pageCount) {
                KidWallConfig.busy = true;
                fireAction(0, page);
            }
            postDelayed(this, PAGE_TURN_DELAY * 2);
        }
    };

    public DragGridView(Context context) {
        super(context);
        // The grid is its own long-click listener, and a long press is the only way a drag starts.
        setOnItemLongClickListener(this);
    }

    public void setPageListener(GridActionCallback listener) {
        pageListener = listener;
    }

    public void setOnItemChangeListener(GridMoveCallback listener) {
        itemChangeListener = listener;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Refuses a second drag while one is running and never lifts fixed tiles; returning false
        // lets the long press fall through.
        if (dragView != null || isFixed(position))
            return false;
        dragView = view;
        dragPosition = position;
        startPage = KidWallConfig.currentPage;
        KidWallConfig.selectedIndex = position;

        getLocationOnScreen(location);
        gridLeft = location[0];
        gridTop = location[1];
        View area = this;
        // Walks up to the nearest DragScrollLayout ancestor, so the edge bands are measured on the
        // paging area; without such an ancestor the grid itself is used.
        for (ViewParent p = getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof DragScrollLayout) {
                area = (View) p;
                break;
            }
        }
        area.getLocationOnScreen(location);
        areaLeft = location[0];
        areaRight = location[0] + area.getWidth();
        // Each edge band is a tenth of the area width: for an area at x 0 that is 1080 px wide,
        // areaLeft is 108 and areaRight is 972.
        int edgeWidth = area.getWidth() / 10;
        areaLeft += edgeWidth;
        areaRight -= edgeWidth;
        float density = getResources().getDisplayMetrics().density;
        // The delete strip reaches down from the area top by the grid's top padding, held between
        // 24 dp and 48 dp. At density 2 with 30 px of padding it is max(48, min(30, 96)) = 48 px.
        deleteBottom = location[1] + Math.max((int) (24 * density), Math.min(getPaddingTop(), (int) (48 * density)));

        view.getLocationOnScreen(location);
        // rawX and rawY hold the latest touch before the long press, so these offsets give the
        // finger's place inside the cell.
        offsetX = (int) rawX - location[0];
        offsetY = (int) rawY - location[1];
        // Max(1, …) keeps createBitmap from rejecting a zero-sized cell.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        dragImage = new BitmapDrawable(getResources(), bitmap);
        // Alpha 200 of 255 makes the floating copy slightly see-through.
        dragImage.setAlpha(200);
        // On the root view's overlay the image can float over other views and pages without being
        // clipped by this grid.
        overlayHost = getRootView();
        overlayHost.getOverlay().add(dragImage);
        placeImage();
        // The cell is hidden, not removed, so grid positions stay unchanged during the drag.
        view.setVisibility(View.INVISIBLE);
        // Keeps the parent from taking the following moves as a scroll.
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);

        // Pickup reports action 1 and then action 2, both for the start page.
        fireAction(1, startPage);
        fireAction(2, startPage);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Coordinates are stored on every event, dragging or not, because onItemLongClick reads
        // them.
        rawX = ev.getRawX();
        rawY = ev.getRawY();
        if (dragView == null)
            return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            placeImage();
            // The band is recomputed on each move, but the timer restarts only when the band
            // changes, so moving within a band does not delay the turn.
            int newEdge = rawX < areaLeft ? -1 : rawX > areaRight ? 1 : 0;
            if (newEdge != edge) {
                removeCallbacks(pageTurn);
                edge = newEdge;
                if (edge != 0)
                    postDelayed(pageTurn, PAGE_TURN_DELAY);
            }
            break;
        case MotionEvent.ACTION_UP:
            // UP ends the drag as a finished drop; CANCEL restores the cell without deleting or
            // moving it.
            drop(true);
            break;
        case MotionEvent.ACTION_CANCEL:
            drop(false);
            break;
        }
        // While dragging, every event is consumed, so the grid's own scrolling and clicks see
        // nothing.
        return true;
    }

    /**
     * Converts the finger's screen position into the overlay host's coordinates, subtracts the
     * pickup offset, and sizes the image to the cell.
     */
    private void placeImage() {
        overlayHost.getLocationOnScreen(location);
        int left = (int) rawX - offsetX - location[0];
        int top = (int) rawY - offsetY - location[1];
        dragImage.setBounds(left, top, left + dragView.getWidth(), top + dragView.getHeight());
        overlayHost.invalidate();
    }

    private void drop(boolean done) {
        // The timer and overlay are cleared first, so no page turn can fire after the drag state
        // is gone.
        removeCallbacks(pageTurn);
        edge = 0;
        overlayHost.getOverlay().remove(dragImage);
        overlayHost.invalidate();
        dragView.setVisibility(View.VISIBLE);
        dragView = null;
        dragImage = null;
        // Only a finished drop above deleteBottom deletes; it reports action 5 and no move.
        if (done && rawY < deleteBottom) {
            fireAction(5, startPage);
        } else {
            fireAction(4, startPage);
            // Pages turned during the drag, e.g. 2 when the drag started on page 1 and ends on
            // page 3, and negative when paging back.
            int pageDelta = KidWallConfig.currentPage - startPage;
            int to = dropPosition();
            // A move is reported only for a finished drop that changed the cell or the page; to
            // may equal getCount(), meaning the end of the page.
            if (done && itemChangeListener != null && (to != dragPosition || pageDelta != 0))
                itemChangeListener.onMove(dragPosition, to, pageDelta);
        }
        // Action 3 closes every drag, whatever the outcome.
        fireAction(3, startPage);
    }

    /**
     * The cell under the finger, worked out from this grid's cell size, so it holds on every page
     * of the wall. A position past the last item means the end of the page.
     */
    private int dropPosition() {
        View first = getChildAt(0);
        if (first == null)
            return -1;
        // x and y are measured from the first cell's corner using the grid origin from pickup;
        // negative values count as the first row or column.
        int x = (int) rawX - gridLeft - getPaddingLeft();
        int y = (int) rawY - gridTop - getPaddingTop();
        int columns = Math.max(1, getNumColumns());
        // The column is capped at the last column, rows are not. With 4 columns, 200 px cells with
        // 10 px spacing, and 290 px rows with 10 px spacing, x 650 gives column 650/210 = 3 and y
        // 450 gives row 450/300 = 1, so position 7.
        int column = Math.min(Math.max(x, 0) / (first.getWidth() + getHorizontalSpacing()), columns - 1);
        int row = Math.max(y, 0) / (first.getHeight() + getVerticalSpacing());
        int position = row * columns + column;
        // Steps forward past fixed tiles so a drop never lands on one, stopping at getCount() at
        // most.
        while (position < getCount() && isFixed(position))
            position++;
        return position;
    }

    /**
     * The add (11) and manage (12) tiles of the wall stay where they are.
     */
    private boolean isFixed(int position) {
        // Callers pass positions below getCount(); items that are not a SparseArray, or whose key
        // 4 does not hold an Integer, are never fixed.
        Object item = getAdapter().getItem(position);
        if (item instanceof SparseArray) {
            Object type = ((SparseArray<?>) item).get(4);
            return type instanceof Integer && (Integer) type >= 11;
        }
        return false;
    }

    /**
     * Every action goes through here, and without a page listener the actions are dropped.
     */
    private void fireAction(int action, int page) {
        if (pageListener != null)
            pageListener.onAction(action, page);
    }
}
