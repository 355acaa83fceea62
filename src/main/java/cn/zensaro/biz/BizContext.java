package cn.zensaro.biz;

import android.content.Context;

/** The business layer's app context and the total unread count of the conversations that notify. */
public final class BizContext {
    public static volatile Context appContext;
    private static int totalUnreadCount;

    private BizContext() {
    }

    public static synchronized void addUnreadCount(int amount) {
        totalUnreadCount = Math.max(0, totalUnreadCount + amount);
    }
}
