/*
 * Plain holders for push-channel protocol data: the sync flag, a command between two users, and a
 * list of pushed chat messages. The holders take their values in constructors and only expose them
 * through getters.
 */
package cn.zensaro.biz.event.proto;

import java.util.List;

import cn.zensaro.support.google.protobuf.ByteString;

/** Protocol messages of the push channel, as plain holders. */
public final class MessageProto {
    private MessageProto() {
    }

    /** The sync state; flag 1 asks for the pending response. */
    public static class SyncStatus {
        private final int flag;

        public SyncStatus(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }
    }

    /** A transparent command from one user to another. */
    public static class CommandMessage {
        private final long from;
        private final long to;
        private final int type;
        private final ByteString extra;

        public CommandMessage(long from, long to, int type, String extra) {
            this.from = from;
            this.to = to;
            this.type = type;
            // The extra text is stored as its UTF-8 bytes, and getExtra returns those bytes as a
            // ByteString.
            this.extra = ByteString.copyFromUtf8(extra);
        }

        public long getFrom() {
            return from;
        }

        public long getTo() {
            return to;
        }

        public int getType() {
            return type;
        }

        public ByteString getExtra() {
            return extra;
        }
    }

    /** A list of pushed messages. */
    public static class MessageList {
        /**
         * The list is kept as passed in, without a copy.
         */
        private final List<RawMessage> messages;

        public MessageList(List<RawMessage> messages) {
            this.messages = messages;
        }

        public List<RawMessage> getMessages() {
            return messages;
        }
    }

    /** A pushed chat message. */
    public static class RawMessage extends cn.zensaro.biz.protocol.proto.MessageProto.ProtoMessage {
        public RawMessage(long msgId, long fromId, long targetId, long ctime, String json) {
            super(msgId, fromId, targetId, ctime, json);
        }

        /**
         * Exposes the inherited message id under the name getId.
         */
        public long getId() {
            return getMsgId();
        }
    }
}
