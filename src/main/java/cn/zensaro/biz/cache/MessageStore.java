package cn.zensaro.biz.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.zensaro.biz.chatroom.ChatMessage;
import cn.zensaro.biz.chatroom.ChatRoomConversation;
import cn.zensaro.biz.chatroom.ConversationImpl;
import cn.zensaro.biz.db.DatabaseHelper;

/**
 * The account's conversations: single and group ones are rows of the conversation table (title,
 * latest message, unread count, extra), each with its own message table; chat rooms live in memory
 * only. The objects handed out are kept by the ConversationRegistry.
 */
public final class MessageStore {
    private static final String TABLE = DatabaseHelper.CONVERSATIONS;
    private static final String COLUMNS = "_id, type, target_id, app_key, title, latest_type, latest_text,"
            + " last_msg_date, unread, extra, avatar";
    private static final String WHERE_KEY = "type = ? AND target_id = ? AND app_key = ?";

    private static final MessageStore instance = new MessageStore();

    private MessageStore() {
    }

    public static MessageStore getInstance() {
        return instance;
    }

    public static ConversationRegistry getRegistry() {
        return ConversationRegistry.getInstance();
    }

    private static String[] keyArgs(ConversationType type, String targetId, String appKey) {
        return new String[]{type.name(), targetId, ConversationRegistry.appKeyOf(type, appKey)};
    }

    /** The conversation, made (and stored) when there is none yet. */
    public synchronized ConversationImpl getOrCreateConversation(ConversationType type, String targetId, String appKey,
                                                                 String title, long createTime) {
        ConversationImpl conversation = findConversation(type, targetId, appKey);
        if (conversation != null) {
            return conversation;
        }
        if (type == ConversationType.chatroom) {
            conversation = new ChatRoomConversation();
            hydrate(conversation, 0, type, targetId, "", title, null, null, 0, 0, null, null);
        } else {
            ContentValues values = new ContentValues();
            values.put("type", type.name());
            values.put("target_id", targetId);
            values.put("app_key", ConversationRegistry.appKeyOf(type, appKey));
            values.put("title", title);
            long rowId = DatabaseHelper.db().insert(TABLE, null, values);
            conversation = new ConversationImpl();
            hydrate(conversation, rowId, type, targetId, ConversationRegistry.appKeyOf(type, appKey), title, null, null,
                    0, 0, null, null);
        }
        getRegistry().put(conversation);
        return conversation;
    }

    /** The conversation from memory, or else from its stored row; null when there is none. */
    public synchronized ConversationImpl findConversation(ConversationType type, String targetId, String appKey) {
        ConversationImpl conversation = getRegistry().cached(type, targetId, appKey);
        if (conversation != null || type == ConversationType.chatroom) {
            return conversation;
        }
        try (Cursor cursor = DatabaseHelper.db().rawQuery("SELECT " + COLUMNS + " FROM " + TABLE + " WHERE " + WHERE_KEY,
                keyArgs(type, targetId, appKey))) {
            return cursor.moveToFirst() ? load(cursor) : null;
        }
    }

    private ConversationImpl load(Cursor cursor) {
        ConversationType type = ConversationType.valueOf(cursor.getString(1));
        ConversationImpl conversation = getRegistry().cached(type, cursor.getString(2), cursor.getString(3));
        if (conversation == null) {
            conversation = new ConversationImpl();
            hydrate(conversation, cursor.getLong(0), type, cursor.getString(2), cursor.getString(3), cursor.getString(4),
                    cursor.isNull(5) ? null : ContentType.valueOf(cursor.getString(5)), cursor.getString(6),
                    cursor.getLong(7), cursor.getInt(8), cursor.getString(9), cursor.getString(10));
            getRegistry().put(conversation);
        }
        return conversation;
    }

    private static void hydrate(ConversationImpl conversation, long rowId, ConversationType type, String targetId,
                                String appKey, String title, ContentType latestType, String latestText,
                                long lastMsgDate, int unread, String extra, String avatar) {
        conversation.setConversationType(type);
        conversation.setTargetId(targetId);
        conversation.setTargetAppKey(appKey);
        conversation.setTitle(title);
        if (rowId > 0) {
            conversation.setConversationId(String.valueOf(rowId));
            conversation.setTableName("msg_" + rowId);
            conversation.setCacheKey("msg_" + rowId);
        }
        conversation.setLatestType(latestType);
        conversation.setLatestText(latestText);
        conversation.setLastMsgDate(lastMsgDate);
        conversation.setUnreadMsgCnt(unread);
        conversation.setExtra(extra);
        conversation.setAvatarPath(avatar);
    }

