package cn.zensaro.biz.helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.api.BasicCallback;

/** The callbacks waiting on a message in flight, by app key, target and message id. */
public final class CallbackRegistry {
    private static final Map<String, Collection<BasicCallback>> resultCallbacks = new HashMap<>();
    private static final Map<String, Collection<ProgressUpdateCallback>> progressCallbacks = new HashMap<>();

    private CallbackRegistry() {
    }

    private static String key(String appKey, String targetId, int messageId) {
        return appKey + "\n" + targetId + "\n" + messageId;
    }

    public static synchronized void addResultCallback(String appKey, String targetId, int messageId, BasicCallback callback) {
        String key = key(appKey, targetId, messageId);
        if (!resultCallbacks.containsKey(key)) {
            resultCallbacks.put(key, new ArrayList<BasicCallback>());
        }
        resultCallbacks.get(key).add(callback);
    }

    public static synchronized Collection<BasicCallback> getResultCallbacks(String appKey, String targetId, int messageId) {
        Collection<BasicCallback> callbacks = resultCallbacks.get(key(appKey, targetId, messageId));
        return callbacks == null ? null : new ArrayList<>(callbacks);
    }

    public static synchronized void removeResultCallbacks(String appKey, String targetId, int messageId) {
        resultCallbacks.remove(key(appKey, targetId, messageId));
    }

    public static synchronized Collection<ProgressUpdateCallback> getProgressCallbacks(String appKey, String targetId, int messageId) {
        Collection<ProgressUpdateCallback> callbacks = progressCallbacks.get(key(appKey, targetId, messageId));
        return callbacks == null ? null : new ArrayList<>(callbacks);
    }
}
