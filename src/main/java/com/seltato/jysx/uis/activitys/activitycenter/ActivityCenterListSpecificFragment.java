/*
 * One tab of the activity list. The type passed through newInstance is sent with every
 * NetService.activityList page request. loadData replaces the list on the first page and appends
 * later pages, and the StateLayout switches between the progress, empty, error and content views.
 * Tapping the error or empty view reloads the current page. Tapping an item opens
 * CenterDetailsActivity with the item's id.
 */
package com.seltato.jysx.uis.activitys.activitycenter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.ActivityListEntity;
import com.seltato.jysx.nets.NetService;

import java.util.List;

/**
 * 选项卡的具体实现
 */

public class ActivityCenterListSpecificFragment extends BaseRefreshLoadingFragment<ActivityListEntity> {
    private static boolean isFrist=true;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    /**
     * Read from the "value_1" argument at the end of init and sent with each request in loadData.
     */
    private int type;


    /**
     * Stores the type under "value_1" in the arguments so init can read it back.
     */
    public static ActivityCenterListSpecificFragment newInstance(int type) {
        ActivityCenterListSpecificFragment fragment = new ActivityCenterListSpecificFragment();
        Bundle args = new Bundle();
        args.putInt("value_1", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        isFrist=false;
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // Retry reloads mCurrPage rather than the first page, after showing the progress view
        // again.
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("加载中");
                loadData(mCurrPage);
            }
        });
        stateLayout.showProgressView();
        type = getArguments().getInt("value_1");
    }

    @Override
    protected MultiItemTypeAdapter<ActivityListEntity> getAdapter() {
        // Binds each row from mItems using the activitylist_item layout.
        return new BaseAdapter<ActivityListEntity>(getContext(), R.layout.activitylist_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, ActivityListEntity item, int position) {
                holder.setImage(R.id.riv_center_picture, item.getImg());
                holder.setText(R.id.tv_center_title, item.getTitle());
                holder.setText(R.id.tv_center_time, item.getCreationTime());
                holder.setText(R.id.tv_number, item.getSignUpNumber() + "人");
                // A signed-up item hides the head count, shows the signed-up label and leaves
                // tv_center_type unselected. Otherwise the count shows and tv_center_type is
                // selected.
                if (item.isSignUp()) {
                    holder.getView(R.id.tv_center_type).setSelected(false);
                    holder.getView(R.id.tv_number).setVisibility(View.GONE);
                    holder.getView(R.id.tv_have_sign_up).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_center_type).setSelected(true);
                    holder.getView(R.id.tv_number).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_have_sign_up).setVisibility(View.GONE);
                }

                if (item.isFree()) {
                    holder.setText(R.id.tv_center_type, "免费活动");
                } else {
                    // Example: a cost instruction of "99" is shown as "￥99起".
                    holder.setText(R.id.tv_center_type, "￥" + item.getCostInstructions() + "起");
                }

            }
        };

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, ActivityListEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        Bundle bundle=new Bundle();
        // The detail page receives the item id under "value_1".
        bundle.putString("value_1",item.getId());
        startActivity(CenterDetailsActivity.class,bundle);
    }

    @Override
    protected void loadData(final int page) {
        // The subscription is tied to the fragment lifecycle through bindLifeCycle.
        NetService.getInstance().activityList(page, type).compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<List<ActivityListEntity>>() {
                    @Override
                    public void onNext(List<ActivityListEntity> activityListEntities) {
                        // The first page replaces the list. An empty or null first page completes
                        // the refresh, shows the empty view and returns. Later pages append.
                        if (page == FIRST_PAGE) {
                            mItems.clear();
                            if (activityListEntities == null || activityListEntities.size() == 0) {
                                refreshComplete(true);
                                stateLayout.showEmptyView();
                                return;
                            }
                        }
                        mItems.addAll(activityListEntities);
                        refreshComplete(true);
                        stateLayout.showContentView();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // Marks the refresh as failed and shows the error view, whose action
                        // retries the current page.
                        refreshComplete(false);
                        stateLayout.showErrorView();
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_activity_center_list_specific;
    }

    @Override
    protected void dealLeackCanary() {

    }

    @Override
    public String getPageName() {
        return "活动列表";
    }
}
