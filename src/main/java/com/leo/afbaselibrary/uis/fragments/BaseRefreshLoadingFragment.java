package com.leo.afbaselibrary.uis.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.widgets.LineDivider;
import com.leo.afbaselibrary.widgets.LoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment with a paged list: pre_refresh (SwipeRefreshLayout) around pre_recycler_view in the
 * fragment's layout. The first page is loaded after the subclass's init has returned; a pull
 * loads page 1, the list bottom loads the next page.
 */
public abstract class BaseRefreshLoadingFragment<T> extends BaseFragment
        implements MultiItemTypeAdapter.OnItemClickListener<T>, LoadMoreHelper.OnLoadListener {

    protected static final int FIRST_PAGE = 1;

    protected List<T> mItems = new ArrayList<>();
    protected MultiItemTypeAdapter<T> mAdapter;
    protected int mCurrPage = FIRST_PAGE;
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mLayoutRefresh;
    protected LoadMoreHelper mSwipeRefreshHelper;
    protected boolean isshowdivider = true;
    private int itemsBeforeLoad;
    private boolean lastLoadFailed;

    protected abstract MultiItemTypeAdapter<T> getAdapter();

    protected abstract void loadData(int page);

    @Override
    public void init(Bundle savedInstanceState) {
        mLayoutRefresh = rootView.findViewById(R.id.pre_refresh);
        mRecyclerView = rootView.findViewById(R.id.pre_recycler_view);
        mRecyclerView.setLayoutManager(initLayoutManager());
        mRecyclerView.addItemDecoration(new LineDivider() {
            @Override
            protected boolean isShown() {
                return isshowdivider;
            }
        });
        mAdapter = getAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshHelper = new LoadMoreHelper(mLayoutRefresh, mRecyclerView);
        mSwipeRefreshHelper.setOnLoadListener(this);
        // Posted, so the first page is asked for only after the subclass's init has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    autoRefresh();
                }
            }
        });
    }

    protected RecyclerView.LayoutManager initLayoutManager() {
        return getLayoutManager();
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected void autoRefresh() {
        mSwipeRefreshHelper.autoRefresh();
    }

    @Override
    public void onfresh() {
        mCurrPage = FIRST_PAGE;
        itemsBeforeLoad = 0;
        lastLoadFailed = false;
        loadData(mCurrPage);
    }

    /** The next page; after a failed page the same page is asked for again. */
    @Override
    public void loadMore() {
        if (!lastLoadFailed) {
            mCurrPage++;
        }
        itemsBeforeLoad = mItems.size();
        loadData(mCurrPage);
    }

    /**
     * Stops the indicator, shows mItems and ends the load-more state. A page that added no items
     * ends load-more until the next refresh. mCurrPage is left as it is.
     */
    protected void refreshComplete(boolean isSuccess) {
        mSwipeRefreshHelper.refreshComplete();
        mAdapter.notifyDataSetChanged();
        lastLoadFailed = !isSuccess;
        if (mSwipeRefreshHelper.isLoadMoreEnable()) {
            mSwipeRefreshHelper.loadMoreComplete(!isSuccess || mItems.size() > itemsBeforeLoad);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, T item, int position) {
    }
}
