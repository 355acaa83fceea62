/*
 * Shows one arts-specialty record, a StudentDsetailsEntity.DocumentArtsBean read from the intent
 * extra "value_1". The award name, level, category, issuing authority and time go into text views,
 * and the award images go into a horizontal strip. The image URLs come from one comma-separated
 * string, split into listdata, which is the list the adapter reads. Tapping an image opens
 * MImageViewerActivitys with the whole list and the tapped position.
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

public class DetailsArtActivity extends BaseHeaderActivity {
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
     * When the extra is missing this stays null; the text views then keep their layout values and
     * the image strip stays empty.
     */
    private StudentDsetailsEntity.DocumentArtsBean artsbean;
    MultiItemTypeAdapter<String> adapter;
    /**
     * The adapter is built on this list, so adding to it later needs notifyDataSetChanged.
     */
    ArrayList<String> listdata = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_details_art;
    }

    @Override
    public String getPageName() {
        // The page name is the header title text.
        return getTitleText();
    }

    @Override
    protected String getTitleText() {
        return "艺术特长";
    }

    /**
     * Left empty; all view setup happens in init.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Sets dark status-bar icons and lets the layout adjust for the soft keyboard through
        // ImmersionBar.
        ImmersionBar.with(this).keyboardEnable(true)
                .statusBarDarkFont(true).init();
        artsbean = (StudentDsetailsEntity.DocumentArtsBean) getIntent().getSerializableExtra("value_1");

        LinearLayoutManager huojianglm = new LinearLayoutManager(this);
        huojianglm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvImg.setLayoutManager(huojianglm);
        adapter = huojiagnggetadatper();
        rvImg.setAdapter(adapter);


        // The viewer gets the full URL list plus the tapped index, so it can open on that image
        // and page through the rest.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                Intent intent = new Intent(DetailsArtActivity.this, MImageViewerActivitys.class);
                intent.putStringArrayListExtra("param_list_image_data", listdata);
                intent.putExtra("param_int_image_position", position);
                startActivity(intent);
            }
        });
        if (artsbean != null) {
            etPrizeName.setText(artsbean.getAwardName());
            tvPrizeLevel.setText(artsbean.getAwardLevel());
            tvPrizeType.setText(artsbean.getAwardCategory());
            etIssuedUnit.setText(artsbean.getIssuingAuthority());
            tvWinningTime.setText(artsbean.getAwardTime());
            if (artsbean.getAwardImg() != null) {
                // Each comma separates one URL, e.g. "a.jpg,b.jpg" gives two images; an empty
                // string gives one empty entry.
                String[] pics = artsbean.getAwardImg().split(",");
                // subList(0, pics.length) covers the whole array, so every split entry is added.
                listdata.addAll(Arrays.asList(pics).subList(0, pics.length));
                // The adapter already exists and shares listdata, so it must be told about the new
                // entries.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds each URL string from listdata into riv_winning1 in the ing_item layout.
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
