/*
 * Drives a get-verification-code button. getCode requests a code for a mobile number, and the
 * Handler side then counts the button down once a second before enabling it again. The activity
 * and TextView are held weakly, and each tick stops if either has been collected. maxCount is
 * shared between the request callbacks and the countdown, which ends when it reaches zero.
 */
package com.seltato.jysx.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.seltato.jysx.conatant.Constant;
import com.seltato.jysx.nets.NetService;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class GetCodeUtil extends Handler {
    private final WeakReference<BaseActivity> mActivty;
    private final WeakReference<TextView> mCodeView;
    private int maxCount = 60;

    /**
     * aty must be a BaseActivity or the cast throws. The Handler is tied to the constructing
     * thread's Looper, so its messages run on that thread.
     */
    public GetCodeUtil(Activity aty, TextView view) {
        BaseActivity baseActivity = (BaseActivity) aty;
        this.mActivty = new WeakReference<BaseActivity>(baseActivity);
        mCodeView = new WeakReference<TextView>(view);
    }


    public void getCode(String mobile, Constant constant) {
        TextView codeView = mCodeView.get();
        // Numbers shorter than 11 characters return silently, before the button is changed.
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            return;
        }
        codeView.setText("获取中...");
        codeView.setEnabled(false);
        Observable<String> observable = null;

        if (constant == Constant.USER_LOGIN) {
            observable = NetService.getInstance().sendVerifyCode(mobile, Constant.USER_LOGIN.toString());
        } else if (constant == Constant.REST_PASSWORD) {
            observable = NetService.getInstance().sendVerifyCode(mobile, Constant.REST_PASSWORD.toString());
        } else if (constant == Constant.Androids) {
            // Androids requests a code with the USER_LOGIN type.
            observable = NetService.getInstance().sendVerifyCode(mobile, Constant.USER_LOGIN.toString());
        } else if (constant == Constant.CHANGE_MOBILE) {
            observable = NetService.getInstance().sendVerifyCode(mobile, Constant.CHANGE_MOBILE.toString());
        } else if (constant == Constant.BIND_MOBILE) {
            observable = NetService.getInstance().sendVerifyCode(mobile, Constant.BIND_MOBILE.toString());
        } else if (constant == Constant.WX_LOGIN_BIND_MOBILE) {
            observable = NetService.getInstance().sendVerifyCode(mobile, Constant.WX_LOGIN_BIND_MOBILE.toString());
        }
        if (observable != null) {
            observable.subscribe(new AbsAPICallback<String>() {
                @Override
                protected void onResultError(ApiException ex) {
                    mActivty.get().showToast(ex.getDisplayMessage());
                    // Zeroing maxCount makes the first tick restore the button at once instead of
                    // counting down.
                    maxCount = 0;
                    sendEmptyMessage(0);
                }

                @Override
                public void onNext(String aVoid) {
                    mActivty.get().showToast("验证码发送成功");
                    sendEmptyMessage(0);
                }
            });
        } else {
            codeView.setText("获取验证码");
            codeView.setEnabled(true);
            mActivty.get().showToast("验证码获取出错");
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        BaseActivity activity = this.mActivty.get();
        TextView codeView = mCodeView.get();

        if (activity == null || codeView == null) {
            return;
        }
        // At zero the button is restored and the count is reset to 180, so only the first
        // countdown starts from 60. Otherwise the current value is shown and then decremented, and
        // the next tick is posted a second later. For example, 60 shows "60秒" and becomes 59, and
        // after "1秒" the next tick sees 0.
        if (maxCount == 0) {
            codeView.setText("获取验证码");
            codeView.setEnabled(true);
            maxCount = 180;
        } else {
            codeView.setText(maxCount-- + "秒");
            sendEmptyMessageDelayed(0, 1000);
        }
    }
}
