/*
 * Shows a single message. It reads the type from "value_1" to choose the title, the message id
 * from "value_2", and the row position in the calling list from "value_3". onRefresh loads the
 * detail through NetService.messageDetail and fills the title, time and content views. Pressing
 * back returns the position with result code 1, which MessageListActivity uses to mark that row
 * read.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.messageDetailEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.StatusBarUtil;

/**
 * 消息详情
 */
public class MessageDetailsActivity extends BaseStateRefreshingActivity {
    @BindView(R.id.tv_message_dtitle)
    TextView tvMessageDtitle;
    @BindView(R.id.tv_message_dprompt)
    TextView tvMessageDprompt;
    @BindView(R.id.tv_message_dconetnt)
    TextView tvMessageDconetnt;

    private String id;
    /**
     * The row position in MessageListActivity, sent back unchanged when the user presses back.
     */
    private int position;

    @Override
    public int getContentViewId() {
        return R.layout.activity_message_details;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setEngrossedAndBreak(this);
        // position is read before the base class init, and id after it.
        position = getIntent().getIntExtra("value_3",0);
        super.init(savedInstanceState);
        id = getIntent().getStringExtra("value_2");
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    protected String getTitleText() {
        // Any type other than 1 gets the activity notification title; a missing extra defaults to
        // 1.
        return getIntent().getIntExtra("value_1", 1) == 1 ? "系统通知" : "活动通知";
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().messageDetail(id)
                .compose(this.<messageDetailEntity>bindLifeCycle())
                .subscribe(new AbsAPICallback<messageDetailEntity>() {
                    @Override
                    public void onNext(messageDetailEntity detail) {
                        // A null detail shows the empty view; only the non-null branch calls
                        // refreshComplete.
                        if (detail == null) {
                            stateLayout.showEmptyView();
                        } else {
                            tvMessageDtitle.setText(detail.getTitle());
                            // The creation time is formatted by TimeUtil without seconds.
                            tvMessageDprompt.setText(TimeUtil.getAllTimeNoSecond(detail.getCreationTime()));
                            tvMessageDconetnt.setText(detail.getContent());
                            refreshComplete();
                            stateLayout.showContentView();
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        stateLayout.showErrorView();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or it is not
        // delivered. It is set only on this back-press path.
        Intent intent = new Intent();
        intent.putExtra("value_1",position);
        setResult(1, intent);
        super.onBackPressed();
    }
}
