// Stand-in for the Jiguang JCore SDK entry point (cn.jiguang.api.JCoreInterface), an outside push
// service no registry serves. It only keeps the app key: the manifest's JPUSH_APPKEY meta-data
// when the push stand-in is initialised with one, else the key all clients of the local IM
// server share.
package cn.jiguang.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class JCoreInterface {

    private static String appKey = "local-im-app";

    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("JPUSH_APPKEY") != null) {
                appKey = info.metaData.getString("JPUSH_APPKEY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getAppKey() {
        return appKey;
    }
}
