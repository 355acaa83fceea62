// Stand-in for the push core's JCoreInterface (not served by any registry): only the app key the
// IM code reads. All clients of the local IM server share this one key.
package cn.jiguang.api;

public class JCoreInterface {
    private static final String APP_KEY = "local-im-app";

    private JCoreInterface() {
    }

    public static String getAppKey() {
        return APP_KEY;
    }
}
