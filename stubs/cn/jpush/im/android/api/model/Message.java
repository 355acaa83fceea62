// Stand-in for the IM SDK's Message model; the project's ChatMessage holds the data.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.api.BasicCallback;

/**
 * Subclasses supply all message data; only the send-complete callback is kept here, in a transient
 * field that serialization drops.
 */
public abstract class Message {
    private transient BasicCallback onSendCompleteCallback;

    public abstract int getId();

    public abstract Long getServerMessageId();

    public abstract long getCreateTime();

    public abstract MessageContent getContent();

    public abstract ContentType getContentType();

    public abstract String getFromID();

    public abstract String getFromName();

    public abstract UserInfo getFromUser();

    public abstract String getTargetID();

    public abstract ConversationType getTargetType();

    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendCompleteCallback = callback;
    }

    public BasicCallback getOnSendCompleteCallback() {
        return onSendCompleteCallback;
    }
}
