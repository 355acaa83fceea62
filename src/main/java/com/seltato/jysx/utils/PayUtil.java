/*
 * Sends a WeChat Pay request. The constructor creates and registers the WeChat API object, and
 * payWX copies the server-issued order fields of a WXEntity into a PayReq and passes it to the
 * WeChat app.
 */
package com.seltato.jysx.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.seltato.jysx.entitys.WXEntity;

public class PayUtil {

    private IWXAPI api;
    private Context ctx;

    public PayUtil(Context ctx) {
        this.ctx = ctx;
        regToWX();
    }

    private void regToWX() {
        api = WXAPIFactory.createWXAPI(ctx, null);
        api.registerApp("YOUR_WX_APP_ID");
    }

    public void payWX(WXEntity wxEntity) {
        PayReq request = new PayReq();
        request.appId = wxEntity.getAppid();
        request.partnerId = wxEntity.getPartnerid();
        request.prepayId = wxEntity.getPrepayid();
        // The package value is fixed text, and the other fields are passed through unchanged
        // because the sign must match them.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxEntity.getNoncestr();
        request.timeStamp = wxEntity.getTimestamp();
        request.sign = wxEntity.getSign();
        api.sendReq(request);
    }
}
