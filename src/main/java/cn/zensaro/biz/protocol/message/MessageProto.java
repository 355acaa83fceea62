package cn.zensaro.biz.protocol.message;

/** Protocol messages of group membership, as plain holders. */
public final class MessageProto {
    private MessageProto() {
    }

    /** A member of a group and when it joined. */
    public static class GroupMember {
        private final long uid;
        private final long ctime;

        public GroupMember(long uid, long ctime) {
            this.uid = uid;
            this.ctime = ctime;
        }

        public long getUid() {
            return uid;
        }

        public long getCtime() {
            return ctime;
        }
    }
}
