/*
 * Shows a paged, refreshable list of the user's collected courses, fetched with collectionCourse,
 * and opens the audio classroom for a tapped item. A StateLayout shows progress at start, an error
 * view on a failed load, an empty view when the first page is empty, and the content otherwise.
 * loadData fills the base class's mItems and reports to refreshComplete; the adapter binds each
 * entity to a row of audiolist_item.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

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
import com.seltato.jysx.entitys.NewClassroomListEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.newclass.AudioClassRoomActivity;

import java.util.List;

public class MyAudioListFragment extends BaseRefreshLoadingFragment<NewClassroomListEntity> {


    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // State changes fade between the views instead of switching at once.
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // The error and empty views both retry the current page, mCurrPage, and show progress with
        // a loading text meanwhile.
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("加载中");
                loadData(mCurrPage);
            }
        });
        // Progress stays visible until the first load reports back.
        stateLayout.showProgressView();
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, NewClassroomListEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        Bundle bundle = new Bundle();
        // AudioClassRoomActivity receives the course id under value_1.
        bundle.putString("value_1", item.getCourseId());
        startActivity(AudioClassRoomActivity.class, bundle);
    }

    @Override
    protected MultiItemTypeAdapter<NewClassroomListEntity> getAdapter() {
        // The adapter is built over mItems itself, so what loadData adds or clears is what the
        // list shows.
        return new BaseAdapter<NewClassroomListEntity>(getContext(), R.layout.audiolist_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, NewClassroomListEntity item, int position) {
                holder.setImage(R.id.rl_teaching_material_img, item.getAvatar());
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_inster, item.getCourseDescribe());
                holder.setText(R.id.tv_teacher_name, item.getTeacherName());
                // Counts get a text suffix: serialNum 12 shows as 12节课, and learnedNum 300 shows
                // as 300人学习.
                holder.setText(R.id.tv_creat_time, item.getSerialNum() + "节课");
                holder.setText(R.id.tv_number, item.getLearnedNum() + "人学习");
            }
        };
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance()
                .collectionCourse(2, page)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<List<NewClassroomListEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // refreshComplete(false) reports the failure to the base class; the error
                        // view's action then retries mCurrPage.
                        refreshComplete(false);
                        stateLayout.showErrorView();
                    }

                    @Override
                    public void onNext(List<NewClassroomListEntity> newClassroomListEntities) {
                        // The first page clears the list so a refresh replaces the items. An empty
                        // or null first page completes the refresh, shows the empty view and
                        // returns.
                        if (page == FIRST_PAGE){
                            mItems.clear();
                            if (newClassroomListEntities==null||newClassroomListEntities.size()==0){
                                refreshComplete(true);
                                stateLayout.showEmptyView();
                                return;
                            }
                        }
                        // Later pages append to the list. An empty later page adds nothing but
                        // still completes and shows the content.
                        mItems.addAll(newClassroomListEntities);
                        refreshComplete(true);
                        stateLayout.showContentView();


                    }
                });
    }

    @Override
    protected void dealLeackCanary() {

    }

    @Override
    public String getPageName() {
        return "音频列表";
    }

    @Override
    public int getContentViewId() {
        return R.layout.frgment_audio_liat;
    }
}
