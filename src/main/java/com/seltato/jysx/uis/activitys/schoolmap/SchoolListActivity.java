/*
 * Lists nearby schools page by page. init reads longitude from extra "value_1" and latitude from
 * "value_2". loadData asks NetService.schoolList for one page near that point with an empty search
 * string, and the base class shows mItems through the adapter from getAdapter. Page 1 replaces the
 * list and later pages append to it. Tapping a row opens SchoolDetailsActivity with that school's
 * id.
 */
package com.seltato.jysx.uis.activitys.schoolmap;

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
import com.seltato.jysx.entitys.schoolListEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.StatusBarUtil;

import java.util.List;

//学校列表
public class SchoolListActivity extends BaseStateRefreshingLoadingActivity<schoolListEntity> {
    /**
     * Both default to 1 when the extra is missing; loadData sends them as strings, latitude before
     * longitude.
     */
    private double longitude;
    private double latitude;

    @Override
    public int getContentViewId() {
        return R.layout.activity_school_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtil.setEngrossedAndBreak(this);
        longitude = getIntent().getDoubleExtra("value_1", 1);
        latitude = getIntent().getDoubleExtra("value_2", 1);

    }

    @Override
    protected MultiItemTypeAdapter<schoolListEntity> getAdapter() {
        return new BaseAdapter<schoolListEntity>(this, R.layout.school_list_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, schoolListEntity item, int position) {
                holder.setText(R.id.tv_name, item.getName());
                // Only distances above 1000 are divided by 1000 and shown with km; 1000 itself and
                // anything below it keep the raw value with m, so 1000 reads as metres and 1500 as
                // kilometres.
                if (item.getDistance() > 1000) {
                    holder.setText(R.id.tv_distance, CommonUtil.saveTwoDouble(item.getDistance() / 1000) + "km");
                } else {
                    holder.setText(R.id.tv_distance, CommonUtil.saveTwoDouble(item.getDistance()) + "m");
                }
                if (item.isFamilyRegisterLimit()) {
                    holder.setText(R.id.tv_family_register_limit, "有户籍局限");
                } else {
                    holder.setText(R.id.tv_family_register_limit, "无户籍局限");
                }
                String schoolType = "未知";
                // Nature codes 1 to 4 each pick a label; any other code, such as 0 or 5, keeps the
                // default unknown label.
                switch (item.getNature()) {
                    case 1:
                        schoolType = "民办公助";
                        break;
                    case 2:
                        schoolType = "公办";
                        break;
                    case 3:
                        schoolType = "民办";
                        break;
                    case 4:
                        schoolType = "培训学校";
                        break;
                }
                holder.setText(R.id.schoolType, schoolType);
                holder.setText(R.id.tv_area, item.getArea());
                // Phone and address each get a fixed prefix, even when the value is empty.
                holder.setText(R.id.tv_phone, "电话：" + item.getPhone());
                holder.setText(R.id.tv_address, "地址：" + item.getAddress());

                holder.setImage(R.id.iv_information_img, item.getUrl());
            }
        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, schoolListEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        //学校详情  传id
        Bundle bundle = new Bundle();
        // The id goes under "value_1", the key SchoolDetailsActivity reads in its init.
        bundle.putString("value_1", item.getId());
        startActivity(SchoolDetailsActivity.class, bundle);
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().schoolList(page, latitude + "", longitude + "", "")
                .compose(this.<List<schoolListEntity>>bindLifeCycle())
                .subscribe(new AbsAPICallback<List<schoolListEntity>>() {
                    @Override
                    public void onNext(List<schoolListEntity> schoolListEntities) {
                        // Page 1 clears the list and notifies at once, so rows from the earlier
                        // load vanish before the new page is added.
                        if (page == 1) {
                            mItems.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        mItems.addAll(schoolListEntities);
                        // refreshComplete(true) is called on both success and error, so the
                        // refresh indicator stops either way.
                        refreshComplete(true);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        refreshComplete(true);
                    }
                });
    }

    @Override
    protected String getTitleText() {
        return "附近学校";
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

}
