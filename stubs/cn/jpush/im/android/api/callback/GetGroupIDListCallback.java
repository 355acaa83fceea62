// Stand-in for the IM SDK's GetGroupIDListCallback: a BasicCallback whose result is one List<Long>.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.api.BasicCallback;
import java.util.List;

public abstract class GetGroupIDListCallback extends BasicCallback {
    public GetGroupIDListCallback() {
    }

    public GetGroupIDListCallback(boolean runInUIThread) {
        super(runInUIThread);
    }

    public abstract void gotResult(int responseCode, String responseMessage, List<Long> result);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        gotResult(responseCode, responseMessage, (List<Long>) null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void gotResult(int responseCode, String responseMessage, Object... result) {
        gotResult(responseCode, responseMessage, (List<Long>) first(result));
    }
}
