/*
 * A fully mutable user record: all four fields have setters, so it can be filled field by field.
 * The mute getter is getMute, not isMute, matching GroupUserListBean.
 */
package com.seltato.jysx.entitys;

/**
 * A chat user's name and head image, and whether the user is muted.
 */
public class InviterEntity {
    private String id;
    private String headUrl;
    private String nickname;
    private boolean mute;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean getMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
