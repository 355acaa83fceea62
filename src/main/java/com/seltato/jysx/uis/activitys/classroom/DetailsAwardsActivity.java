/*
 * Shows one award record, a StudentDsetailsEntity.DocumentAwardsBean from the intent extra
 * "value_1". Its name, level, category, issuing authority and time fill text views, and its images
 * fill a horizontal strip. The comma-separated image string is split into listdata, which the
 * adapter shares. Tapping an image opens MImageViewerActivitys with every URL and the tapped
 * position.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.StudentDsetailsEntity;
import com.seltato.jysx.utils.MImageViewerActivitys;

import java.util.ArrayList;
import java.util.Arrays;

public class DetailsAwardsActivity extends BaseHeaderActivity {
    @BindView(R.id.et_prize_name)
    TextView etPrizeName;
    @BindView(R.id.tv_prize_level)
    TextView tvPrizeLevel;
    @BindView(R.id.tv_prize_type)
    TextView tvPrizeType;
    @BindView(R.id.et_issued_unit)
    TextView etIssuedUnit;
    @BindView(R.id.tv_winning_time)
    TextView tvWinningTime;

    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    /**
     * When no bean is passed this is null; the text views then keep their layout values and no
     * images are listed.
     */
    private StudentDsetailsEntity.DocumentAwardsBean awarbean;

    MultiItemTypeAdapter<String> adapter;
    /**
     * The same list backs the adapter, so entries added later are shown only after
     * notifyDataSetChanged.
     */
    ArrayList<String> listdata = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_details_awards;
    }

    @Override
    public String getPageName() {
        // The page name reuses the header title.
        return getTitleText();
    }

    @Override
    protected String getTitleText() {
        return "获奖情况";
    }

    /**
     * Left empty; the views are set up in init.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // ImmersionBar gives a dark status-bar font and keeps the layout adjustable when the soft
        // keyboard opens.
        ImmersionBar.with(this).keyboardEnable(true)
                .statusBarDarkFont(true).init();
        awarbean = (StudentDsetailsEntity.DocumentAwardsBean) getIntent().getSerializableExtra("value_1");

        LinearLayoutManager huojianglm = new LinearLayoutManager(this);
        huojianglm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvImg.setLayoutManager(huojianglm);
        adapter = huojiagnggetadatper();
        rvImg.setAdapter(adapter);


        // The raw listener ignores the item itself and uses the position as an index into
        // listdata.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                Intent intent = new Intent(DetailsAwardsActivity.this, MImageViewerActivitys.class);
                //设置图片列表
                intent.putStringArrayListExtra("param_list_image_data", listdata);
                //设置初始加载图片位置
                intent.putExtra("param_int_image_position", position);
                startActivity(intent);
            }
        });
        if (awarbean != null) {
            etPrizeName.setText(awarbean.getAwardName());
            tvPrizeLevel.setText(awarbean.getAwardLevel());
            tvPrizeType.setText(awarbean.getAwardCategory());
            etIssuedUnit.setText(awarbean.getIssuingAuthority());
            tvWinningTime.setText(awarbean.getAwardTime());
            if (awarbean.getAwardImg() != null) {
                // The string is split on commas, e.g. "x.png,y.png,z.png" gives three images; an
                // empty string still gives one empty entry.
                String[] pics = awarbean.getAwardImg().split(",");
                // The subList runs from 0 to pics.length, which is the whole array.
                listdata.addAll(Arrays.asList(pics).subList(0, pics.length));
                // The adapter was attached earlier with listdata, so it is refreshed once the URLs
                // are in.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Loads each URL from listdata into riv_winning1 of ing_item, the same row layout the arts
     * screen uses.
     */
    protected MultiItemTypeAdapter<String> huojiagnggetadatper() {
        return new BaseAdapter<String>(this, R.layout.ing_item, listdata) {
            @Override
            protected void convert(CommonHolder holder, String item, int position) {
                holder.setImage(R.id.riv_winning1, item);
            }

        };
    }
}
