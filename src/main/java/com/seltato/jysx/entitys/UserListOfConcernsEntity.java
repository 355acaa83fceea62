package com.seltato.jysx.entitys;

/**
 * One user of a follow list and whether the user is followed.
 */
public class UserListOfConcernsEntity {
    private String id;
    private String headImg;
    private String nickName;
    private boolean ifFollow;

    public String getId() {
        return id;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isIfFollow() {
        return ifFollow;
    }
}
