package cn.zensaro.biz.chatroom;

/** A group as listed among the account's groups. */
public class GroupEntry {
    private final long groupID;

    public GroupEntry(long groupID) {
        this.groupID = groupID;
    }

    public long getGroupID() {
        return groupID;
    }
}
