package com.leo.afbaselibrary.uis.activities;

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
 * A header screen with a paged list: pre_refresh (SwipeRefreshLayout) around pre_recycler_view.
 * The first page is loaded after the subclass's init has returned; a pull loads page 1, the list
 * bottom loads the next page. Subclasses fill mItems in place and call refreshComplete.
 */
public abstract class BaseRefreshLoadingActivity<T> extends BaseHeaderActivity
        implements MultiItemTypeAdapter.OnItemClickListener<T>, LoadMoreHelper.OnLoadListener {

    protected List<T> mItems = new ArrayList<>();
    protected MultiItemTypeAdapter<T> mAdapter;
    protected RecyclerView.Adapter mInnerAdapter;
    protected int mCurrPage = 1;
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mLayoutRefresh;
    protected LoadMoreHelper mSwipeRefreshHelper;
    protected boolean isdivider = true;
    private int itemsBeforeLoad;
    private boolean lastLoadFailed;

    protected abstract MultiItemTypeAdapter<T> getAdapter();

    protected abstract void loadData(int page);

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLayoutRefresh = getView(R.id.pre_refresh);
        mRecyclerView = getView(R.id.pre_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new LineDivider() {
            @Override
            protected boolean isShown() {
                return isdivider;
            }
        });
        mAdapter = getAdapter();
        mAdapter.setOnItemClickListener(this);
        mInnerAdapter = mAdapter;
        mRecyclerView.setAdapter(mInnerAdapter);
        mSwipeRefreshHelper = new LoadMoreHelper(mLayoutRefresh, mRecyclerView);
        mSwipeRefreshHelper.setOnLoadListener(this);
        // Posted, so the first page is asked for only after the subclass's init has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    autoRefresh();
                }
            }
        });
    }

    protected void autoRefresh() {
        mSwipeRefreshHelper.autoRefresh();
    }

    @Override
    public void onfresh() {
        mCurrPage = 1;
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
        mInnerAdapter.notifyDataSetChanged();
        lastLoadFailed = !isSuccess;
        if (mSwipeRefreshHelper.isLoadMoreEnable()) {
            mSwipeRefreshHelper.loadMoreComplete(!isSuccess || mItems.size() > itemsBeforeLoad);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, T item, int position) {
    }
}
