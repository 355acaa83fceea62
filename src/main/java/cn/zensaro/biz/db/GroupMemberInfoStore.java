/*
 * Keeps server member rows in memory, as one uid-to-row map per group id. Every access locks the
 * class. A group counts as synced once saveMemberInfos has stored its rows, and clearMembers makes
 * it unsynced again. Owner changes edit the stored MemberInfo objects in place. Anyone else
 * holding those same objects therefore sees the change.
 */
package cn.zensaro.biz.db;

import android.content.ContentValues;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.zensaro.biz.chatroom.MemberInfo;

/** The member rows of each group, held in memory. */
public final class GroupMemberInfoStore {
    private static final Map<Long, Map<Long, MemberInfo>> members = new HashMap<>();
    private static final int OWNER_LEVEL = 1;

    private GroupMemberInfoStore() {
    }

    public static synchronized boolean isSynced(long groupId) {
        return members.containsKey(groupId);
    }

    public static synchronized boolean isEntire(long groupId) {
        return members.containsKey(groupId);
    }

    public static synchronized boolean isOutdated(long groupId) {
        return false;
    }

    /**
     * Returns the first row at level 1 in insertion order, or 0 when the group is unknown or has
     * no owner row.
     */
    public static synchronized long getOwner(long groupId) {
        Map<Long, MemberInfo> rows = members.get(groupId);
        if (rows != null) {
            for (MemberInfo row : rows.values()) {
                if (row.level == OWNER_LEVEL) {
                    return row.uid;
                }
            }
        }
        return 0;
    }

    public static synchronized boolean updateOwner(long groupId, long oldOwner, long newOwner) {
        Map<Long, MemberInfo> rows = members.get(groupId);
        // Fails without change when the group is unknown or the new owner is not among its rows.
        if (rows == null || !rows.containsKey(newOwner)) {
            return false;
        }
        if (rows.containsKey(oldOwner)) {
            // The old owner is demoted before the new one is promoted, so the same id for both
            // ends as owner.
            rows.get(oldOwner).level = 0;
        }
        rows.get(newOwner).level = OWNER_LEVEL;
        return true;
    }

    public static boolean updateGroupName(long groupId, long operator, String name) {
        return GroupInfoStore.contains(groupId);
    }

    public static synchronized void clearMembers(long groupId) {
        members.remove(groupId);
    }

    /** Drops the given (removed) members. */
    public static synchronized boolean updateMembers(long groupId, Collection<Long> removed) {
        Map<Long, MemberInfo> rows = members.get(groupId);
        if (rows == null) {
            return false;
        }
        // Ids not in the group are ignored, and true is still returned.
        for (Long uid : removed) {
            rows.remove(uid);
        }
        return true;
    }

    public static synchronized boolean updateMemberValues(long groupId, List<Long> uids, ContentValues values) {
        return members.containsKey(groupId);
    }

    /**
     * Replaces the group's rows wholesale. When a uid repeats, the later row wins but keeps the
     * first one's position.
     */
    public static synchronized boolean saveMemberInfos(long groupId, Collection<MemberInfo> infos) {
        Map<Long, MemberInfo> rows = new LinkedHashMap<>();
        for (MemberInfo info : infos) {
            rows.put(info.uid, info);
        }
        members.put(groupId, rows);
        return true;
    }
}