    /** The group conversation of a group id, or null. */
    public Conversation getConversation(long groupId) {
        return findConversation(ConversationType.group, String.valueOf(groupId), "");
    }

    /** The single and group conversations, the latest message first. */
    public synchronized List<ConversationImpl> getConversationList() {
        List<ConversationImpl> list = new ArrayList<>();
        try (Cursor cursor = DatabaseHelper.db().rawQuery("SELECT " + COLUMNS + " FROM " + TABLE, null)) {
            while (cursor.moveToNext()) {
                list.add(load(cursor));
            }
        }
        Collections.sort(list, new Comparator<ConversationImpl>() {
            @Override
            public int compare(ConversationImpl lhs, ConversationImpl rhs) {
                return Long.compare(rhs.getLastMsgDate(), lhs.getLastMsgDate());
            }
        });
        return list;
    }

    /** Drops a conversation with its messages. */
    public synchronized boolean deleteConversation(ConversationType type, String targetId, String appKey) {
        ConversationImpl conversation = findConversation(type, targetId, appKey);
        if (conversation == null) {
            return false;
        }
        getRegistry().remove(type, targetId, appKey);
        if (type != ConversationType.chatroom) {
            SQLiteDatabase db = DatabaseHelper.db();
            db.execSQL("DROP TABLE IF EXISTS " + conversation.getTableName());
            db.delete(TABLE, WHERE_KEY, keyArgs(type, targetId, appKey));
        }
        return true;
    }

    /** Makes the message the conversation's latest (null: it has none). */
    public void updateLatestMessage(ConversationType type, String targetId, String appKey, ChatMessage message) {
        ConversationImpl conversation = findConversation(type, targetId, appKey);
        ContentType latestType = message == null ? null : message.getContentType();
        String latestText = message == null ? null : latestTextOf(message);
        long lastMsgDate = message == null ? 0 : message.getCreateTime();
        if (conversation != null) {
            conversation.setLatestMessage(message);
            conversation.setLatestType(latestType);
            conversation.setLatestText(latestText);
            conversation.setLastMsgDate(lastMsgDate);
        }
        if (type != ConversationType.chatroom) {
            ContentValues values = new ContentValues();
            values.put("latest_type", latestType == null ? null : latestType.name());
            values.put("latest_text", latestText);
            values.put("last_msg_date", lastMsgDate);
            updateRow(type, targetId, appKey, values);
        }
    }

    private static String latestTextOf(ChatMessage message) {
        if (message.getContent() instanceof TextContent) {
            return ((TextContent) message.getContent()).getText();
        }
        return "[" + message.getContentType() + "]";
    }

    /** A chat room keeps no messages: the newest one is only its latest message. */
    public void insertMessage(ConversationType type, String targetId, String appKey, ChatMessage message) {
        updateLatestMessage(type, targetId, appKey, message);
    }

    public int getUnreadCount(ConversationType type, String targetId, String appKey) {
        try (Cursor cursor = DatabaseHelper.db().rawQuery("SELECT unread FROM " + TABLE + " WHERE " + WHERE_KEY,
                keyArgs(type, targetId, appKey))) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** Stores a conversation's unread count; {@code set} is whether the app set it (rather than a message arriving). */
    public boolean updateUnreadCount(ConversationType type, String targetId, String appKey, int count, boolean set) {
        ContentValues values = new ContentValues();
        values.put("unread", count);
        return updateRow(type, targetId, appKey, values);
    }

    public void clearUnreadCount(ConversationType type, String targetId, String appKey) {
        updateUnreadCount(type, targetId, appKey, 0, true);
    }

    public boolean updateExtra(ConversationType type, String targetId, String appKey, String extra) {
        ContentValues values = new ContentValues();
        values.put("extra", extra);
        boolean updated = updateRow(type, targetId, appKey, values);
        ConversationImpl conversation = findConversation(type, targetId, appKey);
        if (updated && conversation != null) {
            conversation.setExtra(extra);
        }
        return updated;
    }

    public void updateConversationTitle(ConversationType type, String targetId, String appKey, String title) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        updateRow(type, targetId, appKey, values);
        ConversationImpl conversation = findConversation(type, targetId, appKey);
        if (conversation != null) {
            conversation.setTitle(title);
        }
    }

    private static boolean updateRow(ConversationType type, String targetId, String appKey, ContentValues values) {
        return DatabaseHelper.update(TABLE, values, WHERE_KEY, keyArgs(type, targetId, appKey));
    }

    /** Forgets the signed-out account's conversations. */
    public void clear() {
        getRegistry().clear();
    }
}
