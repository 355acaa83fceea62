package cn.zensaro.biz.message;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.im.android.api.enums.ConversationType;

/** The messages being sent, by app key, target, conversation type and message id. */
public final class SendingMessageTracker {
    private static final Set<String> sending = new HashSet<>();

    private SendingMessageTracker() {
    }

    private static String key(String appKey, String targetId, ConversationType type, int messageId) {
        return appKey + "\n" + targetId + "\n" + type + "\n" + messageId;
    }

    public static synchronized void add(String appKey, String targetId, ConversationType type, int messageId) {
        sending.add(key(appKey, targetId, type, messageId));
    }

    public static synchronized boolean remove(String appKey, String targetId, ConversationType type, int messageId) {
        return sending.remove(key(appKey, targetId, type, messageId));
    }
}
