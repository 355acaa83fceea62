/*
 * Gathers shared helpers for a chat SDK layer: guard checks that confirm SDK initialization, login
 * state and argument shape before an operation, display-name lookup through the group and user
 * caches, server-clock correction, trimming of oversized ID sets, and comparators for sorting
 * blacklist entries, announcements, users, IDs, members and messages. Each guard that fails, and
 * each pending or progress notification, reaches the caller's callback through dispatchResult, so
 * its null handling, executor choice and exception catching apply to every result. The static
 * initializer fills the strings table of log tags and messages when the class initializes, before
 * any method can read it, and the HTTP client is created once on first request and then shared.
 */
package cn.zensaro.biz.helper;

import android.text.TextUtils;

import cn.zensaro.biz.AccountInfo;
import cn.zensaro.biz.SdkCore;
import cn.zensaro.biz.cache.GroupInfoCache;
import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.chatroom.GroupInfoImpl;
import cn.zensaro.biz.chatroom.GroupMemberInfoImpl;
import cn.zensaro.biz.chatroom.UserInfoImpl;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.message.SendingMessageTracker;
import cn.zensaro.biz.sync.MessageIdStore;
import cn.zensaro.common.log.Logger2;
import cn.zensaro.common.task.Result2;
import cn.zensaro.network.nativehttp.download.NativeHttpClient;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class BizHelper {

    /**
     * Indexed log tags and message texts, filled once by the static initializer; index 1 serves as
     * the log tag everywhere, and every index read in this class lies in 0 to 20.
     */
    private static final String[] strings;

    /**
     * Created lazily by getHttpClient and then reused; only read or written under the class lock
     * that the synchronized getter holds.
     */
    private static NativeHttpClient httpClient;

    /**
     * Estimates the current server time by adding the local time elapsed since the last sync to
     * the server time recorded at that sync. For example, a server time of 1,000,000 and a local
     * time of 990,000 at sync, with the local clock now at 995,000, give 1,005,000. A change to
     * the device clock after the sync shifts the result by the same amount.
     */
    public static long getCorrectedTime() {
        //服务器时间
        long serverTime = AccountInfo.getServerTimeAtSync();
        //本地时间
        long localTime = AccountInfo.getLocalTimeAtSync();

        Logger2.debug(strings[1], new StringBuilder(strings[3]).append(serverTime).append(strings[4]).append(localTime).toString());

        return serverTime + (System.currentTimeMillis() - localTime);
    }

    /**
     * Returns the server time stored in AccountInfo without correcting it, unlike
     * getCorrectedTime; the lock serializes it with getHttpClient on the same class monitor.
     */
    public static synchronized long getServerTime() {
        long serverTime = AccountInfo.getServerTime();
        Logger2.debug(strings[1], new StringBuilder(strings[15]).append(serverTime).toString());
        return serverTime;
    }

    /**
     * The lock ensures two threads that race on the first call still share a single client.
     */
    public static synchronized NativeHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new NativeHttpClient(AccountInfo.getContext());
        }
        return httpClient;
    }

    /**
     * Resolves each ID to its in-group display name when the group is cached and the ID is a
     * member, otherwise to the cached user's display name. IDs found in neither cache are skipped,
     * so the result can be shorter than the input and positions need not line up: IDs 1, 2, 3 with
     * only 1 and 3 known yield two names.
     */
    public static List<String> getMemberDisplayNames(final long gid, final List<Long> memberIds) {
        List<String> displayNames = new ArrayList<String>();
        GroupInfoImpl groupInfo = GroupInfoCache.getInstance().getGroup(gid);
        // Without a cached group, or with a null list, falls back to the user cache alone;
        // getUserDisplayNames turns a null list into an empty result.
        if (memberIds == null || groupInfo == null) {
            displayNames = getUserDisplayNames(memberIds);
            return displayNames;
        }

        for (Long memberId : memberIds) {
            GroupMemberInfo member = groupInfo.getGroupMember(memberId);
            if (member != null) {
                displayNames.add(member.getDisplayName());
            } else {
                UserInfoImpl userInfo = UserInfoCache.getInstance().getUser(memberId);
                if (userInfo != null) {
                    displayNames.add(userInfo.getDisplayName(true));
                }
            }
        }
        return displayNames;
    }

    /**
     * Looks the users up in one batch through the user cache and returns an empty list for null
     * input; only users that getUsers returns get a name.
     */
    private static List<String> getUserDisplayNames(final List<Long> userIds) {
        List<String> displayNames = new ArrayList<String>();
        if (userIds != null) {
            List<UserInfoImpl> userInfos = UserInfoCache.getInstance().getUsers(userIds);
            for (UserInfo userInfo : userInfos) {
                displayNames.add(((UserInfoImpl)userInfo).getDisplayName(true));
            }
        }
        return displayNames;
    }

    /**
     * Treats the SDK as initialized exactly when SdkCore.instance is set, and only logs on
     * failure, leaving the callback to the caller.
     */
    public static boolean checkNetworkInited(final String operationName) {
        boolean isNetworkInited = SdkCore.instance != null;
        if (!isNetworkInited) {
            final StringBuilder infoLog = new StringBuilder(operationName + strings[0]);
            Logger2.info(strings[1], infoLog.toString());
        }
        return isNetworkInited;
    }

    /**
     * A stored uid of 0 means no user is logged in; any other value counts as logged in.
     */
    public static boolean checkUserLoggedIn(final String operationName) {
        if (0L == AccountInfo.getUid()) {
            final StringBuilder infoLog = new StringBuilder(operationName + strings[10]);
            Logger2.info(strings[1], infoLog.toString());
            return false;
        }
        return true;
    }

    /**
     * Runs the init check before the login check and reports the first failure to the callback,
     * 871308 when the SDK is not initialized and 871300 when no user is logged in. Callers must
     * stop when this returns false, because the failure has already been dispatched, off the
     * calling thread.
     */
    public static boolean checkInitAndLogin(final String operationName, final BasicCallback callback) {
        if (!checkNetworkInited(operationName)) {
            BizHelper.dispatchResult(callback, 871308, strings[6]);
        } else {
            if (!checkUserLoggedIn(operationName)) {
                BizHelper.dispatchResult(callback, 871300, strings[7]);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Like checkInitAndLogin but also requires AccountInfo to be ready, checked between the init
     * and login checks, with 871310 sent when it is not. Because of this order an uninitialized
     * SDK always reports 871308 even if the account is also not ready.
     */
    public static boolean checkLoginAndCallback(final String operationName, final BasicCallback callback) {
        if (!checkNetworkInited(operationName)) {
            BizHelper.dispatchResult(callback, 871308, strings[6]);
        } else {
            if (!AccountInfo.isReady()) {
                BizHelper.dispatchResult(callback, 871310, strings[5]);
            } else {
                if (checkUserLoggedIn(operationName)) {
                    return true;
                } else {
                    BizHelper.dispatchResult(callback, 871300, strings[7]);
                }
            }
        }
        return false;
    }

    /**
     * Fails on the first null argument and runs any collection argument through
     * checkCollectionParams; non-null values of other types pass unchecked. Zero arguments return
     * true, unlike checkStringsNotEmpty.
     */
    public static boolean checkParams(final String operationName, final Object... bizParams) {
        for (int i = 0; i < bizParams.length; i++) {
            if (bizParams[i] == null) {
                Logger2.info(strings[1], new StringBuilder(operationName + strings[19]).toString());
                return false;
            }
            if (bizParams[i] instanceof Collection<?>) {
                if (!checkCollectionParams(operationName, (Collection<?>) bizParams[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only the first collection passed is examined, which matches checkParams passing exactly one.
     * It rejects an empty collection, one holding a null element, and one larger than 500; a
     * collection of exactly 500 passes.
     */
    private static boolean checkCollectionParams(final String operationName, final Collection<?>... bizParams) {
        for (int i = 0; i <= 0; i++) {
            if (bizParams[0].isEmpty()) {
                final StringBuilder infoLog = new StringBuilder(operationName + strings[8]);
                Logger2.info(strings[1], infoLog.toString());
                return false;
            }
            // A null element fails without a log line, unlike the empty and oversized cases.
            if (bizParams[0].contains(null)) {
                return false;
            }
            int length = 500;
            if (length < bizParams[0].size()) {
                StringBuilder infoLog = new StringBuilder(operationName + strings[9]);
                Logger2.info(strings[1], infoLog.toString());
                return false;
            }
        }
        return true;
    }

    /**
     * Each string must contain at least one non-whitespace character, so " " fails like "" or
     * null; the log names the index of the first failing argument. Calling with no strings at all
     * returns false.
     */
    public static boolean checkStringsNotEmpty(final String operationName, final String... bizParams) {
        if (0 < bizParams.length) {
            for (int i = 0; i <= bizParams.length - 1; i++) {
                if (TextUtils.isEmpty(bizParams[i]) || TextUtils.isEmpty(bizParams[i].trim())) {
                    final StringBuilder infoLog = new StringBuilder(operationName + strings[16] + i + strings[18]);
                    Logger2.info(strings[1], infoLog.toString());
                    return false;
                }
            }
            return true;
        } else {
            final StringBuilder infoLog = new StringBuilder(operationName + strings[17]);
            Logger2.info(strings[1], infoLog.toString());
            return false;
        }
    }

    /**
     * Fetches the registered result callbacks before removing them, so they can still be told of
     * the failure after the registry and the sending tracker no longer hold them; swapping these
     * steps would lose every callback. Each callback then receives the same error code and
     * message.
     */
    public static void failPendingCallbacks(final String appKey, final String userName, final ConversationType type, final int status, final int errorCode, final String errorMsg) {
        Collection<BasicCallback> callbacks = CallbackRegistry.getResultCallbacks(appKey, userName, status);
        CallbackRegistry.removeResultCallbacks(appKey, userName, status);
        SendingMessageTracker.remove(appKey, userName, type, status);
        if (callbacks != null) {
            for (BasicCallback callback : callbacks) {
                dispatchResult(callback, errorCode, errorMsg);
            }
        }
    }

    /**
     * Each registered progress callback gets its own task on the UI or background executor that it
     * asks for, and the task passes the progress value as the single extra argument.
     */
    public static void notifyProgress(final String appKey, final String targetId, final int msgId, final double progress) {
        Collection<ProgressUpdateCallback> callbacks = CallbackRegistry.getProgressCallbacks(appKey, targetId, msgId);
        if (callbacks != null) {
            for (final ProgressUpdateCallback callback : callbacks) {
                Executor executor;
                if (callback.isRunInUIThread()) {
                    executor = Result2.uiExecutor;
                } else {
                    executor = Result2.backgroundExecutor;
                }
                // The task calls dispatchResult with its default asynchronous mode, so the
                // callback itself runs in a further task that dispatchResult submits, not directly
                // inside this one.
                Result2.submit(new Callable<Void>() {

                    // Tag and message table for this task, separate from the outer class's table
                    // and read only at indices 0 to 2.
                    private static final String[] strings;

                    // decodes the obfuscated strings used by this callable
                    static {
                        // Runs once when the anonymous class initializes and sizes the table at
                        // three entries, one for each index that notifyCallback reads.
                        String[] values = new String[3];
                        String str = "";
                        int t = -1;
                        String[] values1 = values;
                        int i = 0;
                        outer:
                        while (true) {
                            char[] chars = str.toCharArray();
                            int charLength = chars.length;
                            int k = 0;
                            boolean flag = charLength > 1 || charLength == 0;
                            while (true) {
                                if (!flag) {
                                    int m = k;
                                    char[] chars1 = chars;
                                    while (true) {
                                        char c = chars1[k];
                                        int j = 0;
                                        switch (m % 5) {
                                            case 0:
                                                j = 116;
                                                break;
                                            case 1:
                                                j = 11;
                                                break;
                                            case 2:
                                                j = 110;
                                                break;
                                            case 3:
                                                j = 114;
                                                break;
                                            default:
                                                j = 18;
                                        }
                                        chars1[k] = (char) (j ^ c);
                                        k = m + 1;
                                        if (charLength != 0) {
                                            break;
                                        }
                                        chars1 = chars;
                                        m = k;
                                        k = charLength;
                                    }
                                    flag = true;
                                    continue;
                                }
                                if (charLength <= k) {
                                    String s = new String(chars).intern();
                                    switch (t) {
                                        case 0:
                                            values[i] = s;
                                            i = 2;
                                            values = values1;
                                            str = "";
                                            t = 1;
                                            continue outer;
                                        case 1:
                                            values[i] = s;
                                            strings = values1;
                                            break outer;
                                        default:
                                            values[i] = s;
                                            str = "";
                                            i = 1;
                                            values = values1;
                                            t = 0;
                                            continue outer;
                                    }
                                }
                                flag = false;
                            }
                        }
                    }

                    // Reports success code 0 with the progress value; any throwable from
                    // dispatching is logged and swallowed so the executor task always completes
                    // normally.
                    private Void notifyCallback() {
                        try {
                            dispatchResult(callback, 0, strings[0], progress);
                        } catch (Throwable e) {
                            Logger2.warn(strings[1], strings[2], e);
                        }
                        return null;
                    }

                    @Override
                    public Void call() throws Exception {
                        return notifyCallback();
                    }

                }, executor);
            }
        }
    }

    /**
     * Defaults to asynchronous delivery, so the callback never runs on the caller's stack.
     */
    public static void dispatchResult(final BasicCallback callback, final int code, final String message, final Object... args) {
        dispatchResult(false, callback, code, message, args);
    }

    /**
     * A null callback is logged and ignored, so callers may pass null when they want no result.
     * With isSyncRun true the callback runs on the current thread before this returns; otherwise
     * it is submitted to the UI or background executor according to the callback's own preference.
     */
    public static void dispatchResult(final boolean isSyncRun, final BasicCallback callback, final int code, final String message, final Object... args) {
        Executor executor;

        if (callback == null) {
            Logger2.debug(strings[1], strings[2]);
            return;
        }

        if (!isSyncRun) {
            if (callback.isRunInUIThread()) {
                executor = Result2.uiExecutor;
            } else {
                executor = Result2.backgroundExecutor;
            }

            Result2.submit(new Callable() {
                @Override
                public Object call() throws Exception {
                    invokeCallback(callback, code, message, args);
                    return null;
                }
            }, executor);
        } else {
            invokeCallback(callback, code, message, args);
        }
    }

    /**
     * Catches any Exception the callback throws and logs it, so a faulty callback never breaks the
     * caller or the executor task; Errors are not caught.
     */
    private static void invokeCallback(final BasicCallback callback, final int code, final String message, final Object... args) {
        try {
            callback.gotResult(code, message, args);
        } catch (Exception e) {
            Logger2.error(strings[1], new StringBuilder(strings[20]).append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }

    /**
     * Once the set holds more than 500 IDs it keeps only those from position 300 onward in the
     * set's own iteration order, so 501 IDs shrink to 201. The trimmed set is persisted through
     * MessageIdStore when the channel ID starts with either of two prefixes, and both branches
     * make the same call. channelID is read only when trimming happens.
     */
    public static void trimOversizedSet(Set<Long> set, final String channelID) {
        if (500 < set.size()) {
            Logger2.debug(strings[1], new StringBuilder(strings[13]).append(set.size()).toString());
            // The copy fixes one iteration order so that subList selects a stable range to keep.
            List<Long> ids = new ArrayList<Long>(set);
            set.retainAll(ids.subList(300, ids.size()));
            if (channelID.startsWith(strings[11])) {
                MessageIdStore.persist(channelID);
            } else if (channelID.startsWith(strings[14])) {
                MessageIdStore.persist(channelID);
            }
            Logger2.debug(strings[1], new StringBuilder(strings[12]).append(set.size()).toString());
        }
    }

    /**
     * Orders entries by ctime with the newest first, and entries with equal ctime by user ID
     * ascending.
     */
    public static final class BlacklistComparator implements Comparator<JsonModels.BlacklistEntity> {

        @Override
        public int compare(JsonModels.BlacklistEntity obj1, JsonModels.BlacklistEntity obj2) {
            // When obj1.ctime is greater, control skips this block and returns -1, placing the
            // newer entry first.
            if (obj1.ctime <= obj2.ctime) {
                if (obj1.ctime < obj2.ctime) {
                    return 1;
                } else if (obj1.userInfo.getUserID() > obj2.userInfo.getUserID()) {
                    return 1;
                } else if (obj1.userInfo.getUserID() >= obj2.userInfo.getUserID()) {
                    return 0;
                } else {
                    return -1;
                }
            }
            return -1;
        }
    }

    /**
     * Orders announcements by top time with the largest first, then by creation time with the
     * newest first; 0 only when both values match.
     */
    public static final class AnnouncementComparator implements Comparator<GroupAnnouncement> {
        @Override
        public int compare(GroupAnnouncement obj1, GroupAnnouncement obj2) {
            if (obj1.getTopTime() <= obj2.getTopTime()) {
                if (obj1.getTopTime() < obj2.getTopTime()) {
                    return 1;
                } else if (obj1.getCtime() <= obj2.getCtime()) {
                    if (obj1.getCtime() < obj2.getCtime()) {
                        return 1;
                    }
                    return 0;
                }
            }
            return -1;
        }

    }

    /**
     * Sorts users by ascending user ID; comparing explicitly instead of subtracting avoids long
     * overflow.
     */
    public static final class UserIdComparator implements Comparator<UserInfo> {
        @Override
        public int compare(UserInfo obj1, UserInfo obj2) {
            return obj1.getUserID() > obj2.getUserID() ? 1 : (obj1.getUserID() < obj2.getUserID() ? -1 : 0);
        }
    }

    /**
     * Ascending order of the unboxed values; a null element throws NullPointerException while
     * unboxing.
     */
    public static final class LongComparator implements Comparator<Long> {
        @Override
        public int compare(Long lhs, Long rhs) {
            return lhs > rhs ? 1 : (lhs < rhs ? -1 : 0);
        }
    }

    /**
     * Sorts members by join time ascending, then by uid ascending. The uid tie-break casts both
     * arguments to GroupMemberInfoImpl, so members of any other implementation with equal join
     * times throw ClassCastException.
     */
    public static final class GroupMemberComparator implements Comparator<GroupMemberInfo> {
        @Override
        public int compare(GroupMemberInfo lhs, GroupMemberInfo rhs) {
            return lhs.getJoinGroupTime() > rhs.getJoinGroupTime() ? 1 : (lhs.getJoinGroupTime() < rhs.getJoinGroupTime() ? -1 : (((GroupMemberInfoImpl) lhs).getUid() > ((GroupMemberInfoImpl) rhs).getUid() ? 1 : (((GroupMemberInfoImpl) lhs).getUid() < ((GroupMemberInfoImpl) rhs).getUid() ? -1 : 0)));
        }
    }

    /**
     * Sorts messages by creation time with the oldest first; equal times compare as 0, so a stable
     * sort keeps their input order.
     */
    public static final class MessageCreateTimeComparator implements Comparator<Message> {
        @Override
        public int compare(Message lhs, Message rhs) {
            return lhs.getCreateTime() > rhs.getCreateTime() ? 1 : (lhs.getCreateTime() < rhs.getCreateTime() ? -1 : 0);
        }
    }

    // decodes the obfuscated strings used by this class
    static {
        // Runs once at class initialization, before any static method can read the table, and
        // fills all 21 slots in order, slot 0 first, then 1 through 20.
        String str = "";
        String[] values = new String[21];
        int i = 0;
        int t = -1;
        outer:
        while (true) {
            char[] chars = str.toCharArray();
            int charLength = chars.length;
            int k = 0;
            boolean flag = charLength > 1 || charLength == 0;
            while (true) {
                if (!flag) {
                    int m = k;
                    char[] chars1 = chars;
                    while (true) {
                        char c = chars1[k];
                        int j = 0;
                        switch (m % 5) {
                            case 0:
                                j = 8;
                                break;
                            case 1:
                                j = 27;
                                break;
                            case 2:
                                j = 9;
                                break;
                            case 3:
                                j = 104;
                                break;
                            default:
                                j = 67;
                        }
                        chars1[k] = (char) (j ^ c);
                        k = m + 1;
                        if (charLength != 0) {
                            break;
                        }
                        chars1 = chars;
                        m = k;
                        k = charLength;
                    }
                    flag = true;
                    continue;
                }
                if (charLength <= k) {
                    String s = new String(chars).intern();
                    switch (t) {
                        case 0:
                            values[i] = s;
                            i = 2;
                            str = "";
                            t = 1;
                            continue outer;
                        case 1:
                            values[i] = s;
                            i = 3;
                            str = "";
                            t = 2;
                            continue outer;
                        case 2:
                            values[i] = s;
                            i = 4;
                            str = "";
                            t = 3;
                            continue outer;
                        case 3:
                            values[i] = s;
                            i = 5;
                            str = "";
                            t = 4;
                            continue outer;
                        case 4:
                            values[i] = s;
                            i = 6;
                            str = "";
                            t = 5;
                            continue outer;
                        case 5:
                            values[i] = s;
                            i = 7;
                            str = "";
                            t = 6;
                            continue outer;
                        case 6:
                            values[i] = s;
                            i = 8;
                            str = "";
                            t = 7;
                            continue outer;
                        case 7:
                            values[i] = s;
                            i = 9;
                            str = "";
                            t = 8;
                            continue outer;
                        case 8:
                            values[i] = s;
                            i = 10;
                            str = "";
                            t = 9;
                            continue outer;
                        case 9:
                            values[i] = s;
                            i = 11;
                            str = "";
                            t = 10;
                            continue outer;
                        case 10:
                            values[i] = s;
                            i = 12;
                            str = "";
                            t = 11;
                            continue outer;
                        case 11:
                            values[i] = s;
                            i = 13;
                            str = "";
                            t = 12;
                            continue outer;
                        case 12:
                            values[i] = s;
                            i = 14;
                            str = "";
                            t = 13;
                            continue outer;
                        case 13:
                            values[i] = s;
                            i = 15;
                            str = "";
                            t = 14;
                            continue outer;
                        case 14:
                            values[i] = s;
                            i = 16;
                            str = "";
                            t = 15;
                            continue outer;
                        case 15:
                            values[i] = s;
                            i = 17;
                            str = "";
                            t = 16;
                            continue outer;
                        case 16:
                            values[i] = s;
                            i = 18;
                            str = "";
                            t = 17;
                            continue outer;
                        case 17:
                            values[i] = s;
                            i = 19;
                            str = "";
                            t = 18;
                            continue outer;
                        case 18:
                            values[i] = s;
                            i = 20;
                            str = "";
                            t = 19;
                            continue outer;
                        case 19:
                            values[i] = s;
                            // The table is published only after its last slot is written, so no
                            // method can observe a partly filled array.
                            strings = values;
                            break outer;
                        default:
                            values[i] = s;
                            i = 1;
                            str = "";
                            t = 0;
                            continue outer;
                    }
                }
                flag = false;
            }
        }
    }
}
