/*
 * Adds a StateLayout on top of the pull-to-refresh base activity. After the base init, it shows a
 * progress view and starts the first onRefresh 200 ms later. Tapping the error or empty view shows
 * progress and refreshes again. Subclasses report the outcome through loadingComplete with one of
 * the STATE_ constants, which ends the refresh indicator and switches the visible view.
 */
package com.leo.afbaselibrary.uis.activities;

import android.os.Bundle;
import android.view.View;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;

/**
 * <p>
 * 支持下拉刷新和数据加载视图状态的baseactivity
 */
public abstract class BaseStateRefreshingActivity extends BaseRefreshActivity {

    /**
     * Codes passed to loadingComplete to pick the view: content, empty, progress or error.
     */
    protected static final int STATE_CONTENT = 0;
    protected static final int STATE_EMPTY = 1;
    protected static final int STATE_PROGRESS = 2;
    protected static final int STATE_ERROR = 3;

    protected StateLayout stateLayout;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The layout must contain a StateLayout with id stateLayout. The cast fails if the view
        // has another type.
        stateLayout = (StateLayout) getView(R.id.stateLayout);
        initStateLayout();
    }

    private void initStateLayout() {
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("数据加载中");
                BaseStateRefreshingActivity.this.onRefresh();
            }
        });
        stateLayout.showProgressView("数据加载中");
        // The first load is posted on the layout's message queue with a 200 ms delay, so the
        // progress view is set up before onRefresh runs.
        stateLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 200);
    }

    /**
     * refreshComplete always runs, even for a code outside 0 to 3. In that case the current state
     * view stays as it is.
     */
    protected void loadingComplete(int state) {
        refreshComplete();
        switch (state) {
            case STATE_CONTENT:
                stateLayout.showContentView();
                break;
            case STATE_EMPTY:
                stateLayout.showEmptyView("暂无数据");
                break;
            case STATE_PROGRESS:
                stateLayout.showProgressView("数据加载中");
                break;
            case STATE_ERROR:
                stateLayout.showErrorView("加载失败");
                break;
        }
    }

}
