/*
 * Stores, pages through and edits the messages of one conversation in its own SQLite table, named
 * by the caller. A write keeps the wire JSON and, in separate columns, the server id, time,
 * direction, status, content, read flag and receipt counts. Every read runs through query, which
 * builds the SQL, and then fromRow, which rebuilds each message from the JSON and lays the stored
 * local columns over it. The insert, delete-all, query and roaming-save paths call create first,
 * so a table appears on first use. A null table name makes each call touch nothing and give back
 * 0, false, null, an empty result or the list unchanged.
 */
package cn.zensaro.biz.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.zensaro.biz.chatroom.ChatMessage;
import cn.zensaro.biz.message.convert.MessageConverter;
import cn.zensaro.biz.proto.im.EventProtos.ReceiptInfo;
import cn.zensaro.common.task.Result2;

/**
 * The messages of one conversation, one table each (the conversation's table name). A row keeps the
 * message's wire JSON, rebuilt through MessageConverter.parseMessage, and its local state beside it.
 * A conversation without a table (a chat room) has no stored messages.
 */
public final class MessageTable {
    /**
     * fromRow reads the cursor by position in this list, not by table order: 0 _id, 1 server_id, 2
     * create_time, 3 direct, 4 status, 5 json, 6 content, 7 read_flag, 8 unreceipt_cnt, 9
     * unreceipt_mtime, 10 content_type. Reordering this list means changing fromRow with it.
     */
    private static final String COLUMNS = "_id, server_id, create_time, direct, status, json, content, read_flag,"
            + " unreceipt_cnt, unreceipt_mtime, content_type";

    private MessageTable() {
    }

