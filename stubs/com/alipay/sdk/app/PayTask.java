// Stand-in for the Alipay payment SDK's PayTask (com.alipay.sdk.app), a billing service no
// registry serves. It takes no payment: every pay call answers "6001" (user cancelled), so the
// app never counts an order as paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers in the SDK's result form, resultStatus={..};result={..};memo={..}, always unpaid.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};result={};memo={用户取消}";
    }
}
