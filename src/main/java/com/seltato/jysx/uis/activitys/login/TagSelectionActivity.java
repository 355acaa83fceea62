/*
 * Lets the user pick interest labels grouped by category and submits the chosen ids. getdatas
 * loads categories into allAbel. The outer adapter draws one row per category, each with its own
 * wrapping flexbox list of labels. Choices are stored on the ListBean objects inside allAbel, so
 * they survive row rebinding, and submet reads them back from there. The value_1 extra sets the
 * mode: 1 is the first-time flow with a skip button; after submit, 2 returns RESULT_OK to the
 * caller, while other values open MainActivity.
 */
package com.seltato.jysx.uis.activitys.login;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.MylabelEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.MainActivity;
import com.seltato.jysx.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TagSelectionActivity extends BaseActivity {
    @BindView(R.id.iv_skip)
    TextView ivSkip;
    @BindView(R.id.rl_alllabel)
    RecyclerView rlAlllabel;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.pre_back)
    ImageView preBack;
    @BindView(R.id.tv_lable)
    TextView tvLable;

    /**
     * Outer list adapter; one row per category in allAbel.
     */
    MultiItemTypeAdapter<MylabelEntity> adapter;
    /**
     * Reassigned each time an outer row binds, so it refers only to the most recently bound row's
     * adapter.
     */
    MultiItemTypeAdapter<MylabelEntity.ListBean> childadapter;

    /**
     * Filled once by getdatas and read by both the outer adapter and submet.
     */
    List<MylabelEntity> allAbel = new ArrayList<>();
    /**
     * Initial backing list for each child adapter; setmItems then replaces it with the category's
     * own list.
     */
    List<MylabelEntity.ListBean> childlabel = new ArrayList<>();

    /**
     * -1 when the extra is missing; 1 means first-time entry and 2 means the caller expects a
     * result.
     */
    private int jumpType; //进入来源
    /**
     * Rebuilt from scratch on every submit.
     */
    private List<String> labelids = new ArrayList<>();


    @Override
    public int getContentViewId() {
        return R.layout.activity_tag_selection;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setEngrossed(this);
        jumpType = getIntent().getIntExtra("value_1", -1);
        // Any value other than 1, including the default -1, shows the back-button layout with "确定"
        // and no skip.
        if (jumpType != 1) {
            ivSkip.setVisibility(View.GONE);
            tvNextStep.setText("确定");
            preBack.setVisibility(View.VISIBLE);
            tvLable.setText("完善个人资料");
        } else {
            ivSkip.setVisibility(View.VISIBLE);
            tvNextStep.setText("下一步");
            preBack.setVisibility(View.GONE);
            tvLable.setText("请完善个人资料");
        }
        // The response callback calls adapter.notifyDataSetChanged, so adapter has to be set
        // before the result is delivered; it is assigned just below.
        getdatas();
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        rlAlllabel.setLayoutManager(ms);
        adapter = getadapter();
        rlAlllabel.setAdapter(adapter);
    }

    protected MultiItemTypeAdapter<MylabelEntity> getadapter() {

        return new BaseAdapter<MylabelEntity>(this, R.layout.label_choose_item, allAbel) {

            @Override
            protected void convert(CommonHolder holder, final MylabelEntity labelEntity, int i) {
                holder.setText(R.id.tv_title, labelEntity.getCategoryName());
                // An empty or null category clears the recycled row's adapter, so labels from a
                // previously bound category are not shown.
                if (labelEntity.getList() == null || labelEntity.getList().size() == 0) {
                    RecyclerView emptyChildLabel = holder.getView(R.id.rl_child_label);
                    emptyChildLabel.setAdapter(null);
                    return;
                }

                // Labels flow left to right, wrap onto new lines, and are packed to the start of
                // each line.
                FlexboxLayoutManager flexboxLayoutManager1 = new FlexboxLayoutManager(TagSelectionActivity.this);
                //自动换行
                flexboxLayoutManager1.setFlexWrap(FlexWrap.WRAP);
                //水平方向
                flexboxLayoutManager1.setFlexDirection(FlexDirection.ROW);
                //交叉轴对齐方式
                flexboxLayoutManager1.setAlignItems(AlignItems.STRETCH);
                //主轴对齐方式
                flexboxLayoutManager1.setJustifyContent(JustifyContent.FLEX_START);

                RecyclerView rlChildLabel = holder.getView(R.id.rl_child_label);
                rlChildLabel.setLayoutManager(flexboxLayoutManager1);
                // Each bind makes a fresh child adapter over the category's own ListBean objects,
                // so toggling a label changes the entity in allAbel directly.
                childadapter = getChildLabelAdapter();
                rlChildLabel.setAdapter(childadapter);
                childadapter.setmItems(labelEntity.getList());
                childadapter.notifyDataSetChanged();
            }
        };

    }

    protected MultiItemTypeAdapter<MylabelEntity.ListBean> getChildLabelAdapter() {

        return new BaseAdapter<MylabelEntity.ListBean>(this, R.layout.tag_choose_item, childlabel) {

            @Override
            protected void convert(CommonHolder holder, final MylabelEntity.ListBean item, int position) {
                holder.setText(R.id.tv_price_interval, item.getName());
                // The check icon and the text's selected state both mirror isChoosed.
                if (item.isChoosed()) {
                    holder.getView(R.id.iv_icon_checkthe).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_price_interval).setSelected(true);
                } else {
                    holder.getView(R.id.iv_icon_checkthe).setVisibility(View.GONE);
                    holder.getView(R.id.tv_price_interval).setSelected(false);
                }
                holder.getView(R.id.tv_price_interval).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isChoosed()) {
                            item.setChoosed(false);
                        } else {
                            item.setChoosed(true);
                        }
                        // Notifies the outer adapter rather than the child one. All rows rebind
                        // and rebuild their child adapters from the updated flags.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };

    }






    @Override
    public String getPageName() {
        return "标签选择";
    }

    @Override
    @OnClick({R.id.iv_skip, R.id.tv_next_step, R.id.pre_back})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_next_step://绑定标签
                submet();
                break;
            case R.id.pre_back:
                finish();
                break;
            // Only visible in the first-time flow; it leaves without submitting anything.
            case R.id.iv_skip://第一次跳过
                startActivity(MainActivity.class);
                finish();
        }
    }

    private void submet() {
        showProgressDialog("正在提交");
        // Clearing first keeps a second tap from sending duplicate ids.
        labelids.clear();
        for (int i = 0; i < allAbel.size(); i++) {
            // Categories with a null list are skipped. For example, A{x chosen, y}, B null and C{z
            // chosen} produce ["x","z"].
            if (allAbel.get(i).getList() == null) {
                continue;
            }
            for (int j = 0; j < allAbel.get(i).getList().size(); j++) {
                if (allAbel.get(i).getList().get(j).isChoosed()) {
                    labelids.add(allAbel.get(i).getList().get(j).getId());
                }
            }
        }

        Gson gson = new Gson();
        // Gson serializes the id list as a JSON array of strings, sent as the body of labelSet.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(labelids));
        NetService.getInstance()
                .labelSet(body)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<List<MylabelEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<MylabelEntity> mylabelEntities) {
                        hideProgress();
                        showToast("设定成功");
                        // jumpType 2 hands RESULT_OK back to the opening screen. Any other value,
                        // 1 or -1, opens MainActivity before finishing.
                        if (jumpType != 2) {
                            startActivity(MainActivity.class);
                        } else {
                            setResult(RESULT_OK);
                        }
                        finish();
                    }
                });
    }

    public void getdatas() {
        showProgressDialog("正在获取数据");
        NetService.getInstance()
                .mylabel()
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<List<MylabelEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<MylabelEntity> mylabelEntities) {
                        hideProgress();
                        // A null or empty response leaves allAbel as it is; the adapter is
                        // notified either way.
                        if (mylabelEntities != null && mylabelEntities.size() != 0) {
                            allAbel.addAll(mylabelEntities);
                        }
                        adapter.notifyDataSetChanged();
                    }

                });
    }
}
