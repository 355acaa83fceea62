/*
 * Message center screen with two entries, system messages (type 1) and activity notifications
 * (type 2), each with a status text, an unread-count badge and a time. On every resume
 * getmessagenum fetches the per-type counts and updates those views. Tapping an entry opens
 * MessageListActivity with the type under "value_1".
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.messagecenterEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.StatusBarUtil;

import java.util.List;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseHeaderActivity {
    /**
     * The six views form two groups of three: tvSystemTime, tvSystemUnr and tvMessageUnrts belong
     * to type 1, and tvActivityTime, tvActivityUnr and tvMessageUnrt belong to type 2.
     */
    @BindView(R.id.tv_system_time)
    TextView tvSystemTime;
    @BindView(R.id.tv_activity_time)
    TextView tvActivityTime;
    @BindView(R.id.tv_message_unrts)
    TextView tvMessageUnrts;
    @BindView(R.id.tv_system_unr)
    TextView tvSystemUnr;
    @BindView(R.id.tv_message_unrt)
    TextView tvMessageUnrt;
    @BindView(R.id.tv_activity_unr)
    TextView tvActivityUnr;

    @Override
    public int getContentViewId() {
        return R.layout.activity_message_center;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The status bar is adjusted before the base class init runs.
        StatusBarUtil.setEngrossedAndBreak(this);
        super.init(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected String getTitleText() {
        return "消息中心";
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume refreshes the counts after the user returns from a message list.
        getmessagenum();
    }

    /**
     * Both click targets are wired to this method by MessageCenterActivity_ViewBinding.
     */
    @OnClick({R.id.ll_system_message, R.id.ll_activity_collce})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_system_message:
                Bundle bundle1 = new Bundle();
                // Type 1 matches the type 1 branch in getmessagenum and the system title chosen in
                // MessageListActivity.
                bundle1.putInt("value_1", 1);
                startActivity(MessageListActivity.class, bundle1);
                break;
            case R.id.ll_activity_collce:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("value_1", 2);
                startActivity(MessageListActivity.class, bundle2);
                break;

        }
    }

    /**
     * Updates the two groups of views from the server counts; entries of any other type are
     * ignored.
     */
    public void getmessagenum() {
        NetService.getInstance().messagecenter().compose(this.<List<messagecenterEntity>>bindLifeCycle()).subscribe(new AbsAPICallback<List<messagecenterEntity>>() {
            // Errors are ignored, so the views keep whatever they showed before.
            @Override
            protected void onResultError(ApiException ex) {

            }

            @Override
            public void onNext(List<messagecenterEntity> messagecenterEntity) {
                // A null or empty list leaves the views unchanged. If two entries share a type,
                // the later one overwrites the earlier one's views.
                if (messagecenterEntity != null && messagecenterEntity.size() != 0) {
                    for (int i = 0; i < messagecenterEntity.size(); i++) {
                        if (messagecenterEntity.get(i).getType() == 1) {
                            // A count of 0 shows the no-new-message text and hides the badge and
                            // time. Any other count shows a fixed prompt and puts the number
                            // itself in the badge, for example 3 shows "3".
                            if (messagecenterEntity.get(i).getNumMessage() != 0) {
                                tvMessageUnrts.setText("您有一条系统消息！请查看>>");
                                tvSystemUnr.setVisibility(View.VISIBLE);
                                tvSystemUnr.setText(messagecenterEntity.get(i).getNumMessage() + "");
                                tvSystemTime.setVisibility(View.VISIBLE);
                                tvSystemTime.setText(messagecenterEntity.get(i).getCreationTime());
                            } else {
                                tvMessageUnrts.setText("暂无新消息");
                                tvSystemUnr.setVisibility(View.GONE);
                                tvSystemTime.setVisibility(View.GONE);
                            }
                        } else if (messagecenterEntity.get(i).getType() == 2) {
                            if (messagecenterEntity.get(i).getNumMessage() != 0) {
                                tvMessageUnrt.setText("您有一条活动通知！请查看>>");
                                tvActivityUnr.setVisibility(View.VISIBLE);
                                tvActivityUnr.setText(messagecenterEntity.get(i).getNumMessage() + "");
                                tvActivityTime.setVisibility(View.VISIBLE);
                                tvActivityTime.setText(messagecenterEntity.get(i).getCreationTime());
                            } else {
                                tvMessageUnrt.setText("暂无新消息");
                                tvActivityUnr.setVisibility(View.GONE);
                                tvActivityTime.setVisibility(View.GONE);
                            }
                        }
                    }

                }
            }
        });
    }

}
