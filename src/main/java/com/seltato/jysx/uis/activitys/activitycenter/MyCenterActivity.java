/*
 * Lists, page by page, the activities the current user has signed up for. The base class drives
 * paging and refresh. loadData fetches one page: page 1 replaces the list and later pages append
 * to it. Each row shows a signed-up badge, or "已结束" once the activity's end time has passed.
 * Tapping a row opens the details screen with the item's id.
 */
package com.seltato.jysx.uis.activitys.activitycenter;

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
import com.seltato.jysx.entitys.AlreadySignUpEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.StatusBarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的活动
 */
public class MyCenterActivity extends BaseStateRefreshingLoadingActivity<AlreadySignUpEntity> {
    @Override
    public int getContentViewId() {
        return R.layout.activity_my_center;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtil.setEngrossedAndBreak(this);
    }

    @Override
    protected MultiItemTypeAdapter<AlreadySignUpEntity> getAdapter() {
        return new BaseAdapter<AlreadySignUpEntity>(this, R.layout.activitylist_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, AlreadySignUpEntity item, int position) {
                holder.setImage(R.id.riv_center_picture, item.getImg());
                holder.setText(R.id.tv_center_title, item.getTitle());
                holder.setText(R.id.tv_center_time, item.getCreationTime());
                holder.getView(R.id.tv_number).setVisibility(View.GONE);
                holder.getView(R.id.tv_have_sign_up).setVisibility(View.VISIBLE);
                try {
                    // The end time must match "yyyy-MM-dd HH:mm:ss". Any end time earlier than the
                    // current clock turns the row into an "已结束" label.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    Date date = sdf.parse(item.getEndTime());
                    if (date.getTime() < new Date().getTime()) {
                        holder.getView(R.id.tv_number).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_have_sign_up).setVisibility(View.GONE);
                        holder.setText(R.id.tv_number, "已结束");


                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    holder.getView(R.id.tv_number).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_have_sign_up).setVisibility(View.GONE);
                    holder.setText(R.id.tv_number, "已结束");
                }

                // Both branches clear the selected state. Paid rows show the cost instructions as
                // "￥…起".
                if (item.isFree()) {
                    holder.getView(R.id.tv_center_type).setSelected(false);
                    holder.setText(R.id.tv_center_type, "免费活动");
                } else {
                    holder.getView(R.id.tv_center_type).setSelected(false);
                    holder.setText(R.id.tv_center_type, "￥" + item.getCostInstructions() + "起");

                }
            }
        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, AlreadySignUpEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        Bundle bundle = new Bundle();
        // Only the item's id is passed, under "value_1", so the details screen must load the rest
        // itself.
        bundle.putString("value_1", item.getId());
        startActivity(CenterDetailsActivity.class, bundle);
    }

    @Override
    protected void loadData(final int page) {

        NetService.getInstance()
                .alreadySignUp(page)
                .compose(this.<List<AlreadySignUpEntity>>bindLifeCycle())
                .subscribe(new AbsAPICallback<List<AlreadySignUpEntity>>() {
                    @Override
                    public void onNext(List<AlreadySignUpEntity> demandComments) {
                        // On page 1 the old items are cleared and the adapter notified before new
                        // ones are added, so a refresh replaces the list instead of appending to
                        // it.
                        if (page == 1) {
                            mItems.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        mItems.addAll(demandComments);
                        // The new items are added to mItems first, and then the base class is told
                        // the load succeeded.
                        refreshComplete(true);


                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // Errors toast and end the refresh. The list is left as it was.
                        showToast(ex.getDisplayMessage());
                        refreshComplete(false);
                    }
                });


    }

    @Override
    protected String getTitleText() {
        return "我报名的活动";
    }


    @Override
    public String getPageName() {
        return getTitleText();
    }
}
