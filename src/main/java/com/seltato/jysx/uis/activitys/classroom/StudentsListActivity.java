/*
 * Shows a list of students from one network request, with each row giving the name, the stage and
 * the creation date, and tapping a row opens a details screen for that student's id. The base
 * activity binds rows through getAdapter over mItems, the shared list that loadData fills. Once a
 * response arrives, both load-more and pull-to-refresh are switched off, so the screen keeps the
 * rows from its first successful load.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.StudentsListEntity;
import com.seltato.jysx.nets.NetService;

import java.util.List;

/**
 * 学生列表
 */
public class StudentsListActivity extends BaseStateRefreshingLoadingActivity<StudentsListEntity> {


    @Override
    protected String getTitleText() {
        return "我的代投";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_char_list;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }
    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

    }


    @Override
    protected MultiItemTypeAdapter<StudentsListEntity> getAdapter() {


        // Rows inflate R.layout.stuents_list and bind straight from mItems, so whatever loadData
        // puts in that list is what gets drawn.
        return new BaseAdapter<StudentsListEntity>(this, R.layout.stuents_list, mItems) {

            @Override
            protected void convert(CommonHolder viewHolder, StudentsListEntity item, int position) {

                viewHolder.setText(R.id.tv_username,item.getName());
                // The stage line is written only when a stage name exists; on null the content
                // view is cleared.
                if (item.getGradname() != null) {
                    viewHolder.setText(R.id.tv_content,"投递阶段:"+item.getGradname());
                } else {
                    viewHolder.setText(R.id.tv_content,"");
                }
                viewHolder.setText(R.id.tv_time,item.getCreateDate());

            }
        };
    }

    /**
     * 点击
     */

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, StudentsListEntity item, int position) {
        super.onItemClick(view, holder, item, position);
      Bundle bundle=new Bundle();
        // Only the student's id is passed on, under the key value_1; the details screen must fetch
        // everything else itself.
        bundle.putString("value_1",item.getId());
        startActivity(StudentDsetailsActivity.class,bundle);
    }


    @Override
    protected void loadData(final int page) {
        // The page argument is not sent with the request, so every page gets the same list; page
        // only decides below whether old rows are dropped.
        NetService.getInstance().userist()
                .compose(this.<List<StudentsListEntity>>bindLifeCycle())
                .subscribe(new AbsAPICallback<List<StudentsListEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // refreshComplete runs on failure as well, so the refresh indicator stops
                        // even when nothing was loaded.
                        refreshComplete(true);


                    }

                    @Override
                    public void onNext(List<StudentsListEntity> studentsListEntities) {
                        // Page 1 replaces the current rows and any other page appends to them; for
                        // example, a page-1 reload of 5 students leaves exactly those 5.
                        if(page==1){
                            mItems.clear();
                        }
                        // A null or empty response adds nothing, so after a page-1 load mItems
                        // ends up empty rather than holding stale rows.
                        if(studentsListEntities!=null&&studentsListEntities.size()>0){
                            mItems.addAll(studentsListEntities);
                        }
                        refreshComplete(true);
                        // Turning off load-more and the refresh layout after the first response
                        // stops later loads from appending the same unpaged list again.
                        mSwipeRefreshHelper.setLoadMoreEnable(false);
                        mLayoutRefresh.setEnabled(false);



                    }
                });
    }
}
