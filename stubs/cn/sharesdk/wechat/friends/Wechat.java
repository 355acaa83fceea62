// Stand-in for Mob ShareSDK's Wechat platform (cn.sharesdk.wechat.friends.Wechat), part of an outside share and
// sign-in service no registry serves: only its platform name.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
