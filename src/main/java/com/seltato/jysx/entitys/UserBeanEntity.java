/*
 * Holds the signed-in user's profile and flags. It is Serializable for storage, and only nickname,
 * address, head picture and mute have setters for in-place edits. No serialVersionUID is declared,
 * so changing the fields can make a stored user unreadable.
 */
package com.seltato.jysx.entitys;

import java.io.Serializable;

/**
 * The signed-in user. Serializable, as it is stored in the preferences. roleType 2 is a teacher.
 */
public class UserBeanEntity implements Serializable {
    private String id;
    /**
     * The session token travels with the stored object, so whatever holds this entity holds the
     * token.
     */
    private String token;
    private String unionId;
    private String nickname;
    private String address;
    private String headurl;
    private String mobile;
    /**
     * Defaults to 0 if absent; only 2 has a stated meaning.
     */
    private int roleType;
    /**
     * Boolean flags default to false when missing, so a field the source omits reads as not bound
     * or not set.
     */
    private boolean hasBindMobile;
    private boolean hasSetLabel;
    private boolean mute;
    private boolean sale;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * These setters change the cached copy only; keeping it matched with the server is the
     * caller's job.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getMobile() {
        return mobile;
    }

    public int getRoleType() {
        return roleType;
    }

    public boolean isHasBindMobile() {
        return hasBindMobile;
    }

    public boolean isHasSetLabel() {
        return hasSetLabel;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isSale() {
        return sale;
    }
}
