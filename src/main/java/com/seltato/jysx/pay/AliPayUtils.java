package com.seltato.jysx.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.seltato.jysx.entitys.AliPayOrder;

/**
 * Pays a server-signed order with Alipay. The SDK call blocks, so it runs on its own thread; its
 * result string comes back through the handler as a message with what == 1 and obj = the string,
 * to be read with PayResult.
 */
public class AliPayUtils {

    public static final int SDK_PAY_FLAG = 1;

    private final Activity activity;
    private final Handler handler;

    public AliPayUtils(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void pay(final AliPayOrder order) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(order.getBody(), true);
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
