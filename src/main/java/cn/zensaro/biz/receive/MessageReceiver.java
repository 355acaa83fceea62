package cn.zensaro.biz.receive;

import cn.zensaro.biz.event.proto.ChatRoomProto;
import cn.zensaro.biz.event.proto.MessageProto;
import cn.zensaro.biz.message.MessageDispatcher;
import cn.zensaro.common.task.Result2;

/**
 * The front of the receive path: the packet router (event.dispatch.MessageDispatcher) and the IM
 * server hand received messages here, and it passes them to the message pipeline
 * (message.MessageDispatcher) in the order they came.
 */
public final class MessageReceiver {
    private static final MessageReceiver instance = new MessageReceiver();

    private MessageReceiver() {
    }

    public static MessageReceiver getInstance() {
        return instance;
    }

    /** A chat-room message: stored and posted to the room's screen; rooms show no notification. */
    public void submitMessage(final ChatRoomProto.SyncMessage message) {
        Result2.runAsync(new Runnable() {
            @Override
            public void run() {
                MessageDispatcher.getInstance().onMessageReceived(message, false, true, 0);
            }
        });
    }

    /** A group message from a member-list sync. */
    public void submitReceived(MessageProto.RawMessage message, int badge) {
        MessageDispatcher.getInstance().submitReceived(message, badge);
    }
}
