package com.seltato.jysx.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.seltato.jysx.entitys.AliPayOrder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Alipay stand-in answers unpaid; the answer reaches the paying screen's handler as a
 * what == 1 message whose status is not "9000".
 */
@RunWith(RobolectricTestRunner.class)
public class AliPayUtilsTest {

    @Test
    public void unpaidAnswerReachesTheCallerAsNotPaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Message[] got = new Message[1];
        final CountDownLatch sent = new CountDownLatch(1);
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = Message.obtain(msg);
            }

            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                boolean queued = super.sendMessageAtTime(msg, uptimeMillis);
                sent.countDown();
                return queued;
            }
        };

        new AliPayUtils(activity, handler).pay(new AliPayOrder("app_id=1&biz_content=order&sign=x"));
        sent.await(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();

        assertNotNull(got[0]);
        assertEquals(1, got[0].what);
        String status = new PayResult((String) got[0].obj).getResultStatus();
        assertNotNull(status);
        assertNotEquals("9000", status);
    }
}
