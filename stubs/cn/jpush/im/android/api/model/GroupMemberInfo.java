// Stand-in for the IM SDK's GroupMemberInfo model; the project's GroupMemberInfoImpl extends it.
package cn.jpush.im.android.api.model;

public abstract class GroupMemberInfo {
    protected String displayName;
    protected long joinGroupTime;

    public String getDisplayName() {
        return displayName;
    }

    public long getJoinGroupTime() {
        return joinGroupTime;
    }
}
