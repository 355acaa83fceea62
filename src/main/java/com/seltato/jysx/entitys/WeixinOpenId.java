package com.seltato.jysx.entitys;

/**
 * The body of user/getOpenid. The app reads none of its members.
 */
public class WeixinOpenId {
}
