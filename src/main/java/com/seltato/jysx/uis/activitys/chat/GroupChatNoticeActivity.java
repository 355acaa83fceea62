/*
 * Shows a group's notice text under a fixed header title. The text is read from a
 * GroupDetailEntity passed in the "NEW_PAGE_DATA_FLAG" extra.
 */
package com.seltato.jysx.uis.activitys.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.GroupDetailEntity;
import com.seltato.jysx.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

public class GroupChatNoticeActivity extends BaseHeaderActivity {
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.pre_right)
    ImageView preRight;
    @BindView(R.id.desc_tv)
    TextView descTv;
    Map<String, Object> map = new HashMap<>();

    @Override
    protected String getTitleText() {
        return "群公告";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The status bar is set up here in initViews.
        StatusBarUtil.setEngrossedAndBreak(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Whenever the intent has extras, they must carry the entity under this key.
            GroupDetailEntity groupInfoDetailEntity = (GroupDetailEntity) bundle.get("NEW_PAGE_DATA_FLAG");
            String notice=groupInfoDetailEntity.getNotice();
            // A null notice is shown as empty text. The text view is made visible only when extras
            // exist.
            if(notice==null){
                notice="";
            }
            descTv.setText(notice);
            descTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_group_chat_notice;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }
}
