package cn.zensaro.biz.proto.im;

/** Protocol messages of receipts, as plain holders. */
public final class EventProtos {
    private EventProtos() {
    }

    /** How many receivers have not yet read the sent message with this server id, as of when. */
    public static class ReceiptInfo {
        private final long msgId;
        private final int unreceiptCount;
        private final long unreceiptMtime;

        public ReceiptInfo(long msgId, int unreceiptCount, long unreceiptMtime) {
            this.msgId = msgId;
            this.unreceiptCount = unreceiptCount;
            this.unreceiptMtime = unreceiptMtime;
        }

        public long getMsgId() {
            return msgId;
        }

        public long getServerMessageId() {
            return msgId;
        }

        public int getUnreceiptCount() {
            return unreceiptCount;
        }

        public long getUnreceiptMtime() {
            return unreceiptMtime;
        }
    }
}
