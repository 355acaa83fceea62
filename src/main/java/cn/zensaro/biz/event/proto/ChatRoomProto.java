/*
 * Plain holders for chat-room protocol data: a synced room message built on the shared sync
 * message type, and a room event carrying its id, type, room, operator, targets and time.
 */
package cn.zensaro.biz.event.proto;

import java.util.List;

/** Protocol messages of chat rooms, as plain holders. */
public final class ChatRoomProto {
    private ChatRoomProto() {
    }

    /** A chat-room message as synced: the sender's JSON with the server's id and time. */
    public static class SyncMessage extends cn.zensaro.biz.protocol.proto.sync.SyncMessage {
        public SyncMessage(long msgId, long senderUid, long ctime, String json) {
            super(msgId, senderUid, ctime, json);
        }

        /**
         * Exposes the inherited message id under the name getId.
         */
        public long getId() {
            return getMsgId();
        }
    }

    /** An admin, blacklist or silence change in a room. */
    public static class ChatRoomEvent {
        private final long eventId;
        private final int eventType;
        private final long roomId;
        private final long operator;
        /**
         * The list is kept as passed to the constructor, so later changes the caller makes to it
         * show through getTargets.
         */
        private final List<Long> targets;
        private final long createTime;

        public ChatRoomEvent(long eventId, int eventType, long roomId, long operator, List<Long> targets, long createTime) {
            this.eventId = eventId;
            this.eventType = eventType;
            this.roomId = roomId;
            this.operator = operator;
            this.targets = targets;
            this.createTime = createTime;
        }

        public long getEventId() {
            return eventId;
        }

        public int getEventType() {
            return eventType;
        }

        public long getRoomId() {
            return roomId;
        }

        public long getOperator() {
            return operator;
        }

        public List<Long> getTargets() {
            return targets;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
