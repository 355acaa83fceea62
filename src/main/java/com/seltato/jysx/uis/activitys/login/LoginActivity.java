/*
 * Handles sign-in by phone number plus SMS code, and by WeChat authorization. The phone path
 * checks the inputs, requests a code through GetCodeUtil, then calls login. The WeChat path checks
 * that WeChat is installed and starts WeixinAuthLogin. The auth code comes back as an
 * "EVENT_WEI_XIN_LOGIN" EventBus event, and onEventBug exchanges it through weiXinLogin. Both
 * paths end in loginOk, which stores the token and user, sets the push alias, and routes to the
 * tag, main or phone-binding page. It then posts "EVENT_LOGIN_SUCCEED" and finishes. EventBus
 * registration in init is paired with unregistration in onDestroy.
 */
package com.seltato.jysx.uis.activitys.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.JsonObject;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.seltato.jysx.R;
import com.seltato.jysx.conatant.Constant;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.entitys.eventbus.EventBusEntity;
import com.seltato.jysx.nets.Net;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.MainActivity;
import com.seltato.jysx.uis.activitys.agreement.AgreementActivity;
import com.seltato.jysx.uis.activitys.personalcenter.BindingMobileActivity;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.GetCodeUtil;
import com.seltato.jysx.utils.InternalUtil;
import com.seltato.jysx.utils.StatusBarUtil;
import com.seltato.jysx.utils.WeixinAuthLogin;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements PlatformActionListener {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_getcode)
    TextView etGetcode;
    /**
     * The selected state of this view is the agreement checkbox: init preselects it, tapping
     * toggles it, and login is refused while it is unselected.
     */
    @BindView(R.id.register_read)
    TextView registerRead;
    /**
     * A new instance is created on every code request, bound to the etGetcode view.
     */
    private GetCodeUtil codeutil;
    private String phone, code;
    /**
     * Created in init; in this class it is used only to check whether WeChat is installed before
     * authorization.
     */
    private IWXAPI api;
    /**
     * Filled in onComplete when the user-info action finishes.
     */
    private PlatformDb platDB;


    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setEngrossed(this);
        // The agreement starts as accepted, so the user must tap register_read to withdraw it.
        registerRead.setSelected(true);
        api = WXAPIFactory.createWXAPI(ctx, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Needed so onEventBug receives the WeChat auth code; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getPageName() {
        return "登录注册";
    }

    //点击事件
    @Override
    @OnClick({R.id.et_getcode, R.id.tv_login, R.id.register_read, R.id.iv_login_down, R.id.iv_wxlogin, R.id.register_protocol})
    public void onClick(View view) {
        // The base class gets the click first, then this switch handles the ids bound below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.et_getcode://获取验证码
                // The emptiness check runs before the format check, so an empty field gets its own
                // message instead of "invalid number".
                if (CommonUtil.editTextIsEmpty(etPhone)) {
                    showToast("请输入手机号码");
                } else if (!CommonUtil.isMobile(CommonUtil.getEditText(etPhone))) {
                    showToast("请输入正确的手机号码");
                } else {
                    // Passes the trimmed phone text and the USER_LOGIN purpose; the countdown and
                    // request are handled inside GetCodeUtil.
                    codeutil = new GetCodeUtil(this, etGetcode);
                    codeutil.getCode(CommonUtil.getEditText(etPhone), Constant.USER_LOGIN);
                }
                break;
            case R.id.tv_login://登录
                // Checks run in order: phone present, code present, agreement selected. The first
                // failure shows its toast and stops. Phone format is not rechecked here.
                if (CommonUtil.editTextIsEmpty(etPhone)) {
                    showToast("请输入手机号码");
                } else if (CommonUtil.editTextIsEmpty(etCode)) {
                    showToast("请输入验证码");
                } else if (!registerRead.isSelected()) {
                    showToast("请勾选用户服务协议");
                } else {
                    phone = CommonUtil.getEditText(etPhone);
                    code = CommonUtil.getEditText(etCode);
                    loginRegister(phone, code);
                }
                break;
            case R.id.register_read:
                registerRead.setSelected(!registerRead.isSelected());
                break;
            case R.id.iv_login_down: //关闭页面
                finish();
                break;
            //微信登录
            case R.id.iv_wxlogin:
                // Returns before the progress dialog, so nothing is left spinning when WeChat is
                // missing.
                if (!api.isWXAppInstalled()) {//判断微信是否安装
                    showToast("没有安装微信,请安装微信!");
                    return;
                }
                // This dialog is dismissed by the error callback, by loginOk, by onActivityResult
                // with result code 110, or by onResume when the user comes back from WeChat.
                showProgressDialog("请稍候");
                WeixinAuthLogin.start(this);
                break;
            //跳转用户协议
            case R.id.register_protocol:
                // The agreement page reads its title from value_1 and a type of 2 from value_2.
                Bundle bundle = new Bundle();
                bundle.putString("value_1", "用户服务协议");
                bundle.putInt("value_2", 2);
                startActivity(AgreementActivity.class, bundle);
                break;
        }
    }

    //注册登录
    private void loginRegister(String phoneNumber, String code) {
        // The dialog stays up until loginOk or onResultError hides it. bindLifeCycle ties the
        // request to this activity's lifecycle.
        showProgressDialog("正在登录");
        NetService.getInstance()
                .login(phoneNumber, code)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<UserBeanEntity>() {
                    @Override
                    public void onNext(UserBeanEntity baseDataResult) {
                        // false marks this as a phone login, so loginOk stores IS_WEIXIN_LOGIN as
                        // false.
                        loginOk(baseDataResult, false);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBug(EventBusEntity busEntity) {
        // Only "EVENT_WEI_XIN_LOGIN" is handled; other event texts fall through untouched. Its
        // content must be the auth code as a String, or the cast fails.
        switch (busEntity.getText()) {
            case "EVENT_WEI_XIN_LOGIN"://微信登录
                String code = (String) busEntity.getContent();
                NetService.getInstance()
                        .weiXinLogin(code)
                        .compose(bindLifeCycle())
                        .subscribe(new AbsAPICallback<UserBeanEntity>() {
                            @Override
                            public void onNext(UserBeanEntity entity) {
                                // A null entity is ignored here, so the dialog stays until
                                // onResume or another hideProgress call.
                                if (entity != null) {
                                    loginOk(entity, true);
                                }
                            }

                            @Override
                            protected void onResultError(ApiException ex) {
                                hideProgress();
                                showToast(ex.getDisplayMessage());
                            }
                        });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, so any returning activity that reports 110
        // hides the dialog.
        switch (resultCode) {
            case 110:
                hideProgress();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers returning from the WeChat app, where no result may arrive to close the "请稍候"
        // dialog.
        hideProgress();
    }

    /*
    * 点击屏幕软键盘消失事件
    * */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked. The event is always passed on to super, so
        // the tapped view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (InternalUtil.isShouldHideKeyboard(v, ev)) {
                InternalUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /***********************
     * 第三方授权相关start*
     **********************/
    private void authorize(Platform plat) {
        // A null platform is ignored.
        if (plat == null) {
            return;
        }

        if (plat.isAuthValid()) {//判断是否已经授权
            String token = plat.getDb().getToken();
            String userId = plat.getDb().getUserId();
            String userName = plat.getDb().getUserName();
            String userGender = plat.getDb().getUserGender();
            String userIcon = plat.getDb().getUserIcon(); //头像路径
            String platName = plat.getDb().getPlatformNname(); //平台名，包括（QZone、Wechat、Facebook等)
            // Every branch inside returns, so any platform with valid auth and a user id skips
            // re-authorization. A null user id falls through to a fresh authorization.
            if (userId != null) {
                if (platName.equals(QQ.NAME)) {//QQ授权登录
                    return;
                }
                if (platName.equals(Wechat.NAME)) {//微信授权登录
                    return;
                }
                return;
            }
        }
        // Starts authorization and asks the platform for user info; showUser is given a null
        // account.
        plat.SSOSetting(false);  //设置false表示使用SSO授权方式
        plat.authorize();
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only the user-info action is handled; completions of other actions do nothing.
        if (i == Platform.ACTION_USER_INFOR) {
            platDB = platform.getDb();//获取数据库相关字段

            if (platform.getName().equals(Wechat.NAME)) {
                //用户唯一标识获complete数据
                String openId = platDB.getToken();
                String unionid = platDB.getUserId();
                String nickname = platDB.getUserName();
                String sex = platDB.getUserGender();
                String headImg = platDB.getUserIcon();
                // Maps gender for the server: "m" becomes "1", anything else, including null,
                // becomes "2".
                if ("m".equals(sex)) {
                    sex = "1";
                } else {
                    sex = "2";
                }

                // The request JSON carries avatar, gender and nickname, with openid and unionId
                // sent as empty strings.
                JsonObject json = new JsonObject();
                json.addProperty("avatarUrl", headImg);
                json.addProperty("gender", sex);
                json.addProperty("nickName", nickname);
                json.addProperty("openid", "");
                json.addProperty("unionId", "");
                weixinLogin(json);
            } else if (platform.getName().equals(QQ.NAME)) {
                //用户唯一标识获complete数据
                String openId = platDB.getToken();
                String unionid = platDB.getUserId();
                //其他需要的字段直接在后面添加几就行
                String nickName = hashMap.get("nickname").toString();
                String sex = hashMap.get("gender").toString();
                String head_url = hashMap.get("figureurl_qq_2").toString();
            }
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The same message is shown whatever the platform, action or throwable.
        String errorinfo = "授权失败";
        showToast(errorinfo);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showToast("取消授权");
    }

    //微信登录
    private void weixinLogin(JsonObject json) {
        showProgressDialog("正在登录");
        // Serializes the JSON object as an application/json request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
    }

    //登录成功返回，跳转页面逻辑处理
    private void loginOk(UserBeanEntity entity, boolean weiXinLogin) {
        // A null entity only hides the dialog, with no toast and no navigation.
        if (entity != null) {
            // The token goes to both preferences and Net, so later requests and app restarts both
            // see the new session.
            DataSharedPreferences.saveToken(entity.getToken());
            Net.getInstance().setToken(entity.getToken());
            DataSharedPreferences.saveUserBean(entity);
            // Sets the push alias to the user id, with sequence 0.
            JPushInterface.setAlias(LoginActivity.this, 0, entity.getId());
            hideProgress();
            showToast("登录成功");
            boolean isHasPhoneBind = entity.isHasBindMobile();
            if (weiXinLogin) {
                DataSharedPreferences.saveBoolean("IS_WEIXIN_LOGIN", true);
            } else {
                DataSharedPreferences.saveBoolean("IS_WEIXIN_LOGIN", false);
            }
            // With a bound phone, bindLabel picks the tag or main page. Otherwise the saved and
            // in-memory tokens are overwritten with the fixed string "123". BindingMobileActivity
            // then opens with the union id, a BIND_PHONE flag and value_5 = 2.
            if (isHasPhoneBind) {//绑定手机跳转标签页面
                bindLabel(entity);
            } else {
                //重置token，跳转绑定手机
                DataSharedPreferences.saveToken("123");
                Net.getInstance().setToken("123");
                Bundle bundle = new Bundle();
                bundle.putString("value_1", entity.getUnionId());
                bundle.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                bundle.putInt("value_5", 2);
                Intent intent = new Intent(LoginActivity.this, BindingMobileActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            // Posted and followed by finish in both branches, so listeners learn of the login
            // whichever page opens next.
            EventBusEntity busEntity = new EventBusEntity();
            busEntity.setText("EVENT_LOGIN_SUCCEED");
            EventBus.getDefault().post(busEntity);
            finish();
        } else {
            hideProgress();
        }
    }

    private void bindLabel(UserBeanEntity entity) {
        // Users with labels go to MainActivity. Others go to TagSelectionActivity with value_1 =
        // 1, which that page treats as the first-time flow with a skip button.
        if (entity.isHasSetLabel()) { //判断是否已经设置标签
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(LoginActivity.this, TagSelectionActivity.class);
            intent.putExtra("value_1", 1);//跳至绑定标签第一次绑定
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked before unregistering; it pairs with the register call in init.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
