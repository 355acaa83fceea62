package cn.zensaro.biz.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cn.zensaro.biz.chatroom.ChatMessage;
import cn.zensaro.biz.chatroom.ConversationImpl;
import cn.zensaro.common.task.Result2;

/**
 * Sets of ids kept by key: the server message ids a conversation has already taken in, and the
 * member ids of a group (GroupMemberStore). Rows keep the order they were added in.
 */
public final class MemberIdStore {
    private MemberIdStore() {
    }

    public static Set<Long> loadMemberIds(String key) {
        Set<Long> ids = new LinkedHashSet<>();
        if (key == null) {
            return ids;
        }
        try (Cursor cursor = DatabaseHelper.db().rawQuery("SELECT id FROM " + DatabaseHelper.ID_SETS
                + " WHERE set_key = ? ORDER BY rowid", new String[]{key})) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    public static Result2<Long> addMemberId(long id, long time, String key) {
        if (key == null) {
            return Result2.forResult(null);
        }
        ContentValues values = new ContentValues();
        values.put("set_key", key);
        values.put("id", id);
        values.put("time", time);
        DatabaseHelper.db().insertWithOnConflict(DatabaseHelper.ID_SETS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        return Result2.forResult(id);
    }

    /** Records the server ids of stored roaming messages as taken in. */
    public static void saveMessageMembers(ConversationImpl conversation, List<ChatMessage> messages, String key) {
        for (ChatMessage message : messages) {
            long serverId = message.getServerMessageId() == null ? 0 : message.getServerMessageId();
            conversation.recordMemberId(serverId);
            addMemberId(serverId, message.getCreateTime(), key);
        }
    }

    /** Drops the oldest {@code count} ids of a set. */
    public static void dropOldest(String key, int count) {
        DatabaseHelper.db().execSQL("DELETE FROM " + DatabaseHelper.ID_SETS + " WHERE rowid IN"
                + " (SELECT rowid FROM " + DatabaseHelper.ID_SETS + " WHERE set_key = ? ORDER BY rowid LIMIT ?)",
                new Object[]{key, count});
    }
}
