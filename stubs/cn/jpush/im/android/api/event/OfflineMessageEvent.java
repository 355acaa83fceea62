// Stand-in for the IM SDK's OfflineMessageEvent: messages that arrived while signed out.
package cn.jpush.im.android.api.event;

import java.util.List;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

public class OfflineMessageEvent {
    public OfflineMessageEvent(Conversation conversation, List<Message> offlineMessageList) {
    }
}
