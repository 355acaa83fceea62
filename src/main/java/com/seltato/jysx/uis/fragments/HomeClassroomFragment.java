/*
 * Shows a paged list of parent classes, filtered by chosen tags and ordered by a chosen sort. A
 * vertical list of tag categories (rlAllLabel) holds one horizontal row of tag chips per category,
 * and each chip records the index of its category. Chip clicks update the chosen flags in
 * educationPhasedata, rebuild allIds and reload page one; loadData sends allIds joined by commas,
 * together with type and page, to classroomList. A first-page load with isrefreshlable set also
 * refetches the categories through getdatas, which puts a preselected all-chip at the front of
 * each category.
 */
package com.seltato.jysx.uis.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.MylabelEntity;
import com.seltato.jysx.entitys.classroomListEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.classroom.ClassRoomActivity;
import com.seltato.jysx.uis.activitys.classroom.MyClassRoomActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeClassroomFragment extends BaseRefreshLoadingFragment<classroomListEntity> {

    @BindView(R.id.rl_all_label)
    RecyclerView rlAllLabel;

    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    @BindView(R.id.tv_recommended)
    TextView tvRecommended;
    @BindView(R.id.tv_most_learning)
    TextView tvMostLearning;
    @BindView(R.id.tv_releases)
    TextView tvReleases;


    /**
     * Backs adapteralllaber; getdatas refills this same list in place, so the adapter keeps its
     * reference.
     */
    List<MylabelEntity> educationPhasedata = new ArrayList<>();
    /**
     * Only the starting data of each chip adapter; each category row then gives its adapter the
     * category's own chip list through setmItems.
     */
    List<MylabelEntity.ListBean> childlabel = new ArrayList<>();
    /**
     * Starts at 3, matching tvReleases being selected in init.
     */
    private int type = 3;//1
    // 推荐 2 最多学习 3 最新发布

    private List<String> allIds = new ArrayList<>();
    /**
     * Set by isItemAllSelect during its scan and read right after it in the same call.
     */
    private boolean isall = false;
    /**
     * When true, loadData also refetches the tag categories, which resets every category to "全部".
     * Tag clicks and sort switches set it false first so the current choice survives. Every reply
     * sets it back to true, so pull-to-refresh and a first-page retry reload the tags and clear the
     * chosen ids. Later pages keep them.
     */
    private boolean isrefreshlable = true;
    /**
     * Outer adapter with one row per category.
     */
    MultiItemTypeAdapter<MylabelEntity> adapteralllaber;

    /**
     * Holds the chip adapter created most recently; each bound category row overwrites it.
     */
    MultiItemTypeAdapter<MylabelEntity.ListBean> childadapter;
    /**
     * Chip adapters and their RecyclerViews, keyed by category row position, so a chip click
     * reaches its own row through the category index stored on the chip; binding a row again
     * replaces its entries.
     */
    private Map<Integer, MultiItemTypeAdapter<MylabelEntity.ListBean>> multiItemTypeAdapterMap = new HashMap<>();
    private Map<Integer, RecyclerView> multiItemTypeRecyclerViewMap = new HashMap<>();

    @Override
    public int getContentViewId() {
        return R.layout.frgment_home_classroom;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // The retry action reloads mCurrPage, which is not always the first page.
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("加载中");
                loadData(mCurrPage);
            }
        });
        stateLayout.showProgressView();
        isshowdivider = false;
        // Matches the starting type of 3.
        tvReleases.setSelected(true);


        LinearLayoutManager ms = new LinearLayoutManager(getContext());
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        rlAllLabel.setLayoutManager(ms);
        adapteralllaber = getAllLabelAdapter();
        rlAllLabel.setAdapter(adapteralllaber);

        mRecyclerView.setNestedScrollingEnabled(false);//RecyclerView不能独立滚动,由父布局接管
        rlAllLabel.setNestedScrollingEnabled(false);//RecyclerView不能独立滚动,由父布局接管


    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, classroomListEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        // The clicked class's id goes into the bundle under the key value_1.
        Bundle bundle = new Bundle();
        bundle.putString("value_1", item.getId());
        startActivity(ClassRoomActivity.class, bundle);

    }


    @Override
    protected MultiItemTypeAdapter<classroomListEntity> getAdapter() {
        // Rows are bound from mItems, which loadData fills; lesson and learner counts are shown
        // with a text suffix after the number.
        return new BaseAdapter<classroomListEntity>(getContext(), R.layout.classroom_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, classroomListEntity item, int position) {
                holder.setText(R.id.tv_classroom_title, item.getTitle());
                holder.setText(R.id.tv_classroom_text, item.getDescribe());
                holder.setText(R.id.tv_classroom_number, item.getCourseAmount() + "节课");
                holder.setText(R.id.tv_classroom_learningnumber, item.getStudyNumber() + "人已学习");
                holder.setImage(R.id.riv_classroom, item.getImg());

            }
        };
    }

    @Override
    protected void dealLeackCanary() {

    }

    @Override
    public String getPageName() {
        return "家长课堂";
    }

    @Override
    protected void loadData(final int page) {
        // Only a first-page load with the flag set drops the tag filter and refetches categories.
        // getdatas is asynchronous, so the list request below still goes out at once, with allIds
        // already cleared.
        if (isrefreshlable && page == FIRST_PAGE) {
            allIds.clear();
            getdatas();
        }
        Gson gson = new Gson();
        mLayoutRefresh.setRefreshing(true);
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(allIds));

        // Ids go out as one comma-joined string: ids "7" and "12" become "7,12".
        String ids = Joiner.on(",").join(allIds);
        NetService.getInstance()
                .classroomList(ids, type, page)
                .compose(this.bindLifeCycle())
                .subscribe(new AbsAPICallback<List<classroomListEntity>>() {
                    /**
                     * 成功回调方法
                     * @param classroomListEntities 数据对象
                     */
                    @Override
                    public void onNext(List<classroomListEntity> classroomListEntities) {
                        isrefreshlable = true;
                        mLayoutRefresh.setRefreshing(false);
                        // A null body changes nothing apart from the spinner stopping above; the
                        // list and the state view stay as they were.
                        if (classroomListEntities != null) {
                            // Page one replaces the list; later pages append to it.
                            if (page == FIRST_PAGE)
                                mItems.clear();
                            mItems.addAll(classroomListEntities);
                            refreshComplete(true);
                            stateLayout.showContentView();
                            // Fewer than 15 results means the last page, so load-more is turned
                            // off. A full page of 15 keeps it on, and the next request may then
                            // return 0 items.
                            if (classroomListEntities.size() < 15) {
                                mSwipeRefreshHelper.loadMoreComplete(false);

                            } else {
                                mSwipeRefreshHelper.loadMoreComplete(true);
                            }
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        isrefreshlable = true;
                        // The error view's retry action set in init reloads the current page.
                        refreshComplete(false);
                        stateLayout.showErrorView();
                    }
                });

    }

    protected MultiItemTypeAdapter<MylabelEntity> getAllLabelAdapter() {
        return new BaseAdapter<MylabelEntity>(getContext(), R.layout.all_laber_item, educationPhasedata) {
            @Override
            protected void convert(CommonHolder holder, final MylabelEntity item, int position) {
                // A category with a missing or empty chip list gets no title or chip row bound.
                if (item.getList() == null || item.getList().size() == 0) {
                    return;
                }
                RecyclerView allAlber = (RecyclerView) holder.getView(R.id.rl_all_albel);
                TextView tvLabelTitle = (TextView) holder.getView(R.id.tv_label_title);
                tvLabelTitle.setText(item.getCategoryName());
                LinearLayoutManager ms = new LinearLayoutManager(HomeClassroomFragment.this.getContext());
                ms.setOrientation(LinearLayoutManager.HORIZONTAL);
                allAlber.setLayoutManager(ms);
                // Each bind creates a new chip adapter and layout manager, then stores both under
                // this row position so chip clicks find them.
                childadapter = getchildlabeladapter();
                allAlber.setAdapter(childadapter);
                childadapter.setmItems(item.getList());
                childadapter.notifyDataSetChanged();
                multiItemTypeAdapterMap.put(position, childadapter);
                multiItemTypeRecyclerViewMap.put(position, allAlber);

            }
        };

    }

    protected MultiItemTypeAdapter<MylabelEntity.ListBean> getchildlabeladapter() {
        return new BaseAdapter<MylabelEntity.ListBean>(getContext(), R.layout.tag_chooses_item, childlabel) {
            @Override
            protected void convert(final CommonHolder holder, final MylabelEntity.ListBean item, final int position) {
                holder.setText(R.id.tv_price_intervals, item.getName());
                // The chip's selected state follows isChoosed, so its selected look mirrors the
                // model.
                if (item.isChoosed()) {
                    holder.getView(R.id.tv_price_intervals).setSelected(true);
                } else {
                    holder.getView(R.id.tv_price_intervals).setSelected(false);
                }
                holder.getView(R.id.tv_price_intervals).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a chip that is already chosen does nothing, so a chip cannot be
                        // turned off by tapping it again.
                        if (item.isChoosed()) {
                            return;
                        } else {

                            // Clears every chip in the tapped chip's category, found through the
                            // category index stored on the chip, so only the tapped chip stays
                            // chosen.
                            for (int i = 0; i < multiItemTypeAdapterMap.get(item.getPosition()).getItems().size(); i++) {
                                multiItemTypeAdapterMap.get(item.getPosition()).getItems().get(i).setChoosed(false);
                            }
                            item.setChoosed(true);
                            // position is the chip's index in its row; index 0 is the all-chip
                            // that getdatas puts first.
                            if (position == 0) {
                                allSelect(item.getPosition());
                            } else {
                                isItemAllSelect(item.getPosition());
                            }
                            // These run after the helpers above have already started the reload.
                            // Only the tapped row's adapter is refreshed, after scrolling its view
                            // to the tapped chip; the outer adapter is refreshed instead when no
                            // adapter is stored for that row.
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

    public void getdatas() {

        NetService.getInstance()
                .selectlebelList(4)
                .compose(this.bindLifeCycle())
                .subscribe(new AbsAPICallback<List<MylabelEntity>>() {
                    // Errors are ignored and the previous categories stay shown.
                    @Override
                    protected void onResultError(ApiException ex) {
                    }

                    @Override
                    public void onNext(List<MylabelEntity> mylabelEntities) {
                        // Cleared before the empty check, so a null or empty reply removes every
                        // category.
                        educationPhasedata.clear();
                        if (mylabelEntities == null|| mylabelEntities.size() == 0) {
                        } else {
                            // addAll adds the same category objects, so the chips changed in the
                            // loop below also change inside educationPhasedata.
                            educationPhasedata.addAll(mylabelEntities);
                            for (int i = 0; i < mylabelEntities.size(); i++) {
                                // prepend a preselected "all" entry to each category
                                mylabelEntities.get(i).getList().add(0, new MylabelEntity.ListBean("全部", true, i));
                                // Every chip, the new all-chip included, records category index i;
                                // chip clicks use it as the key into both maps and into
                                // educationPhasedata.
                                for (int j = 0; j < mylabelEntities.get(i).getList().size(); j++) {
                                    mylabelEntities.get(i).getList().get(j).setPosition(i);
                                }
                            }

                        }
                        // Binding the rows again rebuilds each chip adapter and refills both maps.
                        adapteralllaber.notifyDataSetChanged();
                    }
                });
    }

    @Override
    @OnClick({R.id.tv_my_course, R.id.tv_recommended, R.id.tv_most_learning, R.id.tv_releases})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_my_course:
                startActivity(MyClassRoomActivity.class);
                break;

            // Each sort button sets type to 1, 2 or 3 and marks only itself selected. It clears
            // isrefreshlable so the chosen tags survive, then reloads from the first page.
            case R.id.tv_recommended:
                type = 1;
                tvRecommended.setSelected(true);
                tvMostLearning.setSelected(false);
                tvReleases.setSelected(false);
                isrefreshlable = false;
                mCurrPage = FIRST_PAGE;
                loadData(mCurrPage);
                break;
            case R.id.tv_most_learning:
                type = 2;
                tvRecommended.setSelected(false);
                tvMostLearning.setSelected(true);
                tvReleases.setSelected(false);
                isrefreshlable = false;
                mCurrPage = FIRST_PAGE;
                loadData(mCurrPage);
                break;
            case R.id.tv_releases:
                type = 3;
                tvRecommended.setSelected(false);
                tvMostLearning.setSelected(false);
                tvReleases.setSelected(true);
                isrefreshlable = false;
                mCurrPage = FIRST_PAGE;
                loadData(mCurrPage);
                break;
        }

    }

    /**
     * Handles a tap on a category's all-chip: chooses index 0, clears the other chips, rebuilds
     * the ids and reloads page one while keeping the tag list.
     */
    private void allSelect(int position) {
        for (int i = 0; i < educationPhasedata.get(position).getList().size(); i++) {
            if (i == 0) {
                educationPhasedata.get(position).getList().get(0).setChoosed(true);
            } else {
                educationPhasedata.get(position).getList().get(i).setChoosed(false);
            }
        }
        setAllIds();
        isrefreshlable = false;
        mCurrPage = FIRST_PAGE;
        loadData(mCurrPage);
    }

    /**
     * Handles a tap on any other chip. The scan stops at the first unchosen chip after index 0,
     * clearing the all-chip. Since the click handler leaves one chip chosen, only a category with
     * a single real chip finishes the scan: [all, A] with A tapped sets isall, and the block below
     * moves the choice back to the all-chip.
     */
    private void isItemAllSelect(int position) {
        for (int i = 0; i < educationPhasedata.get(position).getList().size(); i++) {
            if (i == 0) {
                continue;
            } else {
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
        }

        // When every real chip in the category was chosen, the category falls back to its
        // all-chip.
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
        isrefreshlable = false;
        mCurrPage = FIRST_PAGE;
        loadData(mCurrPage);
    }

    /**
     * Collects the ids of chosen chips from each category whose all-chip is not chosen, so a
     * category showing its all-chip adds nothing. For example, [all chosen, A] and [all, B chosen,
     * C] give allIds holding only B's id.
     */
    private void setAllIds() {
        allIds.clear();
        for (int i = 0; i < educationPhasedata.size(); i++) {
            for (int j = 0; j < educationPhasedata.get(i).getList().size(); j++) {
                if (!educationPhasedata.get(i).getList().get(0).isChoosed()) {
                    if (educationPhasedata.get(i).getList().get(j).isChoosed()) {
                        allIds.add(educationPhasedata.get(i).getList().get(j).getId());
                    }
                }
            }
        }
    }
}
