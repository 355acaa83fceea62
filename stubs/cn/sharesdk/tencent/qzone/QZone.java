// Stand-in for Mob ShareSDK's QZone platform (cn.sharesdk.tencent.qzone.QZone), part of an outside share and
// sign-in service no registry serves: only its platform name.
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}
