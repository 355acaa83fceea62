/*
 * Edits the user's address. The field is prefilled from the "NEW_PAGE_DATA_FLAG" extra, and
 * confirm rejects empty text, then sends the text through modifyAddress. On success it copies the
 * new address into the cached UserBeanEntity, reports RESULT_OK and closes. On failure it stays
 * open and shows the server's message.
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
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.StatusBarUtil;

public class UpdateAddressActivity extends BaseHeaderActivity{
    @BindView(R.id.address)
    TextView address;

    @Override
    protected String getTitleText() {
        return "更改地址";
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
        // With no extras the field keeps whatever text the layout gives it.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        String address = bundle.getString("NEW_PAGE_DATA_FLAG");
        this.address.setText(address);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_update_addrsss;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @OnClick({R.id.confirm})
    public void doClick(View view){
        switch (view.getId()){
            case R.id.confirm:
                // commit runs only when check passes, so an empty field never reaches the server.
                if (check())
                    commit();
                break;
        }
    }

    private boolean check(){
        if (CommonUtil.editTextIsEmpty(address)) {
            showToast("地址不能为空");
            return false;
        }
        return true;
    }

    private void commit(){
        showProgressDialog("保存中");
        // The text is read again in onNext, so the request and the cached copy each take the
        // field's value at that moment.
        NetService.getInstance().modifyAddress(CommonUtil.getEditText(address))
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        // When no user is cached, nothing is saved locally, but the save is still
                        // reported as successful.
                        UserBeanEntity userBean = DataSharedPreferences.getUserBean();
                        if (userBean != null) {
                            userBean.setAddress(CommonUtil.getEditText(address));
                            DataSharedPreferences.saveUserBean(userBean);
                        }
                        showToast("保存成功");
                        // A caller that started this screen for a result can tell from RESULT_OK
                        // that the address was saved.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
