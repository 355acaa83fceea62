package cn.zensaro.biz.protocol.proto;

import cn.zensaro.support.google.protobuf.ByteString;

/** Protocol messages of the message sync, as plain holders. */
public final class SyncProtos {
    private SyncProtos() {
    }

    /** A synced message: the sender's JSON with the server's id and time. */
    public static class SyncMessage {
        private final long msgId;
        private final long senderUid;
        private final long ctime;
        private final ByteString content;

        public SyncMessage(long msgId, long senderUid, long ctime, String json) {
            this.msgId = msgId;
            this.senderUid = senderUid;
            this.ctime = ctime;
            this.content = ByteString.copyFromUtf8(json);
        }

        public long getMsgId() {
            return msgId;
        }

        public long getSenderUid() {
            return senderUid;
        }

        public long getCtime() {
            return ctime;
        }

        public ByteString getContent() {
            return content;
        }
    }
}
