package cn.zensaro.biz.protocol.proto;

/** Protocol messages of the message sync's events, as plain holders. */
public final class EventProtos {
    private EventProtos() {
    }

    /** How many receivers have not yet read a sent message, as of when. */
    public static class ReceiptInfo {
        private final int unreceiptCnt;
        private final long unreceiptMtime;

        public ReceiptInfo(int unreceiptCnt, long unreceiptMtime) {
            this.unreceiptCnt = unreceiptCnt;
            this.unreceiptMtime = unreceiptMtime;
        }

        public int getUnreceiptCnt() {
            return unreceiptCnt;
        }

        public long getUnreceiptMtime() {
            return unreceiptMtime;
        }
    }
}
