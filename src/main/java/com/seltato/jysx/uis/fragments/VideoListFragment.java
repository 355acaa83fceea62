/*
 * Shows a two-column grid of classroom videos filtered by the labels the user has ticked, paging
 * the results through the base refresh/loading fragment. A caller first passes in label groups and
 * a name with setEducationPhasedata, then calls refresh. refresh shows a progress view, collects
 * the chosen label ids into allIds and starts a reload, and loadData joins those ids into the
 * request and fills mItems from the response. The StateLayout switches between progress, content,
 * empty and error views as requests finish, and type flips with resume and pause to choose how
 * each cell draws its image. Tapping a cell opens VideoPlayActivity with the loaded list and the
 * tapped position.
 */
package com.seltato.jysx.uis.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.common.base.Joiner;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.MylabelEntity;
import com.seltato.jysx.entitys.NewClassroomListEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.classroom.VideoPlayActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class VideoListFragment extends BaseRefreshLoadingFragment<NewClassroomListEntity> {
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    /**
     * Holds the ids of chosen labels and is rebuilt only by setAllIds. Because it is a set, an id
     * ticked in two groups is sent once.
     */
    private HashSet<String> allIds = new HashSet<>();
    public List<MylabelEntity> videolis = new ArrayList<>();
    private int type = 1;
    private String name;

    @Override
    public String getPageName() {
        return "视频列表";
    }

    public List<MylabelEntity> getEducationPhasedata() {
        return videolis;
    }

    /**
     * Copies the given groups into videolis instead of keeping the caller's list. Nothing reloads
     * until refresh() is called.
     */
    public void setEducationPhasedata(List<MylabelEntity> educationPhasedata, String name) {
        videolis.clear();
        videolis.addAll(educationPhasedata);
        this.name = name;
    }

    public void refresh() {
        stateLayout.showProgressView("加载中");
        setAllIds();
        autoRefresh();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // Retrying from the error or empty view reloads the base class's current page, which is
        // not necessarily the first.
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("加载中");
                loadData(mCurrPage);
            }
        });
        stateLayout.showProgressView();
    }

    @Override
    protected void dealLeackCanary() {

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, NewClassroomListEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        Bundle bundle = new Bundle();
        // The whole list is passed along with the tapped position. The cast requires the runtime
        // type of mItems to be Serializable; otherwise it throws ClassCastException.
        bundle.putSerializable("value_1", (Serializable) mItems);
        bundle.putInt("value_2", position);
        bundle.putInt("value_3", CurrentPage);
        bundle.putString("value_6", name);
        startActivity(VideoPlayActivity.class, bundle);
    }

    @Override
    protected MultiItemTypeAdapter<NewClassroomListEntity> getAdapter() {
        return new BaseAdapter<NewClassroomListEntity>(getContext(), R.layout.videolist_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, NewClassroomListEntity item, int position) {
                holder.setText(R.id.tv_title, item.getCourseName());
                holder.setText(R.id.tv_teacher_name, item.getTeacherName());
                if (type == 1) {
                    holder.setGif(R.id.riv_classroom, item.getGif());
                } else {
                    holder.setImage(R.id.riv_classroom, "");
                }

                holder.setCircleImage(R.id.iv_agent_head, item.getAvatar());
                holder.setText(R.id.tv_num, item.getFabulousedNum() + "");

            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting type back to 1 and notifying the adapter rebinds every visible cell so the GIFs
        // load again; onPause does the reverse with 2, which gives cells an empty image.
        type = 1;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        type = 2;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the page of the latest request. It is set when loadData starts, not when the result
     * arrives, and it is forwarded to VideoPlayActivity.
     */
    private int CurrentPage;

    @Override
    protected void loadData(final int page) {
        CurrentPage = page;
        // Guava's Joiner throws on null elements, so nulls are removed first. For example, ids
        // {"3","7"} become "3,7" in HashSet order, which is unspecified.
        allIds.removeAll(Collections.singleton(null));
        String ids = Joiner.on(",").join(allIds);

        NetService.getInstance().userCourClazzShourList(ids, 1, page, name)
                .compose(this.<List<NewClassroomListEntity>>bindLifeCycle())
                .subscribe(new AbsAPICallback<List<NewClassroomListEntity>>() {

                    @Override
                    protected void onResultError(ApiException ex) {
                        // A failed request ends the refresh and shows the error view, whose action
                        // retries.
                        refreshComplete(false);
                        stateLayout.showErrorView();
                    }

                    @Override
                    public void onNext(List<NewClassroomListEntity> newClassroomListEntities) {
                        // A first-page result replaces the list; an empty first page completes
                        // the refresh, shows the empty view and returns early.
                        if (page == FIRST_PAGE) {
                            mItems.clear();
                            if (newClassroomListEntities == null || newClassroomListEntities.size() == 0) {
                                refreshComplete(true);
                                stateLayout.showEmptyView();
                                return;
                            }
                        }
                        // Later pages are appended, and the content view is shown even when a
                        // later page adds nothing.
                        mItems.addAll(newClassroomListEntities);
                        refreshComplete(true);
                        stateLayout.showContentView();
                    }
                });
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public int getContentViewId() {
        return R.layout.frgment_video_liat;
    }

    /**
     * Walks every entry of every label group and adds the ids of entries marked chosen.
     */
    private void setAllIds() {
        allIds.clear();
        for (int i = 0; i < videolis.size(); i++) {
            for (int j = 0; j < videolis.get(i).getList().size(); j++) {
                if (videolis.get(i).getList().get(j).isChoosed()) {
                    allIds.add(videolis.get(i).getList().get(j).getId());
                }
            }
        }
    }

}
