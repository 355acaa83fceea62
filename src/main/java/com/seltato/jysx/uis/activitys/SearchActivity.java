/*
 * Search screen that switches between two panels: a history and hot-search panel, and a results
 * list. A query enters through the keyboard action, a tap on a history entry or a tap on a hot
 * entry. Each of these sets searchresults and type, shows the progress view, swaps to the results
 * panel and calls onfresh, and loadData then fetches all matches at once and replaces the list.
 * Search history lives in SaveRecordUtil and is reloaded into historDearchData whenever the field
 * becomes empty. Touches outside a focused EditText close the soft keyboard.
 */
package com.seltato.jysx.uis.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.AllInformationEntity;
import com.seltato.jysx.entitys.HotSearch;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.information.InformationDetailsActivity;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.SaveRecordUtil;
import com.seltato.jysx.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseStateRefreshingLoadingActivity<AllInformationEntity> {
    /**
     * Backs the history adapter directly: getdata refills this same list in place, so the adapter
     * sees new entries after notifyDataSetChanged without being rebuilt.
     */
    List<String> historDearchData = new ArrayList<>();
    /**
     * Backs the hot-search adapter in the same way, by reference.
     */
    List<HotSearch> hotDearchData = new ArrayList<>();

    @BindView(R.id.location_search)
    EditText locationSearch;
    @BindView(R.id.ll_search_results)
    LinearLayout llSearchResults;
    @BindView(R.id.rl_history_search)
    RecyclerView rlHistorySearch;
    @BindView(R.id.ll_history_search)
    LinearLayout llHistorySearch;
    @BindView(R.id.rl_hot_search)
    RecyclerView rlHotSearch;
    @BindView(R.id.layout_historyandhot_search)
    LinearLayout layoutHistoryandhotSearch;

    MultiItemTypeAdapter<String> historadapter;
    MultiItemTypeAdapter<HotSearch> hotadapter;
    /**
     * The query last submitted. The results adapter also uses it to highlight matching text in
     * titles, so it must be set before the list is redrawn.
     */
    private String searchresults;
    private int type;//0是默认搜索,1是手动搜索

    @Override
    public int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtil.setEngrossedAndBreak(this);
        // searchhistory must run before getdata because it creates historadapter, which getdata
        // notifies whenever stored history is not empty.
        searchhistory();
        getdata();
        locationSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false on an empty field lets the editor's default action run;
                // returning true below consumes the action.
                if (CommonUtil.editTextIsEmpty(locationSearch)) {
                    showToast("请输入搜索内容");
                    return false;
                } else {
                    searchresults = CommonUtil.getEditText(locationSearch);
                    // Every search entry point follows the same order: set searchresults, show
                    // progress, swap panels, set type = 1, then call onfresh. Without type = 1,
                    // loadData skips the request.
                    SaveRecordUtil.saveSearchHistory(searchresults);
                    stateLayout.showProgressView("数据加载中");
                    isShowResults(llSearchResults, layoutHistoryandhotSearch, true);
                    type = 1;
                    locationSearch.setSelection(locationSearch.getText().toString().length());
                    onfresh();
                }
                return true;
            }
        });
        locationSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a fully cleared field restores the history and hot panel and rereads stored
                // history. type is left unchanged, and mItems is not cleared, so old results stay
                // loaded but hidden.
                if (CommonUtil.getEditText(locationSearch).length() <= 0) {
                    getdata();
                    isShowResults(llSearchResults, layoutHistoryandhotSearch, false);
                }
            }
        });
    }

    @Override
    protected MultiItemTypeAdapter<AllInformationEntity> getAdapter() {
        // Each row shows the title with the current query highlighted, the reading count, the
        // image, the creation time and up to four labels in a horizontal list.
        return new BaseAdapter<AllInformationEntity>(this, R.layout.information_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, AllInformationEntity item, int position) {
                TextView tv_title = holder.getView(R.id.tv_title);
                tv_title.setText(CommonUtil.matcherSearchText(getResources().getColor(R.color.colorvf), item.getTitle(), searchresults));
                holder.setText(R.id.tv_reading, item.getReadingQuantity() + "");
                holder.setImage(R.id.iv_information_img, CommonUtil.getNullString(item.getImg()));
                holder.setText(R.id.tv_creat_time, CommonUtil.getNullString(item.getCreateTime()));
                RecyclerView labellist = holder.getView(R.id.labelList);
                // A fresh label adapter and layout manager are made on every bind, so a recycled
                // row never keeps another item's labels.
                MultiItemTypeAdapter<String> childAdapter = getChildAdapter();
                List<String> list = item.getLableList();
                // Labels are capped at four: an item with six labels shows the ones at positions 0
                // to 3. subList gives a view of the entity's list rather than a new list.
                if (list.size() > 4) {
                    list = list.subList(0, 4);
                }
                childAdapter.setmItems(list);
                labellist.setAdapter(childAdapter);
                labellist.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            }
        };
    }

    private MultiItemTypeAdapter<String> getChildAdapter() {
        return new BaseAdapter<String>(this, R.layout.item_information, new ArrayList<String>()) {
            @Override
            protected void convert(CommonHolder holder, String item, int position) {
                holder.setText(R.id.tv_education_phase, item);
            }
        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, AllInformationEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        // This screen raises the reading count itself so the list shows the new number at once.
        // The details screen then receives the item's id under the key value_1.
        mItems.get(position).setReadingQuantity(mItems.get(position).getReadingQuantity() + 1);
        mAdapter.notifyDataSetChanged();
        Bundle b = new Bundle();
        b.putString("value_1", item.getId());
        startActivity(InformationDetailsActivity.class, b);
    }

    @Override
    protected void loadData(final int page) {
        // With no query, or before any search has set type to a nonzero value, no request is sent
        // and refreshComplete is not called from here.
        if (!CommonUtil.isEmpty(searchresults) && type != 0) {
            NetService.getInstance().
                    searchList(searchresults).
                    compose(this.<List<AllInformationEntity>>bindLifeCycle()).
                    subscribe(new AbsAPICallback<List<AllInformationEntity>>() {
                        @Override
                        public void onNext(List<AllInformationEntity> allInformationEntities) {
                            if (allInformationEntities != null) {
                                // The search is not paged: every answer holds all results and
                                // replaces the list. A null response changes nothing.
                                mItems.clear();
                                // mItems was cleared just above, so this branch depends only on
                                // the response: an empty list shows the empty view, and anything
                                // else fills the list.
                                if (allInformationEntities.size() == 0 && mItems.isEmpty()) {
                                    refreshComplete(true);
                                    stateLayout.showEmptyView();
                                } else {
                                    mItems.addAll(allInformationEntities);
                                    refreshComplete(true);
                                }
                            }
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            // On failure the previous results stay, because mItems is only cleared
                            // on success.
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
    public String getPageName() {
        return getTitleText();
    }

    /**
     * Sets up both suggestion lists. History entries flow left to right and wrap, hot entries sit
     * in a two-column grid, and a tap on either starts a search.
     */
    private void searchhistory() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        //超出一行时换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        //这种是从左到右排列的，最常用
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //设置侧轴对齐方式
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        //设置主轴对齐方式
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rlHistorySearch.setLayoutManager(flexboxLayoutManager);
        historadapter = gethistoradapter();
        rlHistorySearch.setAdapter(historadapter);
        historadapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                // A history tap reruns that query without saving it again, unlike the hot-search
                // and keyboard paths.
                if (item instanceof String) {
                    String bean = (String) item;
                    searchresults = bean.toString();
                    locationSearch.setText(searchresults);
                    stateLayout.showProgressView("数据加载中");
                    isShowResults(llSearchResults, layoutHistoryandhotSearch, true);
                    type = 1;
                    locationSearch.setSelection(locationSearch.getText().toString().length());
                    onfresh();
                }
            }
        });
        // Two columns: with five hot entries, the rows hold ranks 1–2, 3–4 and 5.
        GridLayoutManager ms = new GridLayoutManager(this, 2);
        rlHotSearch.setLayoutManager(ms);
        hotadapter = adapterh();
        rlHotSearch.setAdapter(hotadapter);
        //item点击事件
        hotadapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                if (item instanceof HotSearch) {
                    HotSearch bean = (HotSearch) item;
                    searchresults = bean.getName();
                    locationSearch.setText(searchresults);
                    // Hot queries are added to history before searching, as typed queries are.
                    SaveRecordUtil.saveSearchHistory(searchresults);
                    stateLayout.showProgressView("数据加载中");
                    isShowResults(llSearchResults, layoutHistoryandhotSearch, true);
                    type = 1;
                    locationSearch.setSelection(locationSearch.getText().toString().length());
                    onfresh();
                }
            }
        });
    }

    protected MultiItemTypeAdapter<String> gethistoradapter() {
        return new BaseAdapter<String>(this, R.layout.history_search_item, historDearchData) {
            @Override
            protected void convert(CommonHolder holder, String item, int position) {
                holder.setText(R.id.tv_price_intervals, item.toString());

            }
        };
    }

    protected MultiItemTypeAdapter<HotSearch> adapterh() {
        return new BaseAdapter<HotSearch>(this, R.layout.hot_searchs_item, hotDearchData) {
            @Override
            protected void convert(CommonHolder holder, HotSearch item, int position) {
                // Shows the rank as position + 1, so position 0 reads 1. The first three ranks get
                // the selected, activated and pressed states in turn, which gives each of them its
                // own state for styling.
                holder.setText(R.id.tv_tag_number, (position + 1) + "");
                if (position == 0) {
                    holder.getView(R.id.tv_tag_number).setSelected(true);
                } else if (position == 1) {
                    holder.getView(R.id.tv_tag_number).setActivated(true);
                } else if (position == 2) {
                    holder.getView(R.id.tv_tag_number).setPressed(true);
                }
            }
        };
    }

    @Override
    @OnClick({R.id.rl_delete_search, R.id.tv_cancel_search})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            //清空本地历史搜索记录
            case R.id.rl_delete_search:
                // Deletion needs confirmation, and only onSure clears storage and hides the
                // history panel. The in-memory list and adapter keep their entries until getdata
                // runs again.
                CommonUtil.showDialog(this, "确定删除历史搜索记录吗？", new CommonUtil.DialogClickListener() {
                    @Override
                    public void onSure() {
                        SaveRecordUtil.clear();
                        llHistorySearch.setVisibility(View.GONE);
                    }
                }).show();
                break;
            case R.id.tv_cancel_search:
                finish();
                break;
        }
    }

    public void getdata() {
        // Refills the shared list in place. An empty history leaves the panel's visibility and the
        // adapter untouched, so a panel hidden after deletion stays hidden.
        List<String> searchdata = SaveRecordUtil.getSearchHistory();
        historDearchData.clear();
        historDearchData.addAll(searchdata);
        if (historDearchData.size() != 0) {
            llHistorySearch.setVisibility(View.VISIBLE);
            historadapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows exactly one of the two panels: ll1 when isshowll1 is true, otherwise ll2.
     */
    public void isShowResults(LinearLayout ll1, LinearLayout ll2, boolean isshowll1) {
        if (isshowll1) {
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
        } else {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 触摸另一处隐藏软件盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {

        // Checked only on ACTION_DOWN, and the event always goes on to super, so hiding the
        // keyboard never swallows the touch.
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // isShouldHideKeyboard returns false for a null view, so v is non-null when its token
            // is read.
            if (isShouldHideKeyboard(v, me)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(me);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            // Compares the touch point with the EditText's rectangle in window coordinates.
            // Example: for a field at left 40, top 100, size 600×80, a touch at (300, 150) is
            // inside and keeps the keyboard, while one at (300, 300) hides it. The strict
            // comparisons make a touch exactly on an edge count as outside.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // point click EditText
                return false;
            } else {
                return true;
            }
        }
        // Any focused view that is not an EditText, or no focus at all, leaves the keyboard as it
        // is.
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A view that is not attached to a window has no token, and the call is then skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
