/*
 * Holds a group and its members. Name, notice, count and owner flag are read-only, while chatState
 * on the group and mute on each member have setters, so those two can be changed in place on the
 * object a screen holds. groupNum is its own count and is not taken from the size of
 * groupUserList.
 */
package com.seltato.jysx.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * A chat group: name, notice, member count, the user's state and the members.
 * Serializable with its members, as screens hand it on in a Bundle.
 */
public class GroupDetailEntity implements Serializable {
    private String name;
    private String notice;
    private int groupNum;
    private boolean chatState;
    private boolean isOwner;
    private List<GroupUserListBean> groupUserList;

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public boolean isChatState() {
        return chatState;
    }

    public void setChatState(boolean chatState) {
        this.chatState = chatState;
    }

    public boolean isIsOwner() {
        return isOwner;
    }

    public List<GroupUserListBean> getGroupUserList() {
        return groupUserList;
    }

    /**
     * This bean is Serializable because serializing the group writes each member in groupUserList;
     * a non-Serializable member would throw.
     */
    public static class GroupUserListBean implements Serializable {
        private String id;
        private String nickname;
        private String headUrl;
        private boolean mute;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public boolean getMute() {
            return mute;
        }

        public void setMute(boolean mute) {
            this.mute = mute;
        }
    }
}
