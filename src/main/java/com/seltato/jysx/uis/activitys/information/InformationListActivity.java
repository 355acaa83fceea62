/*
 * Shows a paged list of information entries, filtered by label chips and sorted by one of three
 * tabs. On start it fetches label categories, adds a leading "全部" chip to each, preselects the
 * chip whose id came in the intent, then loads page 1. Each chip or tab change rebuilds the
 * comma-joined id filter in allIds, resets mCurrPage to 1 and reloads through loadData. Category
 * rows and chip adapters share the entity objects in educationPhasedata, and two maps keyed by
 * category row let a chip click refresh and scroll its own row. Returning from an entry's details
 * with RESULT_OK bumps that row's reading count locally.
 */
package com.seltato.jysx.uis.activitys.information;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.AllInformationEntity;
import com.seltato.jysx.entitys.MylabelEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class InformationListActivity extends BaseStateRefreshingLoadingActivity<AllInformationEntity> {

    /**
     * Label categories shown as rows; the chip selection state read by setAllIds lives in these
     * objects.
     */
    List<MylabelEntity> educationPhasedata = new ArrayList<>();
    /**
     * Starting backing list for each chip adapter; every bind replaces it with the category's own
     * list through setmItems.
     */
    List<MylabelEntity.ListBean> childlabel = new ArrayList<>();
    MultiItemTypeAdapter<MylabelEntity> adapteralllaber;
    /**
     * Holds whichever chip adapter was created last; the adapter for each row is kept in
     * multiItemTypeAdapterMap.
     */
    MultiItemTypeAdapter<MylabelEntity.ListBean> childadapter;
    /**
     * Label id from intent extra value_1; the chip with this id is preselected when the labels
     * arrive.
     */
    private String index;
    @BindView(R.id.tv_recommended)
    TextView tvRecommended;
    @BindView(R.id.tv_most_learning)
    TextView tvMostLearning;
    @BindView(R.id.tv_releases)
    TextView tvReleases;
    @BindView(R.id.iv_empy)
    ImageView ivEmpy;
    @BindView(R.id.rl_all_label)
    RecyclerView rlAllLabel;

    @Override
    public int getContentViewId() {
        return R.layout.activity_history_list;
    }

    /**
     * Sort type sent to allInformation: 1 recommended, 2 most learned, 3 newest. 3 is the default
     * and matches the tab selected in init.
     */
    private int type = 3;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtil.setEngrossedAndBreak(this);
        tvReleases.setSelected(true);
        index = getIntent().getStringExtra("value_1");
        // Starts the label request; its callback refreshes adapteralllaber, assigned a few lines
        // below, and then issues the first loadData.
        getdatas();
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(RecyclerView.VERTICAL);
        rlAllLabel.setLayoutManager(ms);
        adapteralllaber = getAllLabelAdapter();
        rlAllLabel.setAdapter(adapteralllaber);

        // Nested scrolling is turned off for both lists, so neither dispatches nested scroll
        // events to a parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        rlAllLabel.setNestedScrollingEnabled(false);

    }

    @Override
    protected MultiItemTypeAdapter<AllInformationEntity> getAdapter() {
        // Binds each entry's title, reading count, image and creation time, plus a horizontal
        // strip of its labels.
        return new BaseAdapter<AllInformationEntity>(this, R.layout.information_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, AllInformationEntity
                    item, final int position) {
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_reading, item.getReadingQuantity() + "");
                holder.setImage(R.id.iv_information_img, item.getImg());
                holder.setText(R.id.tv_creat_time, item.getCreateTime());
                RecyclerView labelLayout = (RecyclerView) holder.getView(R.id.labelList);
                MultiItemTypeAdapter<String> childAdapter = getChildAdapter();
                List<String> lableList = item.getLableList();
                // At most four labels are shown; for example, six labels display only the first
                // four.
                if (lableList.size() > 4) {
                    lableList = lableList.subList(0, 4);
                }
                childAdapter.setmItems(lableList);
                labelLayout.setAdapter(childAdapter);
                labelLayout.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                // Tapping a label opens the same details screen as tapping the row, passing id and
                // row position but not the image.
                childAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object items, int positions) {

                        Intent intent = new Intent(InformationListActivity.this, InformationDetailsActivity.class);
                        intent.putExtra("value_1", item.getId());
                        intent.putExtra("value_2", position);
                        startActivityForResult(intent, 0);
                    }
                });
            }
        };
    }

    /**
     * A fresh label adapter is built for each bound row; it starts empty until setmItems supplies
     * the labels.
     */
    private MultiItemTypeAdapter<String> getChildAdapter() {
        return new BaseAdapter<String>(this, R.layout.item_information, new ArrayList<>()) {
            @Override
            protected void convert(CommonHolder holder, String item, int holderPosition) {
                holder.setText(R.id.tv_education_phase, item);
            }
        };
    }

    /**
     * The row position goes out as value_2 and is read back from the result in onActivityResult.
     * Request code 0 is the code that method checks.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, AllInformationEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        Intent intent = new Intent(this, InformationDetailsActivity.class);
        intent.putExtra("value_1", item.getId());
        intent.putExtra("value_2", position);
        intent.putExtra("value_3", item.getImg());
        startActivityForResult(intent, 0);
    }

    @Override
    protected void loadData(final int page) {
        Gson gson = new Gson();
        mLayoutRefresh.setRefreshing(true);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody allids = RequestBody.create(JSON, gson.toJson(allIds));
        // The filter is allIds joined with commas; for example, ids a and b become "a,b".
        String ids = Joiner.on(",").join(allIds);
        NetService.getInstance().allInformation(ids, type, page)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<List<AllInformationEntity>>() {
                    @Override
                    public void onNext(List<AllInformationEntity> historyTrueTopicEntities) {
                        mLayoutRefresh.setRefreshing(false);
                        // Page 1 replaces the list. An empty first page shows the empty image and
                        // returns before the load-more flag is set.
                        if (page == 1) {
                            mItems.clear();
                            if (historyTrueTopicEntities.size() == 0) {
                                ivEmpy.setVisibility(View.VISIBLE);
                                stateLayout.showContentView();
                                mAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        ivEmpy.setVisibility(View.GONE);
                        mItems.addAll(historyTrueTopicEntities);
                        refreshComplete(true);
                        stateLayout.showContentView();
                        // The count 15 decides the load-more flag: a batch of 14 passes false,
                        // while 15 or more passes true.
                        if (historyTrueTopicEntities.size() < 15) {
                            mSwipeRefreshHelper.loadMoreComplete(false);
                        } else {
                            mSwipeRefreshHelper.loadMoreComplete(true);
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        mLayoutRefresh.setRefreshing(false);
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    @Override
    protected String getTitleText() {
        return "全部";
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    /**
     * Each category row gets its own horizontal chip list over the category's list. The row's
     * adapter and RecyclerView are stored under the row position, which matches the category index
     * that getdatas writes into each chip's position field.
     */
    protected MultiItemTypeAdapter<MylabelEntity> getAllLabelAdapter() {
        return new BaseAdapter<MylabelEntity>(this, R.layout.all_laber_item, educationPhasedata) {
            @Override
            protected void convert(CommonHolder holder, MylabelEntity item, int position) {
                // Categories with no chips are left unbound; getdatas adds a 全部 chip to every
                // category before the rows are refreshed.
                if (item.getList() != null && item.getList().size() != 0) {
                    RecyclerView allAlber = (RecyclerView) holder.getView(R.id.rl_all_albel);
                    TextView tvLabelTitle = (TextView) holder.getView(R.id.tv_label_title);
                    tvLabelTitle.setText(item.getCategoryName());
                    LinearLayoutManager ms = new LinearLayoutManager(InformationListActivity.this);
                    ms.setOrientation(LinearLayoutManager.HORIZONTAL);
                    allAlber.setLayoutManager(ms);
                    childadapter = getchildlabeladapter();
                    allAlber.setAdapter(childadapter);
                    childadapter.setmItems(item.getList());
                    childadapter.notifyDataSetChanged();
                    multiItemTypeAdapterMap.put(position, childadapter);
                    multiItemTypeRecyclerViewMap.put(position, allAlber);
                }
            }
        };
    }

    /**
     * Chips act as a single choice within a category. Tapping an unchosen chip clears the
     * category, selects that chip, then either selects 全部 (chip 0) or checks the category, and
     * reloads from page 1. Tapping an already chosen chip does nothing.
     */
    protected MultiItemTypeAdapter<MylabelEntity.ListBean> getchildlabeladapter() {
        return new BaseAdapter<MylabelEntity.ListBean>(this, R.layout.tag_chooses_item, childlabel) {
            @Override
            protected void convert(CommonHolder holder, MylabelEntity.ListBean item, int position) {
                holder.setText(R.id.tv_price_intervals, item.getName());
                if (item.isChoosed()) {
                    holder.getView(R.id.tv_price_intervals).setSelected(true);
                } else {
                    holder.getView(R.id.tv_price_intervals).setSelected(false);
                }
                holder.getView(R.id.tv_price_intervals).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!item.isChoosed()) {
                            // Clears every chip in the tapped chip's category, which is found
                            // through the chip's position field.
                            for (int i = 0; i < multiItemTypeAdapterMap.get(item.getPosition()).getItems().size(); i++) {
                                multiItemTypeAdapterMap.get(item.getPosition()).getItems().get(i).setChoosed(false);
                            }
                            item.setChoosed(true);
                            // Here position is the chip's index within its row; index 0 is the 全部
                            // chip added in getdatas.
                            if (position == 0)
                                allSelect(item.getPosition());
                            else
                                isItemAllSelect(item.getPosition());
                            // When the row's adapter is known, only that chip row is redrawn and
                            // scrolled to the tapped chip; otherwise the whole category list is
                            // redrawn.
                            if (multiItemTypeAdapterMap.containsKey(item.getPosition())) {
                                MultiItemTypeAdapter<MylabelEntity.ListBean> listBeanMultiItemTypeAdapter = multiItemTypeAdapterMap.get(item.getPosition());
                                if (listBeanMultiItemTypeAdapter != null) {
                                    RecyclerView recyclerView = multiItemTypeRecyclerViewMap.get(item.getPosition());
                                    if (recyclerView != null && item.isChoosed()) {
                                        recyclerView.scrollToPosition(position);
                                    }
                                    listBeanMultiItemTypeAdapter.notifyDataSetChanged();
                                } else {
                                    adapteralllaber.notifyDataSetChanged();
                                }
                            } else {
                                adapteralllaber.notifyDataSetChanged();
                            }
                        }

                    }
                });
            }
        };
    }

    /**
     * Ids of the chosen specific chips across all categories, sent comma-joined as the list
     * filter.
     */
    private List<String> allIds = new ArrayList<>();

    /**
     * Keyed by category row position, as recorded when each row is bound.
     */
    private Map<Integer, MultiItemTypeAdapter<MylabelEntity.ListBean>> multiItemTypeAdapterMap =new HashMap<>();
    private Map<Integer,RecyclerView> multiItemTypeRecyclerViewMap =new HashMap<>();
    public void getdatas() {
        NetService.getInstance().selectlebelList(1).compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<List<MylabelEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<MylabelEntity> mylabelEntities) {
                        // allIds is cleared first so that the preselection below rebuilds it from
                        // scratch.
                        allIds.clear();
                        if (mylabelEntities != null && mylabelEntities.size() != 0) {
                            // The category references are added before the loop, so the chip
                            // changes below are also seen through educationPhasedata.
                            educationPhasedata.addAll(mylabelEntities);
                            for (int i = 0; i < mylabelEntities.size(); i++) {
                                // Every category gets a leading, chosen 全部 chip built with its
                                // category index i.
                                mylabelEntities.get(i).getList().add(0, new MylabelEntity.ListBean("全部", true,i));
                                for (int j = 0; j < mylabelEntities.get(i).getList().size(); j++) {
                                    mylabelEntities.get(i).getList().get(j).setPosition(i);
                                    // A chip is preselected when its id equals index and it is not
                                    // named 其他; then 全部 is replaced by an unchosen copy. Example:
                                    // if index matches chip X in category 1, X ends up chosen, its
                                    // id is in allIds, and category 1's chip 0 is unchosen.
                                    if (mylabelEntities.get(i).getList().get(j).getId() != null && mylabelEntities.get(i).getList().get(j).getId().equals(index) && !mylabelEntities.get(i).getList().get(j).getName().equals("其他")) {
                                        mylabelEntities.get(i).getList().get(j).setChoosed(true);
                                        allIds.add(mylabelEntities.get(i).getList().get(j).getId());
                                        mylabelEntities.get(i).getList().set(0, new MylabelEntity.ListBean("全部", false,i));
                                    }
                                }
                            }
                        }
                        adapteralllaber.notifyDataSetChanged();
                        // The first list load waits for the labels, so the preselected id is
                        // already in the filter.
                        loadData(mCurrPage);
                    }
                });
    }

    @OnClick({R.id.tv_recommended, R.id.tv_most_learning, R.id.tv_releases})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each tab sets the sort type, resets to page 1 and reloads, selecting its own text view
        // and deselecting the other two.
        switch (view.getId()) {
            case R.id.tv_recommended:  //推荐学习
                type = 1;
                mCurrPage = 1;
                tvRecommended.setSelected(true);
                tvMostLearning.setSelected(false);
                tvReleases.setSelected(false);
                loadData(mCurrPage);
                break;
            case R.id.tv_most_learning:   //最多学习
                type = 2;
                mCurrPage = 1;
                tvRecommended.setSelected(false);
                tvMostLearning.setSelected(true);
                tvReleases.setSelected(false);
                loadData(mCurrPage);
                break;
            case R.id.tv_releases:   //最新发布
                type = 3;
                mCurrPage = 1;
                tvRecommended.setSelected(false);
                tvMostLearning.setSelected(false);
                tvReleases.setSelected(true);
                loadData(mCurrPage);
                break;
        }
    }


    //选中该分类的“全部”
    private void allSelect(int position) {
        // Makes 全部 the only chosen chip in the category at position, then rebuilds the filter and
        // reloads from page 1.
        for (int i = 0; i < educationPhasedata.get(position).getList().size(); i++) {
            if (i == 0) {
                educationPhasedata.get(position).getList().get(0).setChoosed(true);
            } else {
                educationPhasedata.get(position).getList().get(i).setChoosed(false);
            }
        }
        setAllIds();
        mCurrPage = 1;
        loadData(mCurrPage);
    }

    /**
     * Result of the last scan in isItemAllSelect; it is true only when that scan found no unchosen
     * specific chip.
     */
    private boolean isall = false;

    /**
     * Scans the specific chips from index 1; at the first unchosen one it unchooses 全部 and stops.
     * If all are chosen, the category collapses back to just 全部. Example: in [全部, A], tapping A
     * leaves every specific chip chosen, so 全部 becomes chosen and A unchosen. In [全部, A, B], the
     * scan stops at B and A stays chosen alone.
     */
    private void isItemAllSelect(int position) {
        for (int i = 0; i < educationPhasedata.get(position).getList().size(); i++) {
            if (i == 0)
                continue;
            if (!educationPhasedata.get(position).getList().get(i).isChoosed()) {
                educationPhasedata.get(position).getList().get(0).setChoosed(false);
                educationPhasedata.get(position).getList().get(i).setChoosed(false);
                isall = false;
                break;
            } else {
                educationPhasedata.get(position).getList().get(0).setChoosed(true);
                educationPhasedata.get(position).getList().get(i).setChoosed(true);
                isall = true;
            }
        }
        if (isall) {
            for (int i = 0; i < educationPhasedata.get(position).getList().size(); i++) {
                if (i == 0) {
                    educationPhasedata.get(position).getList().get(0).setChoosed(true);
                } else {
                    educationPhasedata.get(position).getList().get(i).setChoosed(false);
                }
            }
        }
        setAllIds();
        mCurrPage = 1;
        loadData(mCurrPage);
    }

    /**
     * A category whose 全部 chip is chosen adds no ids, because the check on chip 0 skips every j.
     * Example: [全部 chosen, A, B] and [全部, C chosen, D] give allIds = [C's id].
     */
    private void setAllIds() {
        allIds.clear();
        for (int i = 0; i < educationPhasedata.size(); i++) {
            for (int j = 0; j < educationPhasedata.get(i).getList().size(); j++) {
                if (educationPhasedata.get(i).getList().get(0).isChoosed()) {
                 continue;
                }
                if (educationPhasedata.get(i).getList().get(j).isChoosed()) {
                    allIds.add(educationPhasedata.get(i).getList().get(j).getId());
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 0 with RESULT_OK count, and a returned position of -1
        // means no row. Example: pos 2 with reading count 10 becomes 11 without a reload.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            int pos = data.getIntExtra("value_2", -1);
            if (pos != -1) {
                mItems.get(pos).setReadingQuantity(mItems.get(pos).getReadingQuantity() + 1);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
