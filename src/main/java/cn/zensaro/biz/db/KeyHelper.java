package cn.zensaro.biz.db;

/** Builds the keys of stored id sets from an id and an app key. */
public final class KeyHelper {
    private KeyHelper() {
    }

    public static String format(String id, String appKey) {
        return appKey == null || appKey.isEmpty() ? id : id + "_" + appKey;
    }
}
