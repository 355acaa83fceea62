// Stand-in for the IM SDK's ChatRoomNotificationEvent: an admin, blacklist or silence change in a room.
package cn.jpush.im.android.api.event;

import java.util.List;

public class ChatRoomNotificationEvent {
    public enum Type {
        add_chatroom_admin, del_chatroom_admin, add_chatroom_blacklist, del_chatroom_blacklist,
        add_chatroom_silence, del_chatroom_silence
    }

    public ChatRoomNotificationEvent(long eventId, Type type, long roomId, long operatorUid, List<Long> targetUids, long ctime) {
    }
}
