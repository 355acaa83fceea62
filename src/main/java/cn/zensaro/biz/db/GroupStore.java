/*
 * Keeps group entries and group announcements in two static maps keyed by group id, so they last
 * only as long as the process. The synchronized methods share the class lock that guards both
 * maps. Whether a group exists, and what a delete reports, come from GroupInfoStore, not from
 * these maps.
 */
package cn.zensaro.biz.db;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.zensaro.biz.chatroom.GroupEntry;

/** The group list and the groups' announcements, held in memory. */
public final class GroupStore {
    private static final Map<Long, GroupEntry> entries = new HashMap<>();
    private static final Map<Long, List<GroupAnnouncement>> announcements = new HashMap<>();

    private GroupStore() {
    }

    public static boolean containsGroup(long groupId) {
        return GroupInfoStore.contains(groupId);
    }

    /**
     * Drops the cached entry first, then returns GroupInfoStore's removal result, so the return
     * value says nothing about the entry map.
     */
    public static synchronized boolean deleteGroup(long groupId) {
        entries.remove(groupId);
        return GroupInfoStore.remove(groupId);
    }

    public static synchronized boolean deleteAnnouncements(long groupId) {
        announcements.remove(groupId);
        return true;
    }

    public static void updateStatus(long groupId, int status) {
    }

    public static void updateFlags(long groupId, int memberNumLimit, ContentValues values) {
    }

    public static synchronized void updateEntry(GroupEntry entry) {
        entries.put(entry.getGroupID(), entry);
    }

    public static synchronized <T extends GroupAnnouncement> void saveAnnouncements(long groupId, Collection<T> saved) {
        // Creates the list on a group's first save; later saves append to it, so saving the same
        // announcements twice keeps both copies.
        if (!announcements.containsKey(groupId)) {
            announcements.put(groupId, new ArrayList<GroupAnnouncement>());
        }
        announcements.get(groupId).addAll(saved);
    }

    /**
     * Adds at most one entry to the caller's list and returns that same list, unchanged when the
     * group has no entry.
     */
    public static synchronized List<GroupEntry> loadEntries(List<GroupEntry> list, long groupId) {
        GroupEntry entry = entries.get(groupId);
        if (entry != null) {
            list.add(entry);
        }
        return list;
    }

    public static synchronized List<GroupAnnouncement> loadAnnouncements(List<GroupAnnouncement> list, long groupId) {
        if (announcements.containsKey(groupId)) {
            list.addAll(announcements.get(groupId));
        }
        return list;
    }
}
