// Stand-in for Mob ShareSDK's QQ platform (cn.sharesdk.tencent.qq.QQ), part of an outside share and
// sign-in service no registry serves: only its platform name.
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
