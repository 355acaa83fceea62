/*
 * Shows the user's feedback messages in a paged list, each with a date header, the user's own
 * text, the platform's reply and an optional horizontal strip of images. loadData fetches a page
 * through NetService and adds it to mItems. It then recomputes which rows show their date and
 * switches stateLayout between the progress, content, empty and error views. The row adapter from
 * getAdapter builds a new image adapter for each bound row that has images, and all of these share
 * the fragment's datas list and adapter field. Tapping an image opens MImageViewerActivitys with
 * that row's URL list and the tapped index.
 */
package com.seltato.jysx.uis.activitys.opinionfeedback;

import android.content.Intent;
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
import com.leo.afbaselibrary.utils.TimeUtil;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.SeeMessageEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.MImageViewerActivitys;

import java.util.ArrayList;
import java.util.List;

public class MineleavewordFragmnet extends BaseRefreshLoadingFragment<SeeMessageEntity> {

    public static MineleavewordFragmnet newInstance() {
        MineleavewordFragmnet fragment = new MineleavewordFragmnet();
        return fragment;
    }

    /**
     * Filled by MineleavewordFragmnet_ViewBinding from the view with id stateLayout.
     */
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // Retrying from the error or empty view reloads mCurrPage rather than the first page, and
        // shows the progress view while it waits.
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("加载中");
                loadData(mCurrPage);
            }
        });
        // The progress view stays until the loadData callback switches to the content, empty or
        // error view.
        stateLayout.showProgressView();
    }

    @Override
    protected MultiItemTypeAdapter<SeeMessageEntity> getAdapter() {
        return new BaseAdapter<SeeMessageEntity>(getContext(), R.layout.leave_message_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, SeeMessageEntity item, int positions) {
                // The date text is always set, but it is shown only on rows whose isShowTime flag
                // is true, so consecutive messages from the same day share one header.
                holder.setText(R.id.tv_message_time, TimeUtil.getYMdTime(item.getFeedbackTime()));
                if(item.isShowTime()){
                    holder.getView(R.id.tv_message_time).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.tv_message_time).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_platform_reply, item.getPlatformService());
                holder.setText(R.id.tv_myfeedback, item.getMyFeedback());
                // A null or empty URL list hides the image strip. Otherwise the strip gets a new
                // horizontal LinearLayoutManager and a new image adapter each time the row is
                // bound.
                boolean hasImages = item.getUrls() != null && item.getUrls().size() != 0;
                if(!hasImages){
                    holder.getView(R.id.rv_Feedback_img).setVisibility(View.GONE);
                }else{
                    datas.clear();
                    holder.getView(R.id.rv_Feedback_img).setVisibility(View.VISIBLE);
                    RecyclerView  bhImage = holder.getView(R.id.rv_Feedback_img);
                    LinearLayoutManager ms=  new LinearLayoutManager(getContext());
                    ms.setOrientation(LinearLayoutManager.HORIZONTAL);
                    bhImage.setLayoutManager(ms);
                    adapter = getImgAdapter();
                    bhImage.setAdapter(adapter);
                    adapter.setmItems(item.getUrls());
                    adapter.notifyDataSetChanged();
                }
                // only the image adapter created for this row gets this row's click handler
                if (adapter!=null && hasImages){
                    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                            if (item instanceof String) {
                                String s = (String) item;
                                Intent intent = new Intent(getContext(), MImageViewerActivitys.class);
                                // positions is the row index captured from convert, so the viewer
                                // receives this row's URLs; position is the tapped image's index
                                // within the strip. The cast requires getUrls to return an
                                // ArrayList, or it throws ClassCastException.
                                intent.putStringArrayListExtra("param_list_image_data", (ArrayList<String>) mItems.get(positions).getUrls());
                                intent.putExtra("param_int_image_position", position);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        };
    }
    /**
     * Backing list passed to every image adapter that getImgAdapter creates; convert clears it
     * before each new adapter is built.
     */
    List<String> datas =new ArrayList<>();
    /**
     * The image adapter most recently created by convert; it is reassigned for each bound row that
     * has images.
     */
    MultiItemTypeAdapter<String> adapter;
    protected MultiItemTypeAdapter<String> getImgAdapter(){
        return new BaseAdapter<String>(getContext(),R.layout.bh_image_item,datas) {

            @Override
            protected void convert(CommonHolder holder, String item, int position) {
                // Loads each URL string into the tv_products view of bh_image_item.
                holder.setImage(R.id.tv_products,item);
            }
        };
    }
    @Override
    protected void loadData(final int page) {
        NetService.getInstance()
                .seeMessage(page)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<List<SeeMessageEntity>>() {
                    @Override
                    public void onNext(List<SeeMessageEntity> seeMessageEntities) {
                        // Only the first page resets the list. A null or empty first page calls
                        // refreshComplete, shows the empty view and returns.
                        if (page == FIRST_PAGE){
                            mItems.clear();
                            if (seeMessageEntities==null||seeMessageEntities.size()==0){
                                refreshComplete(true);
                                stateLayout.showEmptyView();

                                return;
                            }
                        }
                        mItems.addAll(seeMessageEntities);
                        // Dates and header flags are recomputed over the whole list, not only the
                        // new page, so the first row of a new page is compared with the last row
                        // of the previous page. Example: rows from days A, A, B leave row 0's flag
                        // as the entity holds it and set false, then true.
                        for (int i = 0; i < mItems.size(); i++) {
                            SeeMessageEntity entity = mItems.get(i);
                            entity.setTimeShow(TimeUtil.getYMdTime(entity.getFeedbackTime()));
                            if (i!=0){
                                String breakDateYm = mItems.get(i-1).getTimeShow();
                                if (breakDateYm.equals(entity.getTimeShow())){
                                    entity.setShowTime(false);
                                }else {
                                    entity.setShowTime(true);
                                }
                            }
                        }

                        refreshComplete(true);
                        stateLayout.showContentView();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // A failed request ends the refresh with false and shows the error view,
                        // whose action retries mCurrPage.
                        refreshComplete(false);
                        stateLayout.showErrorView();
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.frgment_mine_leaveword;
    }

    @Override
    protected void dealLeackCanary() {

    }

    @Override
    public String getPageName() {
        return "我的留言";
    }
}
