package cn.zensaro.biz.protocol.proto.sync;

import cn.zensaro.biz.protocol.proto.SyncProtos;
import cn.zensaro.support.google.protobuf.ByteString;

/** A synced message as the inbox hands it over: its payload is the message JSON. */
public class SyncMessage extends SyncProtos.SyncMessage {
    private final Header header = new Header(0);

    public SyncMessage(long msgId, long senderUid, long ctime, String json) {
        super(msgId, senderUid, ctime, json);
    }

    public ByteString getPayload() {
        return getContent();
    }

    public Header getHeader() {
        return header;
    }

    /** The sync header; its low bits carry the unreceipted count. */
    public static class Header {
        private final long bitField;

        public Header(long bitField) {
            this.bitField = bitField;
        }

        public long getBitField() {
            return bitField;
        }
    }
}
