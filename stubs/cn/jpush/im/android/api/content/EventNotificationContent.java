// Stand-in for the IM SDK's EventNotificationContent: a group event shown as a tip.
package cn.jpush.im.android.api.content;

import java.util.List;

import cn.jpush.im.android.api.enums.ContentType;

public class EventNotificationContent extends MessageContent {
    public enum EventNotificationType {
        group_member_added, group_member_removed, group_member_exit, group_info_updated,
        group_member_keep_silence, group_member_keep_silence_cancel
    }

    private EventNotificationType eventNotificationType;
    private String eventText;
    private List<String> userNames;

    public EventNotificationType getEventNotificationType() {
        return eventNotificationType;
    }

    public String getEventText() {
        return eventText;
    }

    public List<String> getUserNames() {
        return userNames;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.eventNotification;
    }
}
