/*
 * Reads a group's member names from the IM server and resolves each name to a user. The result
 * replaces the group's cached members.
 */
package cn.zensaro.biz.httptask.task;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.im.android.server.LocalImServer;
import cn.zensaro.biz.cache.GroupInfoCache;
import cn.zensaro.biz.chatroom.MemberInfo;

/** Asks the IM server for a group's members and keeps them in the group cache. */
public class GetGroupMembersTask {
    private final long groupId;

    public GetGroupMembersTask(long groupId, boolean flag1, boolean flag2) {
        this.groupId = groupId;
    }

    public void execute() {
        LocalImServer server = LocalImServer.get();
        LocalImServer.Group group = server.group(groupId);
        // The LinkedHashMap keeps the server's member order and keys entries by uid, so a name
        // listed twice yields one entry.
        Map<Long, MemberInfo> members = new LinkedHashMap<>();
        for (String userName : group.members) {
            LocalImServer.User user = server.user(userName);
            // The third argument is 1 when this user's uid is the group owner's uid, and 0
            // otherwise.
            members.put(user.uid, new MemberInfo(user.uid, user.nickname, user.uid == group.ownerUid ? 1 : 0, 0));
        }
        GroupInfoCache.getInstance().updateMemberInfos(groupId, members);
    }
}
