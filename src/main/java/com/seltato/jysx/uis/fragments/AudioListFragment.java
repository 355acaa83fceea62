/*
 * Shows a paged list of courses filtered by chosen labels and a name. A caller hands in label
 * groups with setEducationPhasedata; refresh then gathers the ids of chosen labels into allIds and
 * starts a reload. loadData joins those ids with commas and requests the list, replacing items on
 * the first page and appending them on later pages. stateLayout switches between progress, error,
 * empty and content views. Tapping a course opens AudioClassRoomActivity with that course's id.
 */
package com.seltato.jysx.uis.fragments;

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

public class AudioListFragment extends BaseRefreshLoadingFragment<NewClassroomListEntity> {
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    /**
     * The set of label ids sent as the filter. Being a set, a duplicate id is sent only once.
     */
    private HashSet<String> allIds = new HashSet<>();
    /**
     * Label groups whose chosen entries supply the ids. The getter returns this same list, so
     * edits made through it affect the next refresh.
     */
    public List<MylabelEntity> audiolis = new ArrayList<>();
    private String name;
    public List<MylabelEntity> getEducationPhasedata() {
        return audiolis;
    }

    /**
     * Copies the groups into the existing list instead of keeping the caller's list, so later
     * changes to the caller's list do not reach refresh.
     */
    public void setEducationPhasedata(List<MylabelEntity> educationPhasedata,String name) {
        this.audiolis.clear();
        this.audiolis.addAll(educationPhasedata);
        this.name = name;
    }

    public HashSet<String> getAllIds() {
        return allIds;
    }

    /**
     * Adds to the set without clearing it. A later refresh rebuilds the set from audiolis and
     * discards ids added here.
     */
    public  void setIds(String ids) {
        allIds.add(ids);
    }

    /**
     * The ids are rebuilt before autoRefresh runs, so any load it starts uses the current label
     * choices.
     */
    public void refresh() {
        stateLayout.showProgressView("加载中");
        setAllIds();
        autoRefresh();
    }

    @Override
    public String getPageName() {
        return "音频列表";
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // The error and empty views both retry mCurrPage directly, without rebuilding allIds
        // first.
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
    protected void dealLeackCanary() {
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, NewClassroomListEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        // The course id is passed under the key value_1.
        Bundle bundle = new Bundle();
        bundle.putString("value_1", item.getCourseId());
        startActivity(AudioClassRoomActivity.class, bundle);
    }

    @Override
    protected MultiItemTypeAdapter<NewClassroomListEntity> getAdapter() {
        return new BaseAdapter<NewClassroomListEntity>(getContext(), R.layout.audiolist_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, NewClassroomListEntity item, int position) {
                holder.setImage(R.id.rl_teaching_material_img, item.getAvatar());
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_inster, item.getCourseDescribe());
                holder.setText(R.id.tv_teacher_name, item.getTeacherName());
                holder.setText(R.id.tv_creat_time, item.getSerialNum()+"节课");
                holder.setText(R.id.tv_number, item.getLearnedNum()+"人学习");
            }
        };
    }

    @Override
    protected void loadData(final int page) {
        // Null ids, for example from setIds(null), are removed first, because Guava's Joiner
        // throws NullPointerException on a null element.
        allIds.removeAll(Collections.singleton(null));
        // For example, {"3","7"} joins to "3,7" or "7,3", since HashSet order is not fixed.
        String ids = Joiner.on(",").join(allIds);
        NetService.getInstance().userCourClazzShourList(ids,2,page,name)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<List<NewClassroomListEntity>>() {

                    @Override
                    protected void onResultError(ApiException ex) {
                        // The refresh is ended as failed before the error view replaces the list.
                        refreshComplete(false);
                        stateLayout.showErrorView();
                    }

                    @Override
                    public void onNext(List<NewClassroomListEntity> entity) {
                        // On the first page, old items are cleared before the result is checked.
                        // An empty first page therefore leaves the list empty and shows the empty
                        // view, while an empty later page appends nothing and still shows content.
                        if (page == FIRST_PAGE) {
                            mItems.clear();
                            if (entity == null||entity.size()==0) {
                                refreshComplete(true);
                                stateLayout.showEmptyView();
                                return;
                            }
                        }
                        mItems.addAll(entity);
                        refreshComplete(true);
                        stateLayout.showContentView();
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.frgment_audio_liat;
    }

    // Collects the ids of all chosen labels
    private void setAllIds() {
        // Clearing first drops ids of labels that are no longer chosen, along with any ids added
        // through setIds.
        allIds.clear();
        for (int i = 0; i < audiolis.size(); i++) {
            for (int j = 0; j < audiolis.get(i).getList().size(); j++) {
                if (audiolis.get(i).getList().get(j).isChoosed()) {
                    allIds.add(audiolis.get(i).getList().get(j).getId());
                }
            }
        }
    }

}
