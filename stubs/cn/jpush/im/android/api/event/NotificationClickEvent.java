// Stand-in for the IM SDK's NotificationClickEvent: the message of a tapped notification.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class NotificationClickEvent extends MessageBaseEvent {
    private final Message message;

    public NotificationClickEvent(int responseCode, String responseDesc, Message message) {
        super(responseCode, responseDesc);
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
