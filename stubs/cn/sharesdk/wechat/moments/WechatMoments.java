// Stand-in for Mob ShareSDK's WechatMoments platform (cn.sharesdk.wechat.moments.WechatMoments), part of an outside share and
// sign-in service no registry serves: only its platform name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
