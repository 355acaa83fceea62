/*
 * Shows a two-column grid of video courses for one teacher, filtered by the label entries chosen
 * in videolis and by a name. A caller fills the labels with setEducationPhasedata and then calls
 * refresh, which stores the teacher id, type and name, rebuilds allIds and asks the base class to
 * refresh. loadData records the page, joins the ids into a comma-separated string, requests the
 * page from NetService, and replaces or appends mItems. Cells show animated GIF previews only
 * while the fragment is resumed. A tap opens VideoPlayActivity with the whole loaded list and the
 * tapped position.
 */
package com.seltato.jysx.uis.TeacherDetails;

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

public class TeacherVideoListFragment extends BaseRefreshLoadingFragment<NewClassroomListEntity> {

    /**
     * Ids of chosen labels sent as the filter; cleared and rebuilt from videolis on each refresh.
     */
    private HashSet<String> allIds = new HashSet<String>();
    private String teacherid = null;
    public List<MylabelEntity> videolis = new ArrayList<MylabelEntity>();
    private String name = null;
    private int type;
    /**
     * 1 shows animated GIF previews and 2 an empty image; onResume and onPause switch between them
     * and rebind every row.
     */
    private int giftype = 1;

    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    public List<MylabelEntity> getEducationPhasedata() {
        return videolis;
    }

    /**
     * Copies into the existing list, so a reference obtained earlier from getEducationPhasedata
     * stays current.
     */
    public void setEducationPhasedata(List<MylabelEntity> educationPhasedata) {

        videolis.clear();
        videolis.addAll(educationPhasedata);
    }

    public void refresh(String teacherid, int type, String audio) {
        this.teacherid = teacherid;

        this.type = type;
        this.name = audio;
        // loadData reads these fields and does nothing while teacherid is null, so they are set
        // before autoRefresh.
        stateLayout.showProgressView("加载中");
        setAllIds();
        autoRefresh();
    }

    /**
     * Empties the grid and shows the content view, not the empty view.
     */
    public void teacherempty() {
        mItems.clear();
        refreshComplete(true);
        stateLayout.showContentView();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stateLayout.showProgressView("加载中");
                // The retry reloads the page in mCurrPage rather than the first page.
                loadData(mCurrPage);
            }
        });
        stateLayout.showProgressView();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, NewClassroomListEntity item, int position) {
        super.onItemClick(view, viewHolder, item, position);
        Bundle bundle = new Bundle();
        // Besides the tapped position, the whole loaded list, the last requested page and the name
        // are passed under keys value_1, value_2, value_3 and value_6.
        bundle.putSerializable("value_1", (Serializable) mItems);
        bundle.putInt("value_2", position);
        bundle.putInt("value_3", CurrentPage);
        bundle.putString("value_6", name);
        startActivity(VideoPlayActivity.class, bundle);

    }

    /**
     * Page most recently passed to loadData; it is set before the request returns, so it may name
     * a page that failed to load.
     */
    private int CurrentPage;

    @Override
    protected MultiItemTypeAdapter<NewClassroomListEntity> getAdapter() {

        return new BaseAdapter<NewClassroomListEntity>(getContext(), R.layout.videolist_item, mItems) {

            @Override
            protected void convert(CommonHolder holder, NewClassroomListEntity item, int position) {
                holder.setText(R.id.tv_title, item.getCourseName());

                holder.setText(R.id.tv_teacher_name, item.getTeacherName());//老师名字
                //视频
                if (giftype == 1) {
                    holder.setGif(R.id.riv_classroom, item.getGif());
                } else {
                    holder.setImage(R.id.riv_classroom, "");
                }


                holder.setCircleImage(R.id.iv_agent_head, item.getAvatar());//老师头像
                // Appending an empty string turns the count into text, e.g. 5 becomes "5".
                holder.setText(R.id.tv_num, item.getFabulousedNum() + "");


            }

        };
    }

    @Override
    public void onResume() {
        super.onResume();
        giftype = 1;
        // notifyDataSetChanged rebinds every visible row so the new giftype takes effect.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        giftype = 2;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData(final int page) {

        if (teacherid != null) {
            CurrentPage = page;
            //去掉空的标签 id
            allIds.removeAll(Collections.singleton(null));
            String susbbean = Joiner.on(",").join(allIds);
            NetService.getInstance()
                    .userShourListByTeacher(susbbean, name, type,1, teacherid, page)
                    .compose(this.<List<NewClassroomListEntity>>bindLifeCycle())
                    .subscribe(new AbsAPICallback<List<NewClassroomListEntity>>() {

                        @Override
                        protected void onResultError(ApiException e) {
                            refreshComplete(false);
                            stateLayout.showErrorView();
                        }

                        @Override
                        public void onNext(List<NewClassroomListEntity> newClassroomListEntities) {


                            // A null or empty first page clears the list, completes the refresh,
                            // shows the empty view and returns. Later pages are appended.
                            if (page == FIRST_PAGE) {
                                mItems.clear();
                                if (newClassroomListEntities == null || newClassroomListEntities.size() == 0) {
                                    refreshComplete(true);
                                    stateLayout.showEmptyView();
                                    return;
                                }
                            }
                            mItems.addAll(newClassroomListEntities);//存

                            refreshComplete(true);
                            stateLayout.showContentView();
                        }
                    });
        }
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        // Two columns, so each course takes half the width.
        return new GridLayoutManager(getContext(), 2);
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

    private void setAllIds() {
        allIds.clear();
        for (int j = 0; j < videolis.size(); j++) {
            for (int i = 0; i < videolis.get(j).getList().size(); i++) {
                // Each label's getList() must be non-null; duplicate ids collapse in the set.
                if (videolis.get(j).getList().get(i).isChoosed()) {
                    allIds.add(videolis.get(j).getList().get(i).getId());
                }
            }
        }
    }
}
