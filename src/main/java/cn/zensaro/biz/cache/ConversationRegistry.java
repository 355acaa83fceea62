package cn.zensaro.biz.cache;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.zensaro.biz.chatroom.ConversationImpl;

/**
 * The conversations in memory, one object per (type, target id, app key), so every caller shares
 * one unread count and latest message. Groups and rooms have no app key.
 */
public final class ConversationRegistry {
    private static final ConversationRegistry instance = new ConversationRegistry();

    private final Map<String, ConversationImpl> conversations = new LinkedHashMap<>();

    private ConversationRegistry() {
    }

    public static ConversationRegistry getInstance() {
        return instance;
    }

    static String appKeyOf(ConversationType type, String appKey) {
        if (type != ConversationType.single) {
            return "";
        }
        return appKey == null || appKey.isEmpty() ? JCoreInterface.getAppKey() : appKey;
    }

    private static String key(ConversationType type, String targetId, String appKey) {
        return type + "\n" + targetId + "\n" + appKeyOf(type, appKey);
    }

    /** The conversation, from memory or else from the account's database; null when there is none. */
    public ConversationImpl getConversation(ConversationType type, String targetId, String appKey) {
        if (type == null || targetId == null) {
            return null;
        }
        return MessageStore.getInstance().findConversation(type, targetId, appKey);
    }

    /** The group conversation of a group id. */
    public ConversationImpl getConversationById(long groupId) {
        return getConversation(ConversationType.group, String.valueOf(groupId), "");
    }

    synchronized ConversationImpl cached(ConversationType type, String targetId, String appKey) {
        return conversations.get(key(type, targetId, appKey));
    }

    synchronized void put(ConversationImpl conversation) {
        conversations.put(key(conversation.getType(), conversation.getTargetId(), conversation.getTargetAppKey()), conversation);
    }

    synchronized boolean remove(ConversationType type, String targetId, String appKey) {
        return conversations.remove(key(type, targetId, appKey)) != null;
    }

    synchronized void clear() {
        conversations.clear();
    }
}
