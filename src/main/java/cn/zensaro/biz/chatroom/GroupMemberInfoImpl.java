/*
 * Wraps one server member row as an API group member. It keeps the level and flag that
 * GroupInfoImpl changes through package-private setters.
 */
package cn.zensaro.biz.chatroom;

import cn.jpush.im.android.api.model.GroupMemberInfo;

/** A member of a group: user id, level (owner is 1), and flag. */
public class GroupMemberInfoImpl extends GroupMemberInfo {
    private final long uid;
    private int level;
    private boolean flag;

    /**
     * Copies the row's values, so later changes to the MemberInfo do not reach this member.
     */
    public GroupMemberInfoImpl(MemberInfo info) {
        this.uid = info.uid;
        this.displayName = info.groupNickname;
        this.joinGroupTime = info.joinTime;
        this.level = info.level;
        this.flag = info.flag;
    }

    public long getUid() {
        return uid;
    }

    void setLevel(int level) {
        this.level = level;
    }

    void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    void setFlag(boolean flag) {
        this.flag = flag;
    }
}
