/*
 * Receives WeChat SDK callbacks: it creates and registers the WeChat API, hands incoming intents
 * to it, and reacts in onResp. Payment-type responses just toast and close. For other types, a
 * cancel or an error clears all activities and reopens LoginActivity, while success on an auth
 * response exchanges the code for a token through WeixinAuthLogin. That request's Call is kept so
 * onDestroy and onBackPressed can cancel it. The ok and error callbacks end the flow, and ok also
 * sets a result and posts an EventBus event.
 */
package com.seltato.jysx.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.zensaro.support.annotation.Nullable;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.leo.afbaselibrary.utils.ActivityUtil;
import com.leo.afbaselibrary.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.eventbus.EventBusEntity;
import com.seltato.jysx.uis.activitys.login.LoginActivity;
import com.seltato.jysx.utils.WeixinAuthLogin;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler,WeixinAuthLogin.WeiXinAuthLoginInterface {


    private IWXAPI api;

    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result data to the SDK, which dispatches it to onReq or onResp on this
        // handler.
        api.handleIntent(data, this);
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_pay);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        try {
            // handleIntent returns false when the intent is not one the SDK can handle, so the
            // activity closes itself; exceptions are only logged.
            boolean intent = api.handleIntent(getIntent(), this);
            if (!intent){
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
        // The activity finishes right after dispatching the new intent, whatever onResp did.
        finish();
    }

    // 微信发送的请求将回调到onReq方法
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * 发送到微信请求的响应结果
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.toast(this, "取消授权");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtils.toast(this, "授权成功");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    ToastUtils.toast(this, "授权失败");
                    finish();
                    break;
            }
        } else {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.toast(this, "取消授权");
                    // Clears the whole back stack before starting LoginActivity, so login becomes
                    // the only screen.
                    ActivityUtil.finishAll();
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivity(intent1);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // Only a type equal to 1 is cast to SendAuth.Resp; other successful
                    // non-payment responses do nothing here.
                    if (baseResp.getType() == RETURN_MSG_TYPE_LOGIN) {
                        String code = ((SendAuth.Resp) baseResp).code;
                        // The returned Call is kept so it can be cancelled if the user leaves
                        // early; this activity receives the outcome through ok or error.
                        accessToken = new WeixinAuthLogin().getAccessToken(code, WXEntryActivity.this);
                    }
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    ToastUtils.toast(this, "授权失败");
                    ActivityUtil.finishAll();
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public void ok(String flag){
        Intent intent = new Intent();
        intent.putExtra("NEW_PAGE_DATA_FLAG", flag);
        setResult(RESULT_OK, intent);
        EventBusEntity eventBusEntity = new EventBusEntity();
        eventBusEntity.setText("EVENT_WEI_XIN_LOGIN");
        eventBusEntity.content = flag;
        EventBus.getDefault().post(eventBusEntity);
       finish();
    }

    @Override
    public void error(String msg) {
        finish();
    }

    private Call accessToken;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the token request only when one was started and has executed.
        if(accessToken!=null && accessToken.isExecuted()){
            accessToken.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        if(accessToken!=null && accessToken.isExecuted()){
            accessToken.cancel();
        }
        // Reports the custom result code 110 to the caller instead of the default cancel.
        setResult(110);
        super.onBackPressed();
    }
}
