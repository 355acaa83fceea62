// Stand-in for the IM SDK's ChatRoomNotificationEvent: an admin, blacklist or silence change in a room.
package cn.jpush.im.android.api.event;

import java.util.List;

public class ChatRoomNotificationEvent {
    public enum Type {
        add_chatroom_admin, del_chatroom_admin, add_chatroom_blacklist, del_chatroom_blacklist,
        add_chatroom_silence, del_chatroom_silence
    }

    private final long eventId;
    private final Type type;
    private final long roomId;
    private final long operatorUid;
    private final List<Long> targetUids;
    private final long ctime;

    public ChatRoomNotificationEvent(long eventId, Type type, long roomId, long operatorUid, List<Long> targetUids, long ctime) {
        this.eventId = eventId;
        this.type = type;
        this.roomId = roomId;
        this.operatorUid = operatorUid;
        this.targetUids = targetUids;
        this.ctime = ctime;
    }
}
