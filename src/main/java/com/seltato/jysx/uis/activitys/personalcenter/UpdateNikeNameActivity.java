/*
 * Lets the user change their nickname, first in the JMessage chat profile and then on the backend.
 * The edit box is prefilled from the launching intent's "NEW_PAGE_DATA_FLAG" extra, and the
 * confirm click is refused while the box is empty. The backend modifyNickname request is sent only
 * after the chat update reports success. After the backend accepts it, the cached user bean gets
 * the new nickname and the screen finishes with RESULT_OK. Each outcome path hides the progress
 * dialog shown when saving starts.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.seltato.jysx.R;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.StatusBarUtil;

/**
 * 描       述：修改昵称界面
 */
public class UpdateNikeNameActivity extends BaseHeaderActivity {

    @BindView(R.id.nikename)
    EditText nikename;
    @BindView(R.id.confirm)
    TextView confirm;

    @Override
    protected String getTitleText() {
        return "修改昵称";
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtil.setEngrossedAndBreak(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setData();
    }

    private void setData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras the edit box keeps whatever the layout gives it.
        if (bundle!=null){
            String name=(String) bundle.getString("NEW_PAGE_DATA_FLAG");
            nikename.setText(name);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_update_nike_name;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @OnClick({R.id.confirm})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // An empty nickname shows a toast in check() and sends nothing.
                if (check()){
                    commit();
                }
                break;
        }
    }

    /**
     * 参数校验
     */
    private boolean check(){
        if (CommonUtil.editTextIsEmpty(nikename)){
            showToast("昵称不能为空");
            return false;
        }
        return true;
    }

    /**
     * 提交修改
     */
    private void commit(){
        // Every branch below must call hideProgress, or the dialog stays on screen.
        showProgressDialog("保存中");
        UserInfo userInfo = createUserInfo();
        // A null profile from getMyInfo skips both the chat and backend updates.
        if (userInfo != null) {
            userInfo.setNickname(CommonUtil.getEditText(nikename));
            JMessageClient.updateMyInfo(UserInfo.Field.nickname, userInfo, new BasicCallback() {
                @Override
                public void gotResult(int resultCode, String resultDes) {
                    // A result code of 0 means the chat profile changed. If the backend call then
                    // fails, the chat nickname stays changed while the backend and cache keep the
                    // old one.
                    if (resultCode == 0) {
                        // The nickname is read from the edit box again here rather than captured
                        // earlier, so it reflects the box at the moment the callback runs.
                        NetService.getInstance()
                                .modifyNickname(CommonUtil.getEditText(nikename))
                                .compose(bindLifeCycle())
                                .subscribe(new AbsAPICallback<String>() {
                                    @Override
                                    protected void onResultError(ApiException ex) {
                                        hideProgress();
                                        showToast(ex.getDisplayMessage());
                                    }

                                    @Override
                                    public void onNext(String result) {
                                        hideProgress();
                                        showToast("保存成功");

                                        // Updates the locally cached user so later reads of the
                                        // user bean see the new nickname without another request.
                                        UserBeanEntity entity=DataSharedPreferences.getUserBean();
                                        entity.setNickname(CommonUtil.getEditText(nikename));
                                        DataSharedPreferences.saveUserBean(entity);

                                        // RESULT_OK tells the launching screen the nickname was
                                        // saved.
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                    } else {
                        showToast("聊天室同步昵称失败");
                        hideProgress();
                    }
                }
            });
        } else {
            showToast("聊天室同步昵称失败");
            hideProgress();
        }
    }

    private UserInfo createUserInfo() {
        return JMessageClient.getMyInfo();
    }
}
