package cn.zensaro.biz.sync;

import cn.zensaro.biz.db.MemberIdStore;

/** Writes a trimmed id set back: storage drops the ids its copy in memory dropped. */
public final class MessageIdStore {
    /** BizHelper.trimOversizedSet drops the oldest 300 ids of a set over 500. */
    private static final int DROPPED_BY_TRIM = 300;

    private MessageIdStore() {
    }

    public static void persist(String key) {
        MemberIdStore.dropOldest(key, DROPPED_BY_TRIM);
    }
}
