package com.seltato.jysx.entitys;

/**
 * WeChat's user info answer; the app sets openid and unionid itself.
 */
public class WXUserInfoBean {
    private String openid;
    private String unionid;

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
