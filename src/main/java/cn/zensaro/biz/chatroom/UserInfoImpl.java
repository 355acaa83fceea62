/*
 * Extends the API user with profile fields and this account's view of the user: note name and
 * text, friendship, blacklist, flag, tag and state. Setters fill a copy field by field. updateFrom
 * merges a newer copy into an existing one. Groups and messages name users through getDisplayName.
 */
package cn.zensaro.biz.chatroom;

import android.text.TextUtils;

import java.util.Map;

import cn.jpush.im.android.api.model.UserInfo;

/** An IM user as the engine keeps it: the server's profile plus this account's notes and flags. */
public class UserInfoImpl extends UserInfo {
    /**
     * The account's note name for this user; getDisplayName prefers it when asked.
     */
    private String notename;
    private String noteText;
    private String signature;
    private Gender gender;
    private String region;
    private String address;
    private String birthday;
    private String extras;
    private Map<String, String> userExtras;
    private String tag;
    private int flag;
    private int blacklist;
    private int state;
    private boolean friend;

    public void setUserID(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setmTime(long mTime) {
        this.mTime = mTime;
    }

    /** The name to show: the note name when asked for and set, else the nickname, else the user name. */
    public String getDisplayName(boolean withNoteName) {
        // With note name Bob, nickname Robert and user name u1, true gives Bob and false gives
        // Robert. With an empty or null nickname and no note name used, u1 is returned. TextUtils
        // treats null and empty alike.
        if (withNoteName && !TextUtils.isEmpty(notename)) {
            return notename;
        }
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        return userName;
    }

    public String getNotename() {
        return notename;
    }

    public void setNotename(String notename) {
        this.notename = notename;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthdayString(String birthday) {
        this.birthday = birthday;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setUserExtras(Map<String, String> userExtras) {
        this.userExtras = userExtras;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setNoDisturb(int noDisturb) {
        this.noDisturb = noDisturb;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    /** Takes the profile of a newer copy; the contact, note and blacklist parts only when asked. */
    public void updateFrom(UserInfoImpl other, boolean contactInfo, boolean note, boolean black) {
        // The profile part is copied on every call. The uid is not copied, so this object keeps
        // its id. Flag, tag, state and noDisturb are left as they were.
        userName = other.userName;
        appKey = other.appKey;
        nickname = other.nickname;
        avatarPath = other.avatarPath;
        mTime = other.mTime;
        signature = other.signature;
        gender = other.gender;
        region = other.region;
        address = other.address;
        birthday = other.birthday;
        extras = other.extras;
        // The map is assigned, not copied, so both users share the same extras map afterwards.
        userExtras = other.userExtras;
        // Friendship, note and blacklist change only when their flag is set. This lets a
        // profile-only update leave this account's own data alone.
        if (contactInfo) {
            friend = other.friend;
        }
        if (note) {
            notename = other.notename;
            noteText = other.noteText;
        }
        if (black) {
            blacklist = other.blacklist;
        }
    }
}
