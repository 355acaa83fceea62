/*
 * Shows the user's collected information items as a paged, refreshable list and lets each one be
 * removed from the collection. loadData fetches a page through NetService.collectionInformation
 * and fills the base fragment's mItems, which the row adapter from getAdapter renders. The
 * StateLayout switches between progress, empty, error and content views depending on the page and
 * result, and its retry action reloads the current page. Each row's cancel control calls
 * cancelInformationCollection, which removes that row from mItems after the server call succeeds;
 * the title opens InformationDetailsActivity with the item id.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.AllInformationEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.information.InformationDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseRefreshLoadingFragment<AllInformationEntity> {
    /**
     * Assigned by InformationFragment_ViewBinding; unbind sets it back to null, which is why the
     * network callbacks check it before use.
     */
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    public static InformationFragment newInstance() {
        InformationFragment xueduanTaskFragment = new InformationFragment();
        return xueduanTaskFragment;
    }

    @Override
    public int getContentViewId() {
        // This layout must contain a view with id stateLayout, because the binding looks it up
        // with findRequiredViewAsType.
        return R.layout.colledtion_information_item;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // Tapping the error or empty view shows the progress view again and reloads mCurrPage, the
        // current page rather than the first one.
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("加载中");
                loadData(mCurrPage);
            }
        });

        stateLayout.showProgressView();
    }

    @Override
    protected MultiItemTypeAdapter<AllInformationEntity> getAdapter() {
        // The adapter is given mItems, the same list loadData clears and appends to, so the rows
        // follow whatever loadData leaves in it.
        return new BaseAdapter<AllInformationEntity>(getContext(), R.layout.information_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, final AllInformationEntity item, int position) {
                holder.getView(R.id.tv_collection_prompt).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_collection_prompt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the adapter position at bind time and is used as the index
                        // into mItems; the full rebind after a removal refreshes these captured
                        // positions.
                        cancelInformationCollection(position, item.getId());
                    }
                });
                holder.setText(R.id.tv_title, item.getTitle());
                holder.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The detail screen receives the item id under the key "value_1".
                        bundle.putString("value_1", item.getId());
                        startActivity(InformationDetailsActivity.class, bundle);
                    }
                });
                // A new child adapter and layout manager are created on every bind, so a recycled
                // row never keeps the previous item's labels.
                RecyclerView labelLayout = (RecyclerView) holder.getView(R.id.labelList);
                MultiItemTypeAdapter<String> childAdapter = getChildAdapter();
                childAdapter.setmItems(item.getLableList());
                labelLayout.setAdapter(childAdapter);
                labelLayout.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // The reading count is written but the view is then hidden, so it never shows.
                holder.setText(R.id.tv_reading, item.getReadingQuantity() + "");
                holder.getView(R.id.tv_reading).setVisibility(View.GONE);
                holder.setImage(R.id.iv_information_img, item.getImg());
                holder.setText(R.id.tv_creat_time, parseData(item.getCreateTime()));

            }
        };
    }

    /**
     * Returns the time string unchanged, so rows display createTime exactly as the server sends
     * it.
     */
    private String parseData(String time) {


        return time;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, AllInformationEntity item, int position) {
        super.onItemClick(view, holder, item, position);
    }

    private MultiItemTypeAdapter<String> getChildAdapter() {
        // Starts with an empty list; convert replaces it through setmItems with the item's label
        // list.
        return new BaseAdapter<String>(getContext(), R.layout.item_information, new ArrayList<>()) {
            @Override
            protected void convert(CommonHolder holder, String item, int position) {
                holder.setText(R.id.tv_education_phase, item);
            }
        };
    }


    @Override
    protected void loadData(final int page) {

        // Fetches one page of collected items; the callback decides between the empty, content and
        // error views.
        NetService.getInstance().collectionInformation(page).compose(this.<List<AllInformationEntity>>bindLifeCycle()).subscribe(new AbsAPICallback<List<AllInformationEntity>>() {
            @Override
            public void onNext(List<AllInformationEntity> allInformationEntities) {

                if (allInformationEntities != null) {
                    // Only the first page resets the list. On FIRST_PAGE with 0 items the list is
                    // cleared and the empty view shown, then the method returns. On page 2 with 0
                    // items nothing is appended and the content view stays.
                    if (page == FIRST_PAGE) {
                        mItems.clear();
                        if (allInformationEntities.size() == 0) {
                            refreshComplete(true);
                            if (stateLayout != null) {
                                stateLayout.showEmptyView("暂无数据");
                            }
                            return;
                        }
                    }
                    mItems.addAll(allInformationEntities);
                }
                // A null response changes nothing in mItems but still ends the refresh and shows
                // the content view.
                refreshComplete(true);
                if (stateLayout != null) {
                    stateLayout.showContentView();
                }
            }

            @Override
            protected void onResultError(ApiException ex) {
                refreshComplete(false);
                // Errors on later pages leave the already loaded rows visible; only a failed first
                // page replaces them with the error view.
                if (page == FIRST_PAGE && stateLayout != null) {
                    stateLayout.showErrorView();
                }
            }
        });



    }

    @Override
    protected void dealLeackCanary() {

    }

    @Override
    public String getPageName() {
        return "资讯";
    }

    /**
     * Shows a progress dialog until the cancel request finishes, then removes the row only on
     * success.
     */
    public void cancelInformationCollection(final int index, String id) {
        showProgressDialog("");
        NetService.getInstance().cancelInformationCollection(id).compose(this.<String>bindLifeCycle()).subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                hideProgress();
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(String s) {
                hideProgress();
                showToast("取消收藏成功");
                // The range check skips removal when the index is outside 0 to size minus 1, for
                // example index 3 when only 3 items remain.
                if (index >= 0 && index < mItems.size()) {
                    mItems.remove(index);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
