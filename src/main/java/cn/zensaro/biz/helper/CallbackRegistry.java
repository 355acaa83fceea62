package cn.zensaro.biz.helper;

import java.util.Collection;

import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.api.BasicCallback;

/** The callbacks waiting on a message in flight: a send answers its callback itself, so none wait here. */
public final class CallbackRegistry {
    private CallbackRegistry() {
    }

    public static Collection<BasicCallback> getResultCallbacks(String appKey, String targetId, int messageId) {
        return null;
    }

    public static void removeResultCallbacks(String appKey, String targetId, int messageId) {
    }

    public static Collection<ProgressUpdateCallback> getProgressCallbacks(String appKey, String targetId, int messageId) {
        return null;
    }
}
