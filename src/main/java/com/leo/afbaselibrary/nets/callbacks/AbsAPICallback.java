/*
 * Base RxJava observer for API calls that turns any error into an ApiException with a numeric code
 * and a display message, then hands it to onResultError. onError first picks a throwable from the
 * cause chain, then classifies it by type. Server result errors with certain codes also redirect
 * to a login screen. onComplete does nothing, and onNext is left to subclasses.
 */
package com.leo.afbaselibrary.nets.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;

import com.google.gson.JsonParseException;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.NoNetworkException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.utils.ActivityUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.observers.ResourceObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class AbsAPICallback<T> extends ResourceObserver<T> {

    public final String networkMsg = "服务器开小差";
    public final String parseMsg = "数据解析出错";
    public final String net_connection = "";
    public final String socketTimeOut = "";
    public final String unknownMsg = "";
    public final String noNetwork = "请检查您的网络是否已连接";

    protected abstract void onResultError(ApiException ex);

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        // Codes used: parse and connection errors 1001, timeout and unknown errors 1002, no
        // network 1003. HTTP errors use the status code, and result errors use the server's code.
        Throwable throwable = getThrowable(e);
        if (throwable instanceof HttpException) {     //HTTP错误
            error(throwable, ((HttpException) throwable).code(), networkMsg);
        } else if (throwable instanceof ResultException) {    //服务器返回的错误
            ResultException resultException = (ResultException) throwable;
            error(throwable, resultException.getErrCode(), resultException.getMessage());

            // Runs after onResultError has already received the error.
            resultError(resultException);
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            error(throwable, 1001, parseMsg);           //均视为解析错误
        } else if (throwable instanceof ConnectException) {//连接错误
            error(throwable, 1001, net_connection);
        } else if (throwable instanceof SocketTimeoutException) { //网络超时
            error(throwable, 1002, socketTimeOut);
        }else if (throwable instanceof NoNetworkException) { //无网络
            error(throwable, 1003, noNetwork);
        } else {                                    //未知错误
            error(throwable, 1002, unknownMsg);
        }
    }

    /**
     * Returns the last throwable in the chain that still has a cause, not the root. For A caused
     * by B caused by C it returns B; for A with no cause it returns A.
     */
    private Throwable getThrowable(Throwable e) {
        Throwable throwable = e;
        while (throwable.getCause() != null) {
            e = throwable;
            throwable = throwable.getCause();
        }
        return e;
    }

    //特定错误码时跳转到登录页
    private void resultError(ResultException resultException) {
        // The login screen is loaded by class name through reflection. If the class is missing or
        // starting fails, the exception is printed and swallowed.
        if (resultException.getErrCode() == 100000
                || resultException.getErrCode() == 100001
                || resultException.getErrCode() == 100002
                || resultException.getErrCode() == 100003
        ) {
            try {
                Activity activity = ActivityUtil.getCurrentActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, Class.forName("com.seltato.jysx.uis.activitys.login.LoginActivity"));
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("value_1", true);
                    intent.putExtras(bundle);
                    // The new-task and clear-task flags drop the existing back stack, and the
                    // current activity is finished before the login screen starts.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.finish();
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every error path ends here: the wrapped exception is printed and logged, and the message
     * shown to the user is set before onResultError is called.
     */
    private void error(Throwable e, int code, String errStr) {
        ApiException exception = new ApiException(e, code);
        exception.printStackTrace();

        Logger.d(exception);

        exception.setDisplayMessage(errStr);
        onResultError(exception);
    }
}