    static void create(SQLiteDatabase db, String table) {
        // IF NOT EXISTS lets callers run this before each use without error. New rows start with
        // server_id, read flag and both receipt columns at 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " server_id INTEGER DEFAULT 0, create_time INTEGER, direct TEXT, status TEXT, content_type TEXT,"
                + " json TEXT, content TEXT, read_flag INTEGER DEFAULT 0, unreceipt_cnt INTEGER DEFAULT 0,"
                + " unreceipt_mtime INTEGER DEFAULT 0)");
    }

    /** Stores a message and gives it the row id; returns the row id, or 0 without a table. */
    public static long insertMessage(ChatMessage message, String table) {
        if (table == null) {
            return 0;
        }
        SQLiteDatabase db = DatabaseHelper.db();
        // Makes the table on the conversation's first stored message, so the insert does not fail
        // on a missing table.
        create(db, table);
        ContentValues values = new ContentValues();
        // A message without a server id is stored with 0, which a lookup by any real server id
        // will not match.
        values.put("server_id", message.getServerMessageId() == null ? 0L : message.getServerMessageId());
        values.put("create_time", message.getCreateTime());
        values.put("direct", message.getDirect().name());
        values.put("status", message.getStatus() == null ? null : message.getStatus().name());
        values.put("content_type", String.valueOf(message.getContentType()));
        values.put("json", message.toWireJson());
        // Content is kept apart from the wire JSON so that a later updateMessageContent wins over
        // the JSON's content when the row is read back.
        values.put("content", message.getContent().toJsonElement(true).toString());
        values.put("read_flag", message.getReadFlag());
        values.put("unreceipt_cnt", message.getUnreceiptCnt());
        values.put("unreceipt_mtime", message.getUnreceiptMtime());
        // SQLiteDatabase.insert returns -1 on failure, so only a positive row id is given to the
        // message, while the -1 is still returned to the caller.
        long rowId = db.insert(table, null, values);
        if (rowId > 0) {
            message.setId((int) rowId);
        }
        return rowId;
    }

    /** Server ids of received messages, newest first, 100 from the offset. */
    public static List<Long> loadServerMessageIds(int offset, String table) {
        List<Long> ids = new ArrayList<>();
        if (table == null) {
            return ids;
        }
        // Only received messages are paged, newest first. With offset 100, the call returns the
        // 101st to the 200th newest. The _id DESC tie-break keeps pages stable when create times
        // are equal.
        try (Cursor cursor = DatabaseHelper.db().rawQuery("SELECT server_id FROM " + table
                        + " WHERE direct = ? ORDER BY create_time DESC, _id DESC LIMIT 100 OFFSET ?",
                new String[]{MessageDirect.receive.name(), String.valueOf(offset)})) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    public static boolean updateMessageStatus(String table, int id, MessageStatus status) {
        ContentValues values = new ContentValues();
        values.put("status", status.name());
        // Through updateRow, a null table yields false without touching the database; the row is
        // found by its local _id.
        return updateRow(table, id, values);
    }

    public static void writeMessageStatus(String table, int id, MessageStatus status) {
        updateMessageStatus(table, id, status);
    }

    public static boolean updateMessageContent(String table, int id, MessageContent content) {
        ContentValues values = new ContentValues();
        values.put("content_type", String.valueOf(content.getContentType()));
        values.put("content", content.toJsonElement(true).toString());
        return updateRow(table, id, values);
    }

    public static void writeMessageContent(String table, int id, MessageContent content) {
        updateMessageContent(table, id, content);
    }

    public static boolean updateCreateTime(String table, int id, long createTime) {
        ContentValues values = new ContentValues();
        values.put("create_time", createTime);
        return updateRow(table, id, values);
    }

    public static boolean updateServerMessageId(String table, int id, long serverMessageId) {
        ContentValues values = new ContentValues();
        values.put("server_id", serverMessageId);
        return updateRow(table, id, values);
    }

    private static boolean updateRow(String table, int id, ContentValues values) {
        // The boolean comes from DatabaseHelper.update for the row whose _id matches.
        return table != null && DatabaseHelper.update(table, values, "_id = ?", new String[]{String.valueOf(id)});
    }

    public static boolean deleteAllMessages(String table) {
        if (table == null) {
            return false;
        }
        SQLiteDatabase db = DatabaseHelper.db();
        create(db, table);
        // Empties the table but keeps it, and reports true even if it held no rows.
        db.delete(table, null, null);
        return true;
    }

    public static boolean deleteMessage(int id, String table) {
        // True only when a row with that local id was removed.
        return table != null && DatabaseHelper.db().delete(table, "_id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public static Message queryMessage(int id, Object targetInfo, ConversationType type, String table) {
        List<Message> found = query(new ArrayList<Message>(), "_id = ?", new String[]{String.valueOf(id)},
                "_id", null, targetInfo, table);
        return found.isEmpty() ? null : found.get(0);
    }

    public static Message queryMessageByServerId(long serverMessageId, Object targetInfo, ConversationType type, String table) {
        // When several rows share the server id, the one with the lowest _id is returned. Server
        // id 0 matches every row stored without one.
        List<Message> found = query(new ArrayList<Message>(), "server_id = ?",
                new String[]{String.valueOf(serverMessageId)}, "_id", null, targetInfo, table);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Messages from the newest back: skips {@code offset}, returns up to {@code limit}, newest first. */
    public static List<Message> queryMessagesFromNewest(List<Message> list, int offset, int limit, Object targetInfo,
                                                        ConversationType type, String table) {
        // The page is passed as {limit, offset}. For example, offset 20 and limit 10 give LIMIT 10
        // OFFSET 20, the 21st to 30th newest messages.
        return query(list, null, null, "create_time DESC, _id DESC", new int[]{limit, offset}, targetInfo, table);
    }

    /** Messages from the oldest on: skips {@code offset}, returns up to {@code limit}, oldest first. */
    public static List<Message> queryMessagesFromOldest(List<Message> list, int offset, int limit, Object targetInfo,
                                                        ConversationType type, String table) {
        return query(list, null, null, "create_time, _id", new int[]{limit, offset}, targetInfo, table);
    }

    /** Every message of the conversation, oldest first. */
    public static List<Message> queryAllMessages(List<Message> list, Object targetInfo, ConversationType type, String table) {
        return query(list, null, null, "create_time, _id", null, targetInfo, table);
    }

    public static ChatMessage queryLatestMessage(Object targetInfo, ConversationType type, String table) {
        // The page {1, 0} takes just the single newest row. The cast holds because fromRow only
        // builds ChatMessage.
        List<Message> found = query(new ArrayList<Message>(), null, null, "create_time DESC, _id DESC", new int[]{1, 0},
                targetInfo, table);
        return found.isEmpty() ? null : (ChatMessage) found.get(0);
    }

    /** Rows in the given order; {@code page} is {limit, offset}, or null for all. */
    private static List<Message> query(List<Message> list, String where, String[] whereArgs, String orderBy, int[] page,
                                       Object targetInfo, String table) {
        // Without a table there is nothing to read, so the caller's list comes back unchanged.
        if (table == null) {
            return list;
        }
        SQLiteDatabase db = DatabaseHelper.db();
        // Making the table before the SELECT means a conversation with nothing stored yet reads as
        // empty instead of raising a missing-table error.
        create(db, table);
        List<String> args = new ArrayList<>();
        if (whereArgs != null) {
            args.addAll(java.util.Arrays.asList(whereArgs));
        }
        // Bind arguments follow placeholder order: the where arguments first, then limit and
        // offset, matching LIMIT ? OFFSET ? below. This is why page holds the limit first.
        if (page != null) {
            args.add(String.valueOf(page[0]));
            args.add(String.valueOf(page[1]));
        }
        String sql = "SELECT " + COLUMNS + " FROM " + table + (where == null ? "" : " WHERE " + where)
                + " ORDER BY " + orderBy + (page == null ? "" : " LIMIT ? OFFSET ?");
        // Try-with-resources closes the cursor even when parsing a row throws.
        try (Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                ChatMessage message = fromRow(cursor, targetInfo);
                // A row whose JSON parseMessage cannot rebuild is skipped, so the list can hold
                // fewer rows than the limit.
                if (message != null) {
                    list.add(message);
                }
            }
        }
        return list;
    }

    private static ChatMessage fromRow(Cursor cursor, Object targetInfo) {
        // Builds the message from the json column together with its direction, create time, server
        // id, unreceipt count and unreceipt time. Direction goes through MessageDirect.valueOf, so
        // the stored text must be a constant name, as insertMessage writes it.
        ChatMessage message = MessageConverter.parseMessage(cursor.getString(5),
                MessageDirect.valueOf(cursor.getString(3)), cursor.getLong(2), cursor.getLong(1),
                cursor.getInt(8), cursor.getLong(9), null, false);
        if (message == null) {
            return null;
        }
        message.setId(cursor.getInt(0));
        // A null status column leaves whatever status parseMessage set.
        if (!cursor.isNull(4)) {
            message.setStatus(MessageStatus.valueOf(cursor.getString(4)));
        }
        if (!cursor.isNull(10)) {
            // The content type is set before the content because MessageContent.fromJson is given
            // message.getContentType().
            message.setContentType(ContentType.valueOf(cursor.getString(10)));
            message.setContentTypeName(cursor.getString(10));
        }
        if (!cursor.isNull(6)) {
            message.setContent(MessageContent.fromJson(JsonParser.parseString(cursor.getString(6)), message.getContentType()));
        }
        message.setReadFlag(cursor.getInt(7));
        message.setTargetInfo(targetInfo);
        return message;
    }

    /** Stores the roaming messages not stored yet. */
    public static Result2<Boolean> saveRoamingMessages(long uid, List<ChatMessage> messages, String table) {
        if (table == null) {
            return Result2.forResult(false);
        }
        SQLiteDatabase db = DatabaseHelper.db();
        create(db, table);
        // One transaction covers all the lookups and inserts, so either the whole batch is
        // committed or none of it is.
        db.beginTransaction();
        try {
            for (ChatMessage message : messages) {
                // A message is skipped when a row with its server id already exists. Messages
                // without a server id are always inserted, so saving them twice stores them twice.
                if (message.getServerMessageId() == null
                        || queryMessageByServerId(message.getServerMessageId(), null, null, table) == null) {
                    insertMessage(message, table);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Returns true even when every message was already stored.
        return Result2.forResult(true);
    }

    /** Applies receipt counts newer than the stored ones; the result lists the receipts that changed a row. */
    public static Result2<List> updateReceipts(String table, Collection<ReceiptInfo> receipts) {
        List<ReceiptInfo> changed = new ArrayList<>();
        for (ReceiptInfo receipt : receipts) {
            // Only receipts that pass updateReceipt's time check are listed. For example, with a
            // stored time of 500, receipts timed 500 and 600 leave only the 600 one in the result.
            if (updateReceipt(table, receipt.getServerMessageId(), receipt.getUnreceiptCount(), receipt.getUnreceiptMtime())) {
                changed.add(receipt);
            }
        }
        return Result2.forResult((List) changed);
    }

    public static boolean updateReceipt(String table, long serverMessageId, int unreceiptCount, long unreceiptMtime) {
        if (table == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("unreceipt_cnt", unreceiptCount);
        values.put("unreceipt_mtime", unreceiptMtime);
        // The unreceipt_mtime < ? condition drops any receipt that is not newer than the stored
        // one, so late or repeated receipts cannot roll the count back.
        return DatabaseHelper.update(table, values, "server_id = ? AND unreceipt_mtime < ?",
                new String[]{String.valueOf(serverMessageId), String.valueOf(unreceiptMtime)});
    }
}
