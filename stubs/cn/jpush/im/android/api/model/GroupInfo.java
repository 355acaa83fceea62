// Stand-in for the IM SDK's GroupInfo model; the project's GroupInfoImpl extends it.
package cn.jpush.im.android.api.model;

public abstract class GroupInfo {
    protected long groupID;
    protected String groupName;
    protected int noDisturb;

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getNoDisturb() {
        return noDisturb;
    }
}
