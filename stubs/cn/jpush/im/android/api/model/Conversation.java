// Stand-in for the IM SDK's Conversation model. The project's ConversationImpl (and its
// ChatRoomConversation) implement it; the factories hand out those, kept by the project's MessageStore.
package cn.jpush.im.android.api.model;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.exceptions.JMFileSizeExceedException;
import cn.jpush.im.android.server.LocalImServer;
import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.cache.MessageStore;
import cn.zensaro.biz.helper.BizHelper;

/**
 * The three factories share one create step, which gives null before init and login or for a null
 * or empty target. It titles a single chat with the local IM server's nickname, falling back to
 * the target id, and takes the conversation from the project's MessageStore.
 */
public abstract class Conversation {
    protected String id;
    protected ConversationType type;
    protected String targetId;
    protected Object targetInfo;
    protected String title;
    protected File avatar;
    protected long lastMsgDate;
    protected String latestText;
    protected ContentType latestType;
    protected Message latestMessage;
    protected int unReadMsgCnt;
    protected String extra;

    public static Conversation createSingleConversation(String userName) {
        return create(ConversationType.single, userName, JCoreInterface.getAppKey());
    }

    public static Conversation createGroupConversation(long groupId) {
        return create(ConversationType.group, String.valueOf(groupId), "");
    }

    public static Conversation createChatRoomConversation(long roomId) {
        return create(ConversationType.chatroom, String.valueOf(roomId), "");
    }

    private static Conversation create(ConversationType type, String targetId, String appKey) {
        if (!BizHelper.checkInitAndLogin("createConversation", null) || targetId == null || targetId.isEmpty()) {
            return null;
        }
        // a single conversation is titled with the target's nickname, as the IM server knows it
        String nickname = type == ConversationType.single ? LocalImServer.get().nickname(targetId) : null;
        String title = nickname == null || nickname.isEmpty() ? targetId : nickname;
        return MessageStore.getInstance().getOrCreateConversation(type, targetId, appKey, title, 0);
    }

    public String getTargetId() {
        return targetId;
    }

    public ConversationType getType() {
        return type;
    }

    public long getLastMsgDate() {
        return lastMsgDate;
    }

    public String getLatestText() {
        return latestText;
    }

    public File getAvatarFile() {
        return avatar;
    }

    public int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public abstract Message createSendMessage(MessageContent content);

    public abstract Message createSendMessage(MessageContent content, String customNotification);

    public abstract Message createSendMessage(MessageContent content, List<UserInfo> atList, String customNotification);

    public abstract Message createSendMessageAtAllMember(MessageContent content, String customNotification);

    public abstract Message createSendTextMessage(String text);

    public abstract Message createSendTextMessage(String text, String customNotification);

    public abstract Message createSendImageMessage(File image) throws FileNotFoundException;

    public abstract Message createSendImageMessage(File image, String customNotification) throws FileNotFoundException;

    public abstract Message createSendVoiceMessage(File voice, int duration) throws FileNotFoundException;

    public abstract Message createSendVoiceMessage(File voice, int duration, String customNotification) throws FileNotFoundException;

    public abstract Message createSendFileMessage(File file, String fileName) throws FileNotFoundException, JMFileSizeExceedException;

    public abstract Message createSendFileMessage(File file, String fileName, String customNotification) throws FileNotFoundException, JMFileSizeExceedException;

    public abstract Message createSendCustomMessage(Map<? extends String, ? extends String> customObject);

    public abstract Message createSendCustomMessage(Map<? extends String, ? extends String> customObject, String customNotification);

    public abstract Message createLocationMessage(double latitude, double longitude, int scale, String address);

    public abstract Message getMessage(int messageId);

    public abstract Message getMessage(long serverMessageId);

    public abstract List<Message> getMessagesFromNewest(int offset, int limit);

    public abstract List<Message> getMessagesFromOldest(int offset, int limit);

    public abstract List<Message> getAllMessage();

    public abstract Message getLatestMessage();

    public abstract boolean updateMessageExtra(Message message, String key, String value);

    public abstract boolean updateMessageExtra(Message message, String key, Number value);

    public abstract boolean updateMessageExtra(Message message, String key, Boolean value);

    public abstract boolean updateMessageExtras(Message message, Map<String, String> extras);

    public abstract boolean deleteAllMessage();

    public abstract boolean deleteMessage(int messageId);

    public abstract boolean resetUnreadCount();

    public abstract boolean setUnReadMessageCnt(int count);

    public abstract void retractMessage(Message message, BasicCallback callback);

    public abstract boolean updateConversationExtra(String extra);

    public abstract Object getTargetInfo();

    public abstract String getTitle();

    public abstract String getTargetAppKey();
}
