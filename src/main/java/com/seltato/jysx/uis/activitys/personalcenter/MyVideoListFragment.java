/*
 * Shows the user's collected courses as a paged two-column grid, using the list, adapter, current
 * page and refresh hooks of BaseRefreshLoadingFragment. loadData fetches a page from
 * NetService.collectionCourse. The first page replaces mItems and later pages append to it, while
 * the StateLayout switches between progress, error, empty and content views. Tapping a cell opens
 * VideoPlayActivity with the loaded list, the tapped position and the last requested page. The
 * type field flips between 1 on resume and 2 on pause, and each flip rebinds every cell, so gifs
 * load only while the fragment is resumed.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.seltato.jysx.entitys.NewClassroomListEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.classroom.VideoPlayActivity;

import java.io.Serializable;
import java.util.List;

public class MyVideoListFragment extends BaseRefreshLoadingFragment<NewClassroomListEntity> {

    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    /**
     * 1 makes convert load the item's gif; any other value makes it call setImage with an empty
     * string instead. Only onResume and onPause change it.
     */
    private int type = 1;
    /**
     * The page of the most recent request, stored before the response arrives, so it may name a
     * page that failed to load.
     */
    private int CurrentPage;
    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // The same action serves both error and empty views. It shows progress again and reloads
        // the base class's mCurrPage, not CurrentPage.
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {//重试
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("加载中");
                loadData(mCurrPage);
            }
        });
        // Progress stays up until the first loadData callback swaps in the error, empty or content
        // view.
        stateLayout.showProgressView();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, NewClassroomListEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        Bundle bundle = new Bundle();
        // Sends the entire loaded list under "value_1", the tapped index under "value_2" and
        // CurrentPage under "value_3".
        bundle.putSerializable("value_1", (Serializable) mItems);
        bundle.putInt("value_2" , position);
        bundle.putInt("value_3", CurrentPage);
        startActivity(VideoPlayActivity.class, bundle);
    }

    @Override
    protected MultiItemTypeAdapter<NewClassroomListEntity> getAdapter() {
        return new BaseAdapter<NewClassroomListEntity>(getContext(),R.layout.videolist_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, NewClassroomListEntity item, int position) {
                holder.setText(R.id.tv_title,item.getCourseName());
                holder.setText(R.id.tv_teacher_name,item.getTeacherName());
                // Checked on every bind, so a notifyDataSetChanged after type changes switches
                // every visible cell between gif and plain image.
                if (type == 1) {
                    holder.setGif(R.id.riv_classroom,item.getGif());
                }else {
                    holder.setImage(R.id.riv_classroom,"");
                }
                holder.setCircleImage(R.id.iv_agent_head, item.getAvatar());
                // The count is concatenated with an empty string so that setText receives a
                // String.
                holder.setText(R.id.tv_num,item.getFabulousedNum() + "");

            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: leaving the screen runs onPause, which sets 2 and rebinds, so the cells stop
        // loading gifs. Returning runs onResume, which sets 1 and rebinds, so the gifs load again.
        type  = 1;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        type = 2;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData(int page) {
        // Recorded before the call so onItemClick can pass along the page last asked for.
        CurrentPage = page;
        // The first argument is fixed at 1, and only the page varies between calls.
        NetService.getInstance().collectionCourse(1,page)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<List<NewClassroomListEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // On error mItems is left as it was, and the refresh is reported as
                        // unsuccessful before the error view (with its retry action) appears.
                        refreshComplete(false);
                        stateLayout.showErrorView();
                    }

                    @Override
                    public void onNext(List<NewClassroomListEntity> newClassroomListEntities) {

                        // The first page replaces the list. A null or empty first page completes
                        // the refresh and shows the empty view. Later pages are appended
                        // to what is already loaded.
                        if (page == FIRST_PAGE) {
                            mItems.clear();
                            if (newClassroomListEntities == null || newClassroomListEntities.size() == 0) {
                                refreshComplete(true);
                                stateLayout.showEmptyView();
                                return;
                            }
                        }
                        // Example: with 10 items from page 1 and 10 more returned for page 2,
                        // mItems holds 20, in page order.
                        mItems.addAll(newClassroomListEntities);
                        // A later page that comes back empty still completes successfully and
                        // shows the content view with the items already loaded.
                        refreshComplete(true);
                        stateLayout.showContentView();

                    }
                });
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        // Two cells per row.
        return new GridLayoutManager(getContext(),2);
    }

    @Override
    public int getContentViewId() {
        return R.layout.frgment_video_liat;
    }

    @Override
    protected void dealLeackCanary() {

    }

    @Override
    public String getPageName() {
        return "视频列表";
    }
}
