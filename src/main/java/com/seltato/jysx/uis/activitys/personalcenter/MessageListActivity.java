/*
 * Paged list of messages of one type, taken from "value_1" (1 for system messages, otherwise
 * activity notifications). loadData fetches pages with NetService.messageList and recomputes for
 * every row whether its date is shown, so the date appears only where the day changes. Tapping a
 * row opens MessageDetailsActivity for result. On return, onActivityResult marks the row at the
 * returned position read and rebinds the list, which hides its unread marker.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.messageListEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.StatusBarUtil;

import java.util.List;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseStateRefreshingLoadingActivity<messageListEntity> {
    /**
     * Message type sent with every list request and passed on to MessageDetailsActivity.
     */
    private int type;

    @Override
    public int getContentViewId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setEngrossedAndBreak(this);
        super.init(savedInstanceState);
        type = getIntent().getIntExtra("value_1", 1);
        isdivider = false;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, messageListEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        Intent intent = new Intent(this, MessageDetailsActivity.class);
        // The keys "value_1", "value_2" and "value_3" match what MessageDetailsActivity reads.
        intent.putExtra("value_1", type);
        intent.putExtra("value_2", item.getId());
        intent.putExtra("value_3", position);
        // onActivityResult checks neither this request code nor the result code, only that data is
        // not null.
        startActivityForResult(intent, 1);
    }

    @Override
    protected MultiItemTypeAdapter<messageListEntity> getAdapter() {
        return new BaseAdapter<messageListEntity>(this, R.layout.message_list_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, messageListEntity item, int position) {
                holder.setText(R.id.tv_message_title, item.getTitle());
                holder.setText(R.id.tv_message_conetnt, item.getContent());
                // The date text is always set, and isShowTime decides whether it is visible.
                holder.setText(R.id.tv_message_time, TimeUtil.getYMdTime(item.getCreationTime()));

                if (item.isShowTime()) {
                    holder.getView(R.id.tv_message_time).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_message_time).setVisibility(View.GONE);
                }

                // The unread marker shows until hasRead is set, either from the server or by
                // onActivityResult.
                if (item.isHasRead()) {
                    holder.getView(R.id.tv_message_prompt).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_message_prompt).setVisibility(View.VISIBLE);
                }
            }
        };
    }


    @Override
    protected void loadData(final int page) {
        NetService.getInstance().messageList(page, type).compose(this.<List<messageListEntity>>bindLifeCycle()).subscribe(new AbsAPICallback<List<messageListEntity>>() {
            @Override
            public void onNext(List<messageListEntity> messageListEntities) {
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    mItems.clear();
                }
                if (messageListEntities != null && messageListEntities.size() > 0) {
                    mItems.addAll(messageListEntities);
                }

                // Show the date only on the first message of each day
                for (int i=0;i<mItems.size();i++){
                    // The loop runs over the whole list, not just the new page, so the first row
                    // of an appended page is compared with the last row of the previous page.
                    // Example: rows on days D1, D1, D2 give shown, hidden, shown.
                    messageListEntity entity = mItems.get(i);
                    entity.setTimeShow(TimeUtil.getYMdTime(entity.getCreationTime()));
                    // Row 0 is skipped, so its isShowTime keeps whatever value it already had.
                    if(i!=0){
                        String breakDateYm = mItems.get(i-1).getTimeShow();
                        // Two rows count as the same day when their formatted date strings are
                        // equal.
                        if(breakDateYm.equals(entity.getTimeShow())){
                            entity.setShowTime(false);
                        }else {
                            entity.setShowTime(true);
                        }
                    }
                }


                refreshComplete(true);
            }

            @Override
            protected void onResultError(ApiException ex) {
                // On error the loaded rows stay as they are and the refresh is ended as failed.
                showToast(ex.getDisplayMessage());
                refreshComplete(false);
            }
        })
        ;

    }

    @Override
    protected String getTitleText() {
        return getIntent().getIntExtra("value_1", 1) == 1 ? "系统通知" : "活动通知";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The position comes from MessageDetailsActivity and defaults to 0 when missing.
            int position = data.getIntExtra("value_1", 0);
            mItems.get(position).setHasRead(true);
            // A full rebind refreshes the unread marker of the updated row.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }
}
