/*
 * Resolves users for the IM engine. getUserId maps a name to a server id, taken from storage or
 * else from the IM server. getUserInfo answers from the user cache, or runs a fetch task that
 * fills the cache and answers the callback. fetch wraps getUserInfo so that a list callback gets
 * the single result.
 */
package cn.zensaro.biz.helper;

import java.util.Collections;
import java.util.List;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.server.LocalImServer;
import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.chatroom.UserInfoImpl;
import cn.zensaro.biz.db.UserInfoStorage;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;

/** Finds users: the cache first, then the IM server. */
public final class UserInfoFetcher {
    private UserInfoFetcher() {
    }

    /** The server user id of a user name: stored, or else asked of the IM server. */
    public static long getUserId(String userName, String appKey) {
        // A null name returns 0, the same value the next lines treat as "not stored".
        if (userName == null) {
            return 0;
        }
        long uid = UserInfoStorage.queryUserIdByAppKey(userName, appKey);
        // Only a stored id of 0 sends the lookup on to the IM server.
        return uid != 0 ? uid : LocalImServer.get().user(userName).uid;
    }

    public static void getUserInfo(long uid, GetUserInfoCallback callback) {
        UserInfoImpl user = UserInfoCache.getInstance().getUser(uid);
        if (user != null) {
            BizHelper.dispatchResult(callback, 0, "", user);
        } else {
            new GetUserInfoTask(uid, callback, true, false, false).execute();
        }
    }

    public static void fetch(long uid, final GetUserInfoListCallback callback) {
        getUserInfo(uid, new GetUserInfoCallback(false) {
            @Override
            public void gotResult(int responseCode, String responseMessage, UserInfo info) {
                // A missing user becomes an empty list, never null. The response code passes
                // through unchanged, so a failed lookup still reports its code, with zero users.
                List<UserInfo> users = info == null ? Collections.<UserInfo>emptyList() : Collections.singletonList(info);
                BizHelper.dispatchResult(callback, responseCode, responseMessage, users);
            }
        });
    }
}
