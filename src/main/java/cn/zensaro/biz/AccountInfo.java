/*
 * Holds the signed-in account in static volatile fields: signIn and signOut write them under the
 * class lock, and the getters read them without it. The server clock is estimated from two times
 * recorded together at sign-in, the server's and the device's.
 */
package cn.zensaro.biz;

import android.content.Context;

/**
 * The signed-in IM account: its server user id (0 when signed out), user name, and the server time
 * taken at sign-in, from which the engine's clock is corrected.
 */
public final class AccountInfo {
    private static volatile long uid;
    private static volatile String userName;
    private static volatile long serverTimeAtSync;
    private static volatile long localTimeAtSync;
    private static volatile int globalNoDisturb;
    private static volatile int notifyFlags;

    private AccountInfo() {
    }

    public static synchronized void signIn(long userId, String name, long serverTime) {
        uid = userId;
        userName = name;
        serverTimeAtSync = serverTime;
        // The local time is taken in the same locked block as the server time, so the two always
        // describe the same moment.
        localTimeAtSync = System.currentTimeMillis();
    }

    public static synchronized void signOut() {
        uid = 0;
        userName = null;
    }

    public static long getUid() {
        return uid;
    }

    public static long getUserId() {
        return uid;
    }

    public static long getAccountId() {
        return uid;
    }

    public static String getUserName() {
        return userName;
    }

    public static Context getContext() {
        return SdkContext.context;
    }

    /**
     * Signed in means a non-zero user id, because signOut resets the id to 0.
     */
    public static boolean isReady() {
        return uid != 0;
    }

    public static int getGlobalNoDisturb() {
        return globalNoDisturb;
    }

    public static int getNotifyFlags() {
        return notifyFlags;
    }

    public static long getServerTimeAtSync() {
        return serverTimeAtSync;
    }

    public static long getLocalTimeAtSync() {
        return localTimeAtSync;
    }

    /**
     * Adds the local time elapsed since sign-in to the server time taken then. For example, server
     * 1,000,000 and local 990,000 at sync, with local now 995,000, gives 1,005,000. Before any
     * sign-in both stored times are 0, so the result is the local clock.
     */
    public static long getServerTime() {
        return serverTimeAtSync + (System.currentTimeMillis() - localTimeAtSync);
    }
}
