package cn.zensaro.biz.event.proto;

/** The protocol header of a pushed packet, as a plain holder. */
public final class HeaderProto {
    private HeaderProto() {
    }

    public static class Header {
        private final SyncInfo syncInfo;

        public Header(SyncInfo syncInfo) {
            this.syncInfo = syncInfo;
        }

        public SyncInfo getSyncInfo() {
            return syncInfo;
        }
    }

    /** How many synced items a packet holds, and the sync flag. */
    public static class SyncInfo {
        private final int count;
        private final int flag;

        public SyncInfo(int count, int flag) {
            this.count = count;
            this.flag = flag;
        }

        public int getCount() {
            return count;
        }

        public int getFlag() {
            return flag;
        }
    }
}
