/*
 * Adds a StateLayout to the refresh-and-load-more base activity, but it does not start a first
 * load itself. The state view follows the base's refreshComplete(boolean), which this class
 * overrides: it picks empty, content or error from the current page and item count, then hands on
 * to the base. loadingComplete switches the view by hand without touching the refresh indicator.
 * Tapping the error or empty view shows progress and calls onfresh.
 */
package com.leo.afbaselibrary.uis.activities;

import android.os.Bundle;
import android.view.View;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;

/**
 * <p>
 * 支持下拉刷新 ,加载更多与数据加载视图状态的 BaseActivity基类
 */
public abstract class BaseStateRefreshingLoadingActivity<T> extends BaseRefreshLoadingActivity<T> {

    protected static final int STATE_CONTENT = 0;
    protected static final int STATE_EMPTY = 1;
    protected static final int STATE_PROGRESS = 2;
    protected static final int STATE_ERROR = 3;

    protected StateLayout stateLayout;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        stateLayout = (StateLayout) getView(R.id.stateLayout);
        initStateLayout();
    }

    private void initStateLayout() {
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("数据加载中");
                // The retry goes through onfresh, spelled as it stands, and not through onRefresh.
                BaseStateRefreshingLoadingActivity.this.onfresh();
            }
        });
        stateLayout.showProgressView("数据加载中");
    }


    /**
     * 刷新/记载通用方法;
     *
     * @param isSuccess true：成功，false:失败
     */
    @Override
    protected void refreshComplete(boolean isSuccess) {
        if (isSuccess) {  //加载成功
            // An empty view appears only when the first page succeeds with no items. For example,
            // page 1 with 0 items shows empty, while page 3 with no new items still shows content.
            if (mCurrPage == 1 && mItems.size() == 0) {
                stateLayout.showEmptyView("暂无数据");
            } else {
                stateLayout.showContentView();
            }
        } else { //加载失败
            // A failure on a later page leaves the current view alone, so items already loaded
            // stay visible and only a first-page failure shows the error view.
            if (mCurrPage == 1) {
                stateLayout.showErrorView("加载失败");
            }
        }
        // The base completion runs after the view switch, so the state view is already updated
        // when the base finishes its own handling.
        super.refreshComplete(isSuccess);
    }

    protected void loadingComplete(int state) {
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
