// Stand-in for the IM SDK's GetUserInfoListCallback: a BasicCallback whose result is one List<UserInfo>.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;
import java.util.List;

public abstract class GetUserInfoListCallback extends BasicCallback {
    public GetUserInfoListCallback() {
    }

    public GetUserInfoListCallback(boolean runInUIThread) {
        super(runInUIThread);
    }

    public abstract void gotResult(int responseCode, String responseMessage, List<UserInfo> result);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        gotResult(responseCode, responseMessage, (List<UserInfo>) null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void gotResult(int responseCode, String responseMessage, Object... result) {
        gotResult(responseCode, responseMessage, (List<UserInfo>) first(result));
    }
}
