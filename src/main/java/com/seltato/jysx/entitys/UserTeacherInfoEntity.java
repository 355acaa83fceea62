/*
 * Holds a teacher's page header values, read-only and filled only reflectively or by
 * deserialization.
 */
package com.seltato.jysx.entitys;

/**
 * A teacher's page head: picture, name, counts and whether the user follows the teacher.
 */
public class UserTeacherInfoEntity {
    private String headPic;
    private String logo;
    private String userName;
    /**
     * The counts are ints that default to 0 when omitted.
     */
    private int attentionNum;
    private int followNum;
    private int fabulous;
    /**
     * Reflects follow state as loaded; nothing here updates it when the user follows or unfollows.
     */
    private boolean ifFollow;

    public String getHeadPic() {
        return headPic;
    }

    public String getLogo() {
        return logo;
    }

    public String getUserName() {
        return userName;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getFabulous() {
        return fabulous;
    }

    public boolean isIfFollow() {
        return ifFollow;
    }
}
