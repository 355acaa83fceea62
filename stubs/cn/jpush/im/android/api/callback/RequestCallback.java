// Stand-in for the IM SDK's RequestCallback: a BasicCallback whose result is one T.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.api.BasicCallback;

public abstract class RequestCallback<T> extends BasicCallback {
    public RequestCallback() {
    }

    public RequestCallback(boolean runInUIThread) {
        super(runInUIThread);
    }

    public abstract void gotResult(int responseCode, String responseMessage, T result);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        gotResult(responseCode, responseMessage, (T) null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void gotResult(int responseCode, String responseMessage, Object... result) {
        gotResult(responseCode, responseMessage, (T) first(result));
    }
}
