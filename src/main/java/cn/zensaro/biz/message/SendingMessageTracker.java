package cn.zensaro.biz.message;

import cn.jpush.im.android.api.enums.ConversationType;

/** The messages being sent: a send completes in one call, so none are tracked. */
public final class SendingMessageTracker {
    private SendingMessageTracker() {
    }

    public static void remove(String appKey, String targetId, ConversationType type, int messageId) {
    }
}
