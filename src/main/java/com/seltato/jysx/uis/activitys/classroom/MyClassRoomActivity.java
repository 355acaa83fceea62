/*
 * Shows the current user's courses as a paged list, with fetching and refresh handled by the
 * refreshing base activity. loadData asks the course endpoint for a page, and page 1 replaces the
 * list while later pages append. The adapter draws image, title, description, teacher and two
 * counts for each row. Tapping a row opens the audio classroom for that course.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.classroomListEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.newclass.AudioClassRoomActivity;
import com.seltato.jysx.utils.StatusBarUtil;

import java.util.List;

public class MyClassRoomActivity extends BaseStateRefreshingLoadingActivity<classroomListEntity> {

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_class_room;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The status bar is set up after the base initialisation.
        StatusBarUtil.setEngrossedAndBreak(this);

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, classroomListEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        Bundle bundle =new Bundle();
        // The course id travels as the "value_1" extra that AudioClassRoomActivity receives.
        bundle.putString("value_1",item.getId());
        startActivity(AudioClassRoomActivity.class,bundle);
    }

    @Override
    protected MultiItemTypeAdapter<classroomListEntity> getAdapter() {
        return new BaseAdapter<classroomListEntity>(this,R.layout.audiolist_item,mItems) {
            @Override
            protected void convert(CommonHolder holder, classroomListEntity item, int position) {
                holder.setImage(R.id.rl_teaching_material_img,item.getImg());
                holder.setText(R.id.tv_title,item.getTitle());
                holder.setText(R.id.tv_inster,item.getDescribe());
                holder.setText(R.id.tv_teacher_name,item.getTeacherName());
                // The counts are joined with a unit suffix. For example, 12 gives "12节课" (12
                // lessons), and 340 study numbers give "340人学习".
                holder.setText(R.id.tv_creat_time,item.getCourseAmount()+"节课");
                holder.setText(R.id.tv_number,item.getStudyNumber()+"人学习");
            }
        };
    }

    @Override
    protected void loadData(int page) {
        NetService.getInstance().myCourse(page).compose(bindLifeCycle()).subscribe(new AbsAPICallback<List<classroomListEntity>>() {
            @Override
            public void onNext(List<classroomListEntity> classroomListEntities) {
                // Clears and notifies before appending, so a refresh does not mix old and new
                // rows.
                if (page==1){
                    mItems.clear();
                    mAdapter.notifyDataSetChanged();
                }
                mItems.addAll(classroomListEntities);
                refreshComplete(true);
            }

            @Override
            protected void onResultError(ApiException ex) {
                // Only the server's display message is shown here.
                showToast(ex.getDisplayMessage());
            }
        });
    }

    @Override
    protected String getTitleText() {
        // Also used as the page name below.
        return "我的课程";
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }
}
