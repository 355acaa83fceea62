// Stand-in for the IM SDK's ChatRoomInfo model; the project's ChatRoomDetail extends it.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;

public class ChatRoomInfo {
    protected long roomID;
    protected String name;
    protected String appkey;
    protected long ownerUID;
    protected int maxMemberCount;
    protected String desc;
    protected int totalMemberCount;
    protected long createTime;

    protected ChatRoomInfo() {
    }

    public long getRoomID() {
        return roomID;
    }

    public String getName() {
        return name;
    }

    public int getTotalMemberCount() {
        return totalMemberCount;
    }

    /** The room's owner; the project's ChatRoomDetail looks it up. */
    public void getOwnerInfo(GetUserInfoCallback callback) {
    }
}
