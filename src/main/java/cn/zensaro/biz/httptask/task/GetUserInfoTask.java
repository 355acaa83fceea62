package cn.zensaro.biz.httptask.task;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.server.LocalImServer;
import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.chatroom.UserInfoImpl;
import cn.zensaro.biz.helper.BizHelper;

/**
 * Asks the IM server for a user (by name or id), stores it in the user cache, then answers the
 * callback with the cached user. The flags are the REST request's options; in-process every
 * request is answered at once.
 */
public class GetUserInfoTask {
    private final String userName;
    private final long uid;
    private final GetUserInfoCallback callback;

    public GetUserInfoTask(String userName, String appKey, GetUserInfoCallback callback, boolean flag1, boolean flag2, boolean flag3) {
        this.userName = userName;
        this.uid = 0;
        this.callback = callback;
    }

    public GetUserInfoTask(long uid, GetUserInfoCallback callback, boolean flag1, boolean flag2, boolean flag3) {
        this.userName = null;
        this.uid = uid;
        this.callback = callback;
    }

    public void execute() {
        LocalImServer server = LocalImServer.get();
        LocalImServer.User user = userName != null ? server.user(userName) : server.user(uid);
        if (user == null) {
            BizHelper.dispatchResult(callback, LocalImServer.ERROR_NO_SUCH_TARGET, "no such user: " + uid);
            return;
        }
        UserInfoImpl info = new UserInfoImpl();
        info.setUserID(user.uid);
        info.setUserName(user.userName);
        info.setAppKey(JCoreInterface.getAppKey());
        info.setNickname(user.nickname);
        info.setAvatarPath(user.avatarPath);
        info.setmTime(user.mtime);
        UserInfoCache.getInstance().saveUser(info);
        BizHelper.dispatchResult(callback, 0, "", UserInfoCache.getInstance().getUser(user.uid));
    }
}
