/*
 * Extends ListView with endless paging. The view registers itself as its own scroll listener, so
 * every onScroll checks whether the last row is showing. If paging is allowed and no load is
 * running, it shows the footer spinner and calls OnLoadMoreListener.onLoadMore. The caller must
 * answer each load with onLoadMoreComplete, which clears the loading flag and records whether
 * another page exists; canLoadMore starts false, so no load starts before the first such call. A
 * scroll listener set by callers is held aside and gets every event before the end check runs.
 */
package androidx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A ListView that asks for the next page when its last row comes into view, as long as the last
 * onLoadMoreComplete said there is more. A spinner shows below the rows while more can come.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        /**
         * onScroll ignores the returned boolean; only onLoadMoreComplete ends a load.
         */
        boolean onLoadMore();
    }

    private final View footerSpinner;
    private OnLoadMoreListener loadMoreListener;
    private OnScrollListener scrollListener;
    private boolean canLoadMore;
    private boolean loading;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footerSpinner = new ProgressBar(context);
        footerSpinner.setVisibility(View.GONE);
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footer.addView(footerSpinner);
        // The footer is added as not selectable (false), so the spinner row gives no item clicks.
        addFooterView(footer, null, false);
        // super is called because the override below only stores the listener; without this line
        // the view would never receive its own scroll events.
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** The page asked for has arrived (or failed); canLoadMore tells whether another may follow. */
    public void onLoadMoreComplete(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        loading = false;
        // The spinner stays visible while more can come, so it already sits below the rows when
        // the next page is asked for.
        footerSpinner.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
    }

    /** Other scroll listeners are kept next to the one that watches for the end of the list. */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null)
            scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null)
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Counts include the footer row. Example: first 40, visible 10, total 50 gives 50 >= 50,
        // so a load starts. visibleItemCount > 0 skips calls made before any layout.
        if (loadMoreListener != null && canLoadMore && !loading && visibleItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // loading is set before the callback, so a listener that calls onLoadMoreComplete at
            // once is not overwritten afterwards. Scroll events during the load start nothing.
            loading = true;
            footerSpinner.setVisibility(View.VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }
}
