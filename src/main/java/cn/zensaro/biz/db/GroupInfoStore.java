package cn.zensaro.biz.db;

import android.content.ContentValues;

import java.util.HashMap;
import java.util.Map;

import cn.zensaro.biz.chatroom.GroupInfoImpl;

/** The groups the IM server has told of, held in memory (no job of the app creates groups). */
public final class GroupInfoStore {
    private static final Map<Long, GroupInfoImpl> groups = new HashMap<>();

    private GroupInfoStore() {
    }

    public static synchronized GroupInfoImpl loadGroup(long groupId) {
        return groups.get(groupId);
    }

    public static synchronized void saveGroup(GroupInfoImpl group) {
        groups.put(group.getGroupID(), group);
    }

    static synchronized boolean contains(long groupId) {
        return groups.containsKey(groupId);
    }

    static synchronized boolean remove(long groupId) {
        return groups.remove(groupId) != null;
    }

    /** The values are applied by the caller to the kept group; here only whether it is known. */
    public static boolean updateGroup(long groupId, ContentValues values) {
        return contains(groupId);
    }

    public static boolean updateFlags(GroupInfoImpl group, boolean flag, boolean currentFlag) {
        return contains(group.getGroupID());
    }
}
