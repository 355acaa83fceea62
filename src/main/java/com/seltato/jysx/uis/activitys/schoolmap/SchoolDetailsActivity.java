/*
 * Shows one school's details. init takes the school id from the intent extra "value_1" and sets up
 * a two-column grid, and onRefresh fetches the details for that id through NetService, tied to the
 * activity lifecycle by bindLifeCycle. On success setdata fills the text and image views, and the
 * lotterywhere strings replace the grid's list. A null result shows the empty view, and an API
 * error shows a toast and the error view.
 */
package com.seltato.jysx.uis.activitys.schoolmap;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.SchoolDetailsEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.RoundImageView;
import com.seltato.jysx.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

//学校详情
public class SchoolDetailsActivity extends BaseStateRefreshingActivity {
    @BindView(R.id.iv_information_img)
    RoundImageView ivInformationImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_known)
    TextView tvKnown;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_zip_code)
    TextView tvZipCode;
    @BindView(R.id.is_foreign_language)
    TextView isForeignLanguage;
    @BindView(R.id.tv_url)
    TextView tvUrl;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.rl_lottery_where)
    RecyclerView rlLotteryWhere;
    /**
     * Built once in init over the data list; onRefresh refills data and then notifies this
     * adapter.
     */
    MultiItemTypeAdapter<String> adapter;
    /**
     * Cleared and refilled on each successful refresh, so entries from an earlier load do not pile
     * up.
     */
    List<String> data = new ArrayList<>();
    /**
     * Read from the intent in init and sent unchanged to schoolDetails, so a missing extra leaves
     * it null.
     */
    private String id;
    @BindView(R.id.tv_where)
    LinearLayout tvWhere;


    @Override
    public int getContentViewId() {
        return R.layout.activity_school_details;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtil.setEngrossedAndBreak(this);
        //学校id
        id = getIntent().getStringExtra("value_1");
        // Two columns, so the lotterywhere strings are laid out two per row.
        GridLayoutManager ms = new GridLayoutManager(this, 2);

        rlLotteryWhere.setLayoutManager(ms);

        adapter = getAdapter();
        rlLotteryWhere.setAdapter(adapter);
    }

    protected MultiItemTypeAdapter<String> getAdapter() {
        return new BaseAdapter<String>(this, R.layout.lottery_item, data) {
            @Override
            protected void convert(CommonHolder holder, String item, int position) {


                // Each grid cell shows one string as it is.
                holder.setText(R.id.tv_price_intervals, item.toString());
            }
        };

    }

    @Override
    public void onRefresh() {
        NetService.getInstance().schoolDetails(id)
                .compose(this.<SchoolDetailsEntity>bindLifeCycle())
                .subscribe(new AbsAPICallback<SchoolDetailsEntity>() {
                    @Override
                    public void onNext(SchoolDetailsEntity schoolDetailsEntity) {
                        // A null entity shows the empty view and leaves every field as it was.
                        if (schoolDetailsEntity == null) {
                            stateLayout.showEmptyView();
                        } else {
                            setdata(schoolDetailsEntity);
                            // The list is emptied before the null check, so a response without
                            // lotterywhere leaves the grid empty and hides its section instead of
                            // keeping old entries.
                            data.clear();
                            if (schoolDetailsEntity.getLotterywhere() != null) {
                                data.addAll(schoolDetailsEntity.getLotterywhere());
                                tvWhere.setVisibility(View.VISIBLE);
                            } else {
                                tvWhere.setVisibility(View.GONE);
                            }
                            // A single full notify covers both the refilled case and the emptied
                            // case.
                            adapter.notifyDataSetChanged();

                            // The content view is shown only after the data and visibility are
                            // set, so the page appears already filled.
                            refreshComplete();
                            stateLayout.showContentView();
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        stateLayout.showErrorView();
                    }
                });
    }

    @Override
    protected String getTitleText() {
        return "学校详情";
    }

    @Override
    public String getPageName() {
        // The page name is the same fixed string as the title.
        return getTitleText();
    }

    /**
     * Expects a non-null entity; onNext calls this only in its non-null branch.
     */
    public void setdata(SchoolDetailsEntity data) {
        GlideUtils.loadImage(this, data.getImage(), ivInformationImg);
        tvName.setText(data.getTitle());
        tvKnown.setText(data.getCommonlyknown());
        tvCategory.setText(data.getClassification());
        tvZipCode.setText(data.getZipcode());
        // Only the value 1 selects the first label; 0 or any other number selects the second.
        if (data.getIsforeign() == 1) {
            isForeignLanguage.setText("是外国语学校");
        } else {
            isForeignLanguage.setText("不是外国语学校");
        }
        tvUrl.setText(data.getUrl());
        tvIntroduction.setText(data.getIntroduction());
        tvCost.setText(data.getCost());
        tvLevel.setText(data.getArrangeStr());
    }
}
