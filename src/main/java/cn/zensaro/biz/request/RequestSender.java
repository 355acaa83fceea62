package cn.zensaro.biz.request;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.server.LocalImServer;
import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.chatroom.ConversationImpl;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.common.log.Logger2;

/** Requests to the IM server that are not messages. */
public final class RequestSender {
    private static final String TAG = "RequestSender";

    private RequestSender() {
    }

    /** Unread counts are this device's own: the local server keeps none, so there is nothing to clear there. */
    public static void sendClearUnreadCount(ConversationImpl conversation, int count, long uid) {
        Logger2.debug(TAG, "cleared " + count + " unread in " + conversation.getTargetId());
    }

    /** Takes back a sent message from the receivers that have not taken it in yet. */
    public static void sendRetractMessage(Long serverMessageId, long uid, ConversationImpl conversation, Message message,
                                          BasicCallback callback) {
        int code = LocalImServer.get().retract(serverMessageId == null ? 0 : serverMessageId, uid);
        BizHelper.dispatchResult(callback, code, code == 0 ? "" : "message " + serverMessageId + " cannot be retracted");
    }
}
