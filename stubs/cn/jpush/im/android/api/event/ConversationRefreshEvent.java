// Stand-in for the IM SDK's ConversationRefreshEvent: a conversation changed.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

/**
 * No getters here, unlike the SDK's getConversation and getReason.
 */
public class ConversationRefreshEvent {
    public enum Reason {
        CONVERSATION_INFO_UPDATED, UNREAD_CNT_UPDATED, MSG_ROAMING_COMPLETE
    }

    private final Conversation conversation;
    private final Reason reason;

    public ConversationRefreshEvent(Conversation conversation, Reason reason) {
        this.conversation = conversation;
        this.reason = reason;
    }
}
