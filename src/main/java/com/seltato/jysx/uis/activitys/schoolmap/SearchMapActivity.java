/*
 * Searches schools by query near a point and reports the chosen one over EventBus. Until a query
 * is entered, loadData does nothing and the screen shows saved search history from SaveRecordUtil.
 * search can start from the keyboard action or a history row; it stores the query, posts an
 * EventBusEntity with type 7777 and the query text, switches to the results panel and restarts
 * paging. Tapping a result posts that schoolListEntity on the default EventBus and closes the
 * activity. Emptying the search box, directly or with the cancel button, swaps the history panel
 * back in.
 */
package com.seltato.jysx.uis.activitys.schoolmap;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.eventbus.EventBusEntity;
import com.seltato.jysx.entitys.schoolListEntity;
import com.seltato.jysx.entitys.schoolMapEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.SaveRecordUtil;
import com.seltato.jysx.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchMapActivity extends BaseStateRefreshingLoadingActivity<schoolListEntity> {
    /**
     * Panel shown while no results are on screen; isShowResults swaps it with llSearchResults.
     */
    @BindView(R.id.ll_map_search)
    LinearLayout ll_map_search;
    /**
     * Read in init, with each defaulting to 1; both are sent with every page request.
     */
    private double longitude;
    private double latitude;
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.pre_right)
    ImageView preRight;
    @BindView(R.id.root_head)
    LinearLayout rootHead;
    /**
     * History as last read from storage; it is replaced and pushed to headLabelAdapter after every
     * save, delete or clear.
     */
    private List<String> mData;
    private MultiItemTypeAdapter<String> headLabelAdapter;
    @BindView(R.id.searchRecy)
    RecyclerView searchRecy;
    @BindView(R.id.ll_search_results)
    LinearLayout llSearchResults;
    @BindView(R.id.location_search)
    EditText location_search;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * The last query; it is empty until search runs, and while it is empty loadData sends no
     * request.
     */
    private String addressname = "";
    /**
     * Stays 0 until the first search sets it to 1; loadData returns early while it is 0.
     */
    private int type = 0;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtil.setEngrossedAndBreak(this);
        longitude = getIntent().getDoubleExtra("value_1", 1);
        latitude = getIntent().getDoubleExtra("value_2", 1);

        // Only afterTextChanged acts: once the box is empty, the results panel is hidden and the
        // history panel shown again, which is also how the cancel button returns to history.
        location_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (CommonUtil.getEditText(location_search).length() <= 0) {
                    isShowResults(llSearchResults, ll_map_search, false);
                }
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // History is read from the same file and key names that every save, delete and clear below
        // uses.
        mData = SaveRecordUtil.getSearchHistory("map_search_save_file_name", "map_search_save_history");

        headLabelAdapter = getHeadLabelAdapter(mData);
        // Vertical list, with one history entry per row.
        searchRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        searchRecy.setAdapter(headLabelAdapter);
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, schoolListEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        // Posts the tapped school object itself and then finishes this activity.
        EventBus.getDefault().post(item);
        SearchMapActivity.this.finish();

    }

    @Override
    protected MultiItemTypeAdapter<schoolListEntity> getAdapter() {
        return new BaseAdapter<schoolListEntity>(this, R.layout.school_list_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, schoolListEntity item, int position) {
                holder.setText(R.id.tv_name, item.getName());
                // Only distances above 1000 are divided by 1000 and shown with km; 1000 and below
                // keep the raw value with m.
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
                // Nature codes 1 to 4 each pick a label; any other code keeps the default unknown
                // label.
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
                holder.setText(R.id.tv_phone, "电话：" + item.getPhone());
                holder.setText(R.id.tv_address, "地址：" + item.getAddress());

                holder.setImage(R.id.iv_information_img, item.getUrl());
            }
        };
    }

    @Override
    protected void loadData(final int page) {
        // Both guards must pass, a non-empty query and at least one search run, so any loadData
        // call before the first search returns without a request.
        if (!CommonUtil.isEmpty(addressname)) {
            if (type == 0) {
                return;
            }
            NetService.getInstance().schoolList(page, latitude + "", longitude + "", addressname)
                    .compose(this.<List<schoolListEntity>>bindLifeCycle())
                    .subscribe(new AbsAPICallback<List<schoolListEntity>>() {
                        @Override
                        public void onNext(List<schoolListEntity> schoolListEntities) {
                            // A null list is ignored. An empty list shows the empty view only when
                            // nothing is shown yet.
                            if (schoolListEntities != null) {

                                // Clearing on page 1 comes before the empty check: a new query
                                // with no hits shows the empty view, while an empty later page,
                                // say page 2 with ten rows already shown, adds nothing and keeps
                                // those rows.
                                if (page == 1) {
                                    mItems.clear();
                                }
                                if (schoolListEntities.size() == 0 && mItems.isEmpty()) {
                                    refreshComplete(true);
                                    stateLayout.showEmptyView();
                                } else {
                                    mItems.addAll(schoolListEntities);
                                    refreshComplete(true);
                                }
                            }
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            // Errors show a toast and end the refresh. The state layout is left as it was.
                            showToast(ex.getDisplayMessage());
                            refreshComplete(false);
                        }
                    });
        }
    }


    @Override
    protected String getTitleText() {
        return "搜索";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_search_map;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @OnClick({R.id.clearAllHistory, R.id.tv_cancel})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.clearAllHistory:
                // Deletion happens only in the dialog's confirm callback; dismissing the dialog
                // leaves history untouched.
                CommonUtil.showDialog(this, "确定删除历史搜索记录吗？", new CommonUtil.DialogClickListener() {
                    @Override
                    public void onSure() {
                        SaveRecordUtil.clear("map_search_save_file_name", "map_search_save_history");
                        // The list is read back from storage instead of being emptied in place, so
                        // the adapter shows whatever the store holds after clearing.
                        mData = SaveRecordUtil.getSearchHistory("map_search_save_file_name", "map_search_save_history");
                        headLabelAdapter.setmItems(mData);
                        headLabelAdapter.notifyDataSetChanged();
                    }
                }).show();

                break;
            case R.id.tv_cancel:
                // Setting empty text fires the watcher from init, which brings back the history
                // panel; addressname and type keep the last query.
                location_search.setText("");

                break;
        }

    }

    @OnEditorAction(R.id.location_search)
    public boolean onSearch(EditText view, int action, KeyEvent keyEvent) {
        switch (view.getId()) {
            case R.id.location_search:

                // An empty box shows a toast and returns false, so the editor action is not
                // reported as handled.
                if (CommonUtil.editTextIsEmpty(location_search)) {
                    showToast("请输入搜索内容");
                    return false;

                }

                CommonUtil.hideInput(SearchMapActivity.this, location_search);
                // Hides the keyboard, then searches with the box's current text.
                search(CommonUtil.getEditText(location_search));


                break;
        }
        return true;
    }

    private void search(String s) {
        addressname = s;
        // Writes the query into the box so a search started from a history row shows its text; the
        // text is non-empty, so the watcher does not swap the panels back.
        location_search.setText(s);
        // Saves first and then rereads the history, so the list shows the store's updated entries.
        SaveRecordUtil.saveSearchHistory("map_search_save_file_name", "map_search_save_history", s);
        mData = SaveRecordUtil.getSearchHistory("map_search_save_file_name", "map_search_save_history");
        headLabelAdapter.setmItems(mData);
        headLabelAdapter.notifyDataSetChanged();
        EventBusEntity eventBusEntity = new EventBusEntity();
        // The event carries type 7777, an empty schoolMapEntity list as content and the query as
        // text.
        eventBusEntity.setType(7777);
        List<schoolMapEntity> schoolMapEntities = new ArrayList<>();
        eventBusEntity.setContent(schoolMapEntities);
        eventBusEntity.setText(s);
        EventBus.getDefault().post(eventBusEntity);

        isShowResults(llSearchResults, ll_map_search, true);
        // Puts the cursor at the end of the new text.
        location_search.setSelection(location_search.getText().toString().length());
        // Set before onfresh so that loadData's guard lets the request through.
        type = 1;
        // A new query starts again from page 1, which clears earlier results.
        onfresh();
    }


    protected MultiItemTypeAdapter<String> getHeadLabelAdapter(final List<String> list) {
        return new BaseAdapter<String>(this, R.layout.item_search_map, list) {
            @Override
            protected void convert(CommonHolder holder, final String i, int position) {

                // Listeners are set on every bind, replacing any left from a row the view held
                // before, so each click acts on this row's string i.
                holder.getView(R.id.clearHistory).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Deletes only this entry from storage, then rereads the whole history
                        // into the adapter.
                        SaveRecordUtil.clearAtName(i, "map_search_save_file_name", "map_search_save_history");
                        mData = SaveRecordUtil.getSearchHistory("map_search_save_file_name", "map_search_save_history");
                        headLabelAdapter.setmItems(mData);
                        headLabelAdapter.notifyDataSetChanged();
                    }
                });
                holder.getView(R.id.searchLine).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Runs the same search as the keyboard action, using the stored string as
                        // the query.
                        search(i);
                    }
                });
                holder.setText(R.id.searchResult, i);
            }
        };
    }

    /*
     * 显示 ll1 并隐藏 ll2，或反之
     */
    public void isShowResults(LinearLayout ll1, LinearLayout ll2, boolean isshowll1) {
        // Both panels change together, so exactly one of them is visible after each call.
        if (isshowll1) {
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
        } else {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
        }
    }
}
