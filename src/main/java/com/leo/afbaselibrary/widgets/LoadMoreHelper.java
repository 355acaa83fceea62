/*
 * Connects a SwipeRefreshLayout pull and the list's bottom edge to one OnLoadListener. Scroll
 * listeners on the RecyclerView, and on the first NestedScrollView above it, all lead to
 * checkLoadMore. The loading and hasMore flags are the state they share: loadMoreComplete ends a
 * load, and refresh, whether from a pull or from autoRefresh, resets both flags before calling
 * onfresh. The caller should report back with loadMoreComplete after each load and with
 * refreshComplete after each refresh.
 */
package com.leo.afbaselibrary.widgets;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewParent;

/**
 * Pull-to-refresh and load-more over a SwipeRefreshLayout and a RecyclerView. A pull calls
 * onfresh(); reaching the bottom of the list (or of an enclosing NestedScrollView) calls
 * loadMore() while load-more is enabled, more pages are expected and no load is running.
 */
public class LoadMoreHelper {

    public interface OnLoadListener {
        void onfresh();

        void loadMore();
    }

    private final SwipeRefreshLayout refreshLayout;
    private OnLoadListener listener;
    private boolean loadMoreEnable = true;
    private boolean hasMore = true;
    private boolean loading;

    public LoadMoreHelper(SwipeRefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.refreshLayout = refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
        }
        // dy above zero means content moved up under a downward swipe, and canScrollVertically(1)
        // false means nothing lies below, so this fires only when the bottom is reached while
        // going down.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    checkLoadMore();
                }
            }
        });
        // A list inside a NestedScrollView may be laid out at full height and never scroll itself,
        // so the bottom of the nearest such ancestor is watched too; the loop stops at the first
        // one found.
        for (ViewParent p = recyclerView.getParent(); p != null; p = p.getParent()) {
            if (p instanceof NestedScrollView) {
                ((NestedScrollView) p).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
                        if (y > oldY && !v.canScrollVertically(1)) {
                            checkLoadMore();
                        }
                    }
                });
                break;
            }
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.listener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    /** Ends the running load; hasMore false stops further load-more calls until a refresh. */
    public void loadMoreComplete(boolean hasMore) {
        this.hasMore = hasMore;
        loading = false;
    }

    /** Shows the indicator and refreshes as a pull would. */
    public void autoRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        refresh();
    }

    public void refreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Resets hasMore and loading, so a list that had run out of pages, or whose load was cut short
     * by a pull, can load more again after the new first page.
     */
    private void refresh() {
        hasMore = true;
        loading = false;
        if (listener != null) {
            listener.onfresh();
        }
    }

    /**
     * All five conditions must hold; while the refresh indicator is showing no load-more starts,
     * even at the bottom.
     */
    private void checkLoadMore() {
        if (loadMoreEnable && hasMore && !loading && listener != null
                && (refreshLayout == null || !refreshLayout.isRefreshing())) {
            // Set before loadMore is called, so further scroll events at the bottom do nothing
            // until loadMoreComplete or a refresh clears it.
            loading = true;
            listener.loadMore();
        }
    }
}
