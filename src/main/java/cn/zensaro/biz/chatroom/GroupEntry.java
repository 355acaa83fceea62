package cn.zensaro.biz.chatroom;

/** A group as listed among the account's groups. */
public class GroupEntry {
    private final long groupID;
    private final String groupName;

    public GroupEntry(long groupID, String groupName) {
        this.groupID = groupID;
        this.groupName = groupName;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }
}
