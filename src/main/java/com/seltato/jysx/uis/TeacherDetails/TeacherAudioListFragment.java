/*
 * Shows a paged list of audio courses for one teacher, filtered by the label entries chosen in
 * audiolis and by a name. A caller fills the labels with setEducationPhasedata and then calls
 * refresh with the teacher id, type and name. refresh rebuilds allIds from the chosen labels and
 * asks the base class to refresh. loadData joins the ids into a comma-separated string, requests
 * the page from NetService and replaces or appends mItems, switching stateLayout between progress,
 * content, empty and error views. Tapping a course opens AudioClassRoomActivity with its course
 * id.
 */
package com.seltato.jysx.uis.TeacherDetails;

import android.os.Bundle;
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
import com.seltato.jysx.uis.activitys.newclass.AudioClassRoomActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class TeacherAudioListFragment extends BaseRefreshLoadingFragment<NewClassroomListEntity> {
    /**
     * Ids of chosen labels sent as the filter; rebuilt from audiolis on each refresh, so ids added
     * with setIds last only until then.
     */
    private HashSet<String> allIds = new HashSet<String>();
    private String teacherid = null;
    private int type;
    private String name = null;
    public List<MylabelEntity> audiolis = new ArrayList<MylabelEntity>();

    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    public List<MylabelEntity> getEducationPhasedata() {
        return audiolis;
    }

    /**
     * Copies the entries into the existing list instead of replacing it, so a list obtained
     * earlier from getEducationPhasedata sees the new entries.
     */
    public void setEducationPhasedata(List<MylabelEntity> educationPhasedata) {

        audiolis.clear();
        audiolis.addAll(educationPhasedata);
    }

    public HashSet<String> getAllIds() {
        return allIds;
    }

    public void setIds(String susject) {
        allIds.add(susject);
    }

    public void refresh(String teacherid, int type, String audio) {
        this.teacherid = teacherid;
        this.type = type;
        this.name = audio;
        // The fields are set before autoRefresh because loadData reads them and does nothing while
        // teacherid is null.
        stateLayout.showProgressView("加载中");

        setAllIds();

        autoRefresh();

    }

    /**
     * Empties the list and shows the content view rather than the empty view.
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
        // Tapping the error or empty view retries the page in mCurrPage instead of going back to
        // the first page.
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stateLayout.showProgressView("加载中");
                loadData(mCurrPage);
            }
        });
        stateLayout.showProgressView();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, NewClassroomListEntity item, int position) {
        super.onItemClick(view, viewHolder, item, position);
        Bundle bundle = new Bundle();
        // Only the course id is passed, under the key value_1.
        bundle.putString("value_1", item.getCourseId());
        startActivity(AudioClassRoomActivity.class, bundle);

    }

    @Override
    protected MultiItemTypeAdapter<NewClassroomListEntity> getAdapter() {

        return new BaseAdapter<NewClassroomListEntity>(getContext(), R.layout.audiolist_item, mItems) {

            @Override
            protected void convert(CommonHolder holder, NewClassroomListEntity item, int position) {
                holder.setImage(R.id.rl_teaching_material_img, item.getAvatar());//封面
                holder.setText(R.id.tv_title, item.getTitle());//课程标题
                holder.setText(R.id.tv_inster, item.getCourseDescribe());//简介
                holder.setText(R.id.tv_teacher_name, item.getTeacherName());//老师
                // Counts are concatenated with their unit text, e.g. 12 becomes 12节课.
                holder.setText(R.id.tv_creat_time, item.getSerialNum() + "节课");//课程节数
                holder.setText(R.id.tv_number, item.getLearnedNum() + "人学习");//几人学习


            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.frgment_video_liat;
    }

    @Override
    protected void loadData(final int page) {
        if (teacherid != null) {
            //去掉空的标签 id
            allIds.removeAll(Collections.singleton(null));
            String susbbean = Joiner.on(",").join(allIds);
            NetService.getInstance()
                    .userShourListByTeacher(susbbean, name, type, 2, teacherid, page)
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
    protected void dealLeackCanary() {

    }


    @Override
    public String getPageName() {
        return "音频列表";
    }

    private void setAllIds() {
        allIds.clear();
        for (int j = 0; j < audiolis.size(); j++) {
            // Each label's getList() must be non-null; only entries whose isChoosed is true add
            // their id, and duplicate ids collapse in the set.
            for (int i = 0; i < audiolis.get(j).getList().size(); i++) {
                if (audiolis.get(j).getList().get(i).isChoosed()) {
                    allIds.add(audiolis.get(j).getList().get(i).getId());
                }
            }
        }
    }

}
