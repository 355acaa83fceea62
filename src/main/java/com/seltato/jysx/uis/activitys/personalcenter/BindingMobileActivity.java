/*
 * Binds a phone number to a WeChat account identified by a unionId. The unionId comes from the
 * "value_1" extra when the NEW_PAGE_DATA_FLAG extra is "BIND_PHONE", and otherwise from the saved
 * user bean. The code button asks for an SMS code, and the confirm button checks the phone, the
 * code and the number's format before calling determine. On a successful bind the returned user
 * and token are stored and the user is sent to the main or tag selection screen. The type extra
 * decides where skip and back lead.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.seltato.jysx.R;
import com.seltato.jysx.conatant.Constant;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.nets.Net;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.MainActivity;
import com.seltato.jysx.uis.activitys.login.LoginActivity;
import com.seltato.jysx.uis.activitys.login.TagSelectionActivity;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.GetCodeUtil;
import com.seltato.jysx.utils.StatusBarUtil;

/**
 * 绑定手机号
 */

public class BindingMobileActivity extends BaseHeaderActivity {


    @BindView(R.id.register_phone)
    EditText registerPhone;
    @BindView(R.id.register_code)
    EditText registerCode;
    @BindView(R.id.code_way_get)
    TextView code_way_get;
    @BindView(R.id.pre_right_text)
    TextView preRightText;

    /**
     * Left null when the intent carries no extras, because neither branch in init runs then.
     */
    private String unionId;
    private  boolean isConstraint=false;
    private  boolean isBind=false;

    /**
     * Read from "value_5", defaulting to 1; the value 2 sends skip to MainActivity and back to
     * LoginActivity.
     */
    private int type=1;

    @Override
    protected String getTitleText() {
        return "绑定手机号";
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtil.setEngrossedAndBreak(this);

        type=getIntent().getIntExtra("value_5",1);
        Bundle bundle =getIntent().getExtras();
        if(bundle!=null){
            // An empty default keeps equals from being called on null; any other flag falls
            // through to the saved user bean.
            String flag =bundle.getString("NEW_PAGE_DATA_FLAG","");
            if("BIND_PHONE".equals(flag)){
                isConstraint=true;
                unionId=bundle.getString("value_1","");
            }else{
                unionId = DataSharedPreferences.getUserBean().getUnionId();
            }
        }

        preRightText.setText("跳过");
        preRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With type 2, MainActivity is started before this screen closes; every other type
                // only closes it.
                if(type==2){
                    startActivity(MainActivity.class);
                    finish();
                }else{
                    finish();
                }
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_binding_mobile;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @OnClick({R.id.code_way_get, R.id.pre_v_backs,R.id.tv_determine})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.code_way_get:
                // A new GetCodeUtil is made on each tap, tied to this TextView, and given the raw
                // phone text with the bind-mobile purpose constant. The phone format is checked
                // only on confirm, not here.
                GetCodeUtil getCodeUtil = new GetCodeUtil(this, code_way_get);
                getCodeUtil.getCode(CommonUtil.getEditText(registerPhone), Constant.WX_LOGIN_BIND_MOBILE);
                break;
            case R.id.pre_v_backs:
                // With type 2, LoginActivity is started and this screen is not finished.
                if(type==2){
                    startActivity(LoginActivity.class);
                }else{
                    finish();
                }
                break;
            case R.id.tv_determine:
                //点击完成
                if (CommonUtil.editTextIsEmpty(registerPhone)) {
                    showToast("请输入您的手机号码");
                    return;
                }
                if (CommonUtil.editTextIsEmpty(registerCode)) {
                    showToast("请输入验证码");
                    return;
                }
                if (!CommonUtil.isMobile(CommonUtil.getEditText(registerPhone))) {
                    showToast("手机号码格式不正确");
                    return;
                }

                determine();
                break;
            default:
                break;
        }
    }

    private void determine(){

        showProgressDialog("正在绑定手机号");
        // The request is sent only when a unionId is present; otherwise the dialog is hidden at
        // once and the user is asked to log in again.
        if (!CommonUtil.isEmpty(unionId)) {

            NetService.getInstance()
                    .weiXinbindMobile(
                            unionId,
                            CommonUtil.getEditText(registerPhone),
                            CommonUtil.getEditText(registerCode))
                    .compose(bindLifeCycle())
                    .subscribe(new AbsAPICallback<UserBeanEntity>() {
                        @Override
                        public void onNext(UserBeanEntity userBean) {
                            isBind = true;
                            hideProgress();
                            showToast("绑定成功");
                            // The user bean and token are saved to preferences, and the token is
                            // also given to the Net singleton so later requests carry it before
                            // the next screen starts.
                            DataSharedPreferences.saveUserBean(userBean);
                            DataSharedPreferences.saveToken(userBean.getToken());
                            Net.getInstance().setToken(userBean.getToken());
                            DataSharedPreferences.saveBoolean("IS_WEIXIN_LOGIN",true);
                            // The next screen is started before finish, so the user lands there
                            // rather than back on the previous screen.
                            bindLabel(userBean);
                            finish();

                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            isBind = false;
                            hideProgress();
                            showToast(ex.getDisplayMessage());
                        }
                    });

        } else {
            hideProgress();
            showToast("微信获取信息出错，请重新登录");
        }
    }

    private void bindLabel(UserBeanEntity userBeanEntity){
        // Users who already have labels go to MainActivity, and the rest go to
        // TagSelectionActivity to choose them.
        if(userBeanEntity.isHasSetLabel()){
            Intent mIntent = new Intent(BindingMobileActivity.this, MainActivity.class);
            startActivity(mIntent);
        }else{
            Intent mIntent = new Intent(BindingMobileActivity.this, TagSelectionActivity.class);
            startActivity(mIntent);
        }
    }


}
