/*
 * Reads a group from the in-process IM server and copies its id and name into a GroupInfoImpl. It
 * saves that record and refreshes the group's member cache, then answers the callback with code 0
 * and the record.
 */
package cn.zensaro.biz.httptask.task;

import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.server.LocalImServer;
import cn.zensaro.biz.chatroom.GroupInfoImpl;
import cn.zensaro.biz.db.GroupInfoStore;
import cn.zensaro.biz.helper.BizHelper;

/** Asks the IM server for a group, stores it, then answers the callback with it. */
public class GetGroupInfoTask {
    private final long groupId;
    private final GetGroupInfoCallback callback;

    public GetGroupInfoTask(long groupId, GetGroupInfoCallback callback, boolean flag) {
        this.groupId = groupId;
        this.callback = callback;
    }

    public GetGroupInfoTask(long groupId, GetGroupInfoCallback callback, boolean flag1, boolean flag2) {
        this(groupId, callback, flag1);
    }

    public void execute() {
        LocalImServer.Group group = LocalImServer.get().group(groupId);
        GroupInfoImpl info = new GroupInfoImpl();
        info.setGroupId(group.id);
        info.setGroupName(group.name);
        GroupInfoStore.saveGroup(info);
        // The members are refreshed before the callback runs, so a callback that reads the group
        // cache sees the new members.
        new GetGroupMembersTask(groupId, false, false).execute();
        BizHelper.dispatchResult(callback, 0, "", info);
    }
}
