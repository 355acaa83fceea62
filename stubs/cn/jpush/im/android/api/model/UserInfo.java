// Stand-in for the IM SDK's UserInfo model; the project's UserInfoImpl extends it.
package cn.jpush.im.android.api.model;

/**
 * Holds user fields for subclasses; Gender.get maps an index by position, so 1 gives male, and
 * null, negative or too large (3) give unknown.
 */
public abstract class UserInfo {
    public enum Field {
        nickname, birthday, signature, gender, region, address, extras
    }

    public enum Gender {
        unknown, male, female;

        public static Gender get(Integer value) {
            if (value == null || value < 0 || value >= values().length) {
                return unknown;
            }
            return values()[value];
        }
    }

    protected long uid;
    protected String userName;
    protected String appKey;
    protected String nickname;
    protected String avatarPath;
    protected int noDisturb;
    protected long mTime;

    public String getUserName() {
        return userName;
    }

    public long getUserID() {
        return uid;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getNoDisturb() {
        return noDisturb;
    }

    public long getmTime() {
        return mTime;
    }
}
