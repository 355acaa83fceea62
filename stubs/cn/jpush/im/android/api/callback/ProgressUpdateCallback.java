// Stand-in for the IM SDK's ProgressUpdateCallback: a BasicCallback that hands on a progress fraction.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.api.BasicCallback;

public abstract class ProgressUpdateCallback extends BasicCallback {
    public ProgressUpdateCallback() {
    }

    public ProgressUpdateCallback(boolean runInUIThread) {
        super(runInUIThread);
    }

    public abstract void onProgressUpdate(double progress);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
    }

    @Override
    public void gotResult(int responseCode, String responseMessage, Object... result) {
        Object progress = first(result);
        if (progress instanceof Number) {
            onProgressUpdate(((Number) progress).doubleValue());
        }
    }
}
