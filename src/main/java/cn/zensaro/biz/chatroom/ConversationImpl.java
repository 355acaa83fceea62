package cn.zensaro.biz.chatroom;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.base.model.ConversationModel;
import cn.zensaro.biz.AccountInfo;
import cn.zensaro.biz.BizContext;
import cn.zensaro.biz.cache.GroupInfoCache;
import cn.zensaro.biz.cache.MessageStore;
import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.db.DatabaseHelper;
import cn.zensaro.biz.db.MemberIdStore;
import cn.zensaro.biz.db.MessageTable;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.helper.StringUtils;
import cn.zensaro.biz.httptask.task.GetGroupInfoTask;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.zensaro.biz.message.MessageDispatcher;
import cn.zensaro.biz.request.RequestSender;
import cn.zensaro.biz.proto.im.EventProtos.ReceiptInfo;
import cn.zensaro.common.event.EventBus2;
import cn.zensaro.common.log.Logger2;
import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Result2;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.LocationContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.exceptions.JMFileSizeExceedException;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ConversationImpl extends Conversation implements ConversationModel, Serializable {
    protected String targetAppKey = "";
    protected String tableName;
    private String cacheKey;
    private String cachedTitle = "";
    private Set<Long> memberIds = null;
    private long lastReadMsgId = 0;
    private static final Object lock = new Object();

    public ConversationImpl() {
        id = UUID.randomUUID().toString();
    }

    protected Message saveMessage(final ChatMessage message) {
        if (0 >= MessageTable.insertMessage(message, tableName)) {
            return null;
        } else {
            if (message.getCreateTime() >= getLastMsgDate()) {
                MessageStore.getInstance().updateLatestMessage(type, targetId, targetAppKey, message);
            }
            return message;
        }
    }

    @Override
    public Message createSendMessage(MessageContent content) {
        return createSendMessage(content, null);
    }

    @Override
    public Message createSendMessage(MessageContent content, String customNotification) {
        return createSendMessage(content, null, customNotification);
    }

    @Override
    public Message createSendImageMessage(File image) throws FileNotFoundException {
        return createSendImageMessage(image, null);
    }

    @Override
    public Message createSendImageMessage(File image, String customNotification) throws FileNotFoundException {
        ImageContent content = new ImageContent(image);
        return createSendMessage(content, customNotification);
    }

    @Override
    public Message createSendVoiceMessage(File voice, int duration) throws FileNotFoundException {
        return createSendVoiceMessage(voice, duration, null);
    }

    @Override
    public Message createSendVoiceMessage(File voice, int duration, String customNotification) throws FileNotFoundException {
        VoiceContent content = new VoiceContent(voice, duration);
        return createSendMessage(content, customNotification);
    }

    @Override
    public Message createSendFileMessage(File file, String fileName) throws FileNotFoundException, JMFileSizeExceedException {
        return createSendFileMessage(file, fileName, null);
    }

    @Override
    public Message createSendFileMessage(File file, String fileName, String customNotification) throws FileNotFoundException, JMFileSizeExceedException {
        FileContent content = new FileContent(file, fileName);
        return createSendMessage(content, customNotification);
    }

    /**
     * For creating text message.
     *
     * @param text
     * @return
     */
    @Override
    public Message createSendTextMessage(String text) {
        return createSendTextMessage(text, null);
    }

    @Override
    public Message createSendTextMessage(String text, String customNotification) {
        final TextContent content = new TextContent(text);
        return createSendMessage(content, customNotification);
    }

    @Override
    public Message createSendCustomMessage(Map<? extends String, ? extends String> customObject) {
        return createSendCustomMessage(customObject, null);
    }

    @Override
    public Message createSendCustomMessage(Map<? extends String, ? extends String> customObject, String customNotification) {
        CustomContent content = new CustomContent();
        content.setAllValues(customObject);
        return createSendMessage(content, customNotification);
    }

    @Override
    public Message createLocationMessage(final double latitude, final double longitude, int scale, String address) {
        LocationContent content = new LocationContent(latitude, longitude, scale, address);
        return createSendMessage(content);
    }

    @Override
    public Message createSendMessageAtAllMember(MessageContent content, String customNotification) {
        return sendMessage(content, null, true, customNotification);
    }

    @Override
    public Message createSendMessage(MessageContent content, List<UserInfo> atList, String customNotification) {
        return sendMessage(content, atList, false, customNotification);
    }

    private Message sendMessage(MessageContent content, List<UserInfo> atList, boolean atAll, String customNotification) {
        if (!BizHelper.checkInitAndLogin(strings[40], null)) {
            return null;
        }
        if (null == content) {
            Logger2.error(strings[2], strings[39]);
            return null;
        }

        List<Long> atUserIds = null;
        if (null != atList && !atList.isEmpty() && type == ConversationType.group) {
            atUserIds = new ArrayList<Long>();
            for (UserInfo userInfo : atList) {
                atUserIds.add(userInfo.getUserID());
            }
        }
        if (atAll) {
            atUserIds = new ArrayList<Long>();
            atUserIds.add(1L);
        }

        int enableCustomNotification = !TextUtils.isEmpty(customNotification) ? 1 : 0;

        long createTime = BizHelper.getCorrectedTime();
        ChatMessage chatMessage = (ChatMessage) saveSendMessage(content, createTime, enableCustomNotification, atUserIds, customNotification);
        if (null == chatMessage) {
            return null;
        }

        return chatMessage;
    }

    private Message saveSendMessage(MessageContent content,
                                    long createTime,
                                    int customNotificationFlag,
                                    List<Long> atList,
                                    String customNotification) {
        if (!BizHelper.checkInitAndLogin(strings[40], null)) {
            return null;
        }
        if (null == content) {
            Logger2.error(strings[2], strings[39]);
            return null;
        }

        String fromName = null;
        UserInfoImpl myInfo = (UserInfoImpl) JMessageClient.getMyInfo();
        if (myInfo != null) {
            fromName = myInfo.getDisplayName(false);
        }
        String fromUserName = AccountInfo.getUserName();

        if (TextUtils.isEmpty(cachedTitle)) {
            cachedTitle = buildTitle();
        }
        ChatMessage createdMessage = createMessage(MessageDirect.send, content, fromName, fromUserName, JCoreInterface.getAppKey(), createTime, 0L, "", atList);
        createdMessage.setNotificationFlag(customNotificationFlag);
        return saveMessage(createdMessage);
    }

    private ChatMessage createMessage(MessageDirect direct,
                                      MessageContent content,
                                      String fromName,
                                      String fromUserName,
                                      String fromAppKey,
                                      long createTime,
                                      long serverMessageId,
                                      String serverExtra,
                                      List<Long> atList) {
        if (TextUtils.isEmpty(cachedTitle)) {
            cachedTitle = buildTitle();
        }
        ChatMessage message = new ChatMessage(direct, content, fromUserName, fromAppKey, fromName, targetId, this.targetAppKey, cachedTitle, type, atList);
        message.init();
        message.setServerMessageId(serverMessageId);
        message.serverExtra = serverExtra;
        if (0 == createTime) {
            message.setCreateTime(BizHelper.getCorrectedTime());
        } else {
            message.setCreateTime(createTime);
        }
        message.setTargetInfo(getTargetInfo());
        return message;
    }

    protected String buildTitle() {
        String title = "";
        if (ConversationType.single == type) {
            UserInfoImpl userInfo = UserInfoCache.getInstance().getUserByAppKey(targetId, targetAppKey);
            title = (userInfo != null) ? userInfo.getDisplayName(false) : targetId;
        } else if (ConversationType.group == type) {
            try {
                GroupInfo group = GroupInfoCache.getInstance().getGroup(Long.parseLong(targetId));
                if (group != null && !TextUtils.isEmpty(group.getGroupName())) {
                    title = group.getGroupName();
                }
            } catch (NumberFormatException ignore) {
                Logger2.error(strings[2], strings[1]);
            }
        }
        return title;
    }

    public void setTableName(final String tableName) {
        this.tableName = tableName;
    }

    public synchronized int computeUnreadCount() {
        Logger2.debug(strings[2], new StringBuilder(strings[21]).append(unReadMsgCnt).append(strings[20]).append(lastReadMsgId).toString());

        int retCount = 0;
        int temp = 0;
        int limit = 100;
        int offset = 0;
        int startTargetUnreadCount = unReadMsgCnt;

        List<Long> messageIdList = loadMessageIds(offset);
        while ((messageIdList != null) && !messageIdList.isEmpty()) {
            for (Long messageId : messageIdList) {
                Logger2.debug(strings[2], new StringBuilder(strings[22]).append(messageId).append(strings[20]).append(lastReadMsgId).append(" ")
                        .append(messageId > lastReadMsgId).toString());

                if (messageId > lastReadMsgId) {
                    temp++;
                } else {
                    retCount = temp;
                    updateUnreadCount(startTargetUnreadCount, retCount);
                    return unReadMsgCnt;
                }
            }

            retCount = temp;
            offset += limit;
            messageIdList = loadMessageIds(offset);
        }

        retCount = temp;
        updateUnreadCount(startTargetUnreadCount, retCount);
        return unReadMsgCnt;
    }

    private static final String[] strings;

    // Decodes the obfuscated string table.
    static {
        String[] table = new String[70];
        int index = 0;
        String encoded = "";
        int state = -1;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int ready;
            if (length != 0 && length <= 1) {
                ready = 0;
            } else {
                ready = 1;
            }
            while (true) {
                if (ready == 0) {
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        switch (keyIndex % 5) {
                            case 0:
                                key = 82;
                                break;
                            case 1:
                                key = 18;
                                break;
                            case 2:
                                key = 49;
                                break;
                            case 3:
                                key = 13;
                                break;
                            default:
                                key = 82;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    ready = 1;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (state) {
                        case 0:
                            table[index] = value;
                            index = 2;
                            encoded = "";
                            state = 1;
                            continue outer;
                        case 1:
                            table[index] = value;
                            index = 3;
                            encoded = "";
                            state = 2;
                            continue outer;
                        case 2:
                            table[index] = value;
                            index = 4;
                            encoded = "";
                            state = 3;
                            continue outer;
                        case 3:
                            table[index] = value;
                            index = 5;
                            encoded = "";
                            state = 4;
                            continue outer;
                        case 4:
                            table[index] = value;
                            index = 6;
                            encoded = "";
                            state = 5;
                            continue outer;
                        case 5:
                            table[index] = value;
                            index = 7;
                            encoded = "";
                            state = 6;
                            continue outer;
                        case 6:
                            table[index] = value;
                            index = 8;
                            encoded = "";
                            state = 7;
                            continue outer;
                        case 7:
                            table[index] = value;
                            index = 9;
                            encoded = "";
                            state = 8;
                            continue outer;
                        case 8:
                            table[index] = value;
                            index = 10;
                            encoded = "";
                            state = 9;
                            continue outer;
                        case 9:
                            table[index] = value;
                            index = 11;
                            encoded = "";
                            state = 10;
                            continue outer;
                        case 10:
                            table[index] = value;
                            index = 12;
                            encoded = "";
                            state = 11;
                            continue outer;
                        case 11:
                            table[index] = value;
                            index = 13;
                            encoded = "";
                            state = 12;
                            continue outer;
                        case 12:
                            table[index] = value;
                            index = 14;
                            encoded = "";
                            state = 13;
                            continue outer;
                        case 13:
                            table[index] = value;
                            index = 15;
                            encoded = "";
                            state = 14;
                            continue outer;
                        case 14:
                            table[index] = value;
                            index = 16;
                            encoded = "";
                            state = 15;
                            continue outer;
                        case 15:
                            table[index] = value;
                            index = 17;
                            encoded = "";
                            state = 16;
                            continue outer;
                        case 16:
                            table[index] = value;
                            index = 18;
                            encoded = "";
                            state = 17;
                            continue outer;
                        case 17:
                            table[index] = value;
                            index = 19;
                            encoded = "";
                            state = 18;
                            continue outer;
                        case 18:
                            table[index] = value;
                            index = 20;
                            encoded = "";
                            state = 19;
                            continue outer;
                        case 19:
                            table[index] = value;
                            index = 21;
                            encoded = "";
                            state = 20;
                            continue outer;
                        case 20:
                            table[index] = value;
                            index = 22;
                            encoded = "";
                            state = 21;
                            continue outer;
                        case 21:
                            table[index] = value;
                            index = 23;
                            encoded = "";
                            state = 22;
                            continue outer;
                        case 22:
                            table[index] = value;
                            index = 24;
                            encoded = "";
                            state = 23;
                            continue outer;
                        case 23:
                            table[index] = value;
                            index = 25;
                            encoded = "";
                            state = 24;
                            continue outer;
                        case 24:
                            table[index] = value;
                            index = 26;
                            encoded = "";
                            state = 25;
                            continue outer;
                        case 25:
                            table[index] = value;
                            index = 27;
                            encoded = "";
                            state = 26;
                            continue outer;
                        case 26:
                            table[index] = value;
                            index = 28;
                            encoded = "";
                            state = 27;
                            continue outer;
                        case 27:
                            table[index] = value;
                            index = 29;
                            encoded = "";
                            state = 28;
                            continue outer;
                        case 28:
                            table[index] = value;
                            index = 30;
                            encoded = "";
                            state = 29;
                            continue outer;
                        case 29:
                            table[index] = value;
                            index = 31;
                            encoded = "";
                            state = 30;
                            continue outer;
                        case 30:
                            table[index] = value;
                            index = 32;
                            encoded = "";
                            state = 31;
                            continue outer;
                        case 31:
                            table[index] = value;
                            index = 33;
                            encoded = "";
                            state = 32;
                            continue outer;
                        case 32:
                            table[index] = value;
                            index = 34;
                            encoded = "";
                            state = 33;
                            continue outer;
                        case 33:
                            table[index] = value;
                            index = 35;
                            encoded = "";
                            state = 34;
                            continue outer;
                        case 34:
                            table[index] = value;
                            index = 36;
                            encoded = "";
                            state = 35;
                            continue outer;
                        case 35:
                            table[index] = value;
                            index = 37;
                            encoded = "";
                            state = 36;
                            continue outer;
                        case 36:
                            table[index] = value;
                            index = 38;
                            encoded = "";
                            state = 37;
                            continue outer;
                        case 37:
                            table[index] = value;
                            index = 39;
                            encoded = "";
                            state = 38;
                            continue outer;
                        case 38:
                            table[index] = value;
                            index = 40;
                            encoded = "";
                            state = 39;
                            continue outer;
                        case 39:
                            table[index] = value;
                            index = 41;
                            encoded = "";
                            state = 40;
                            continue outer;
                        case 40:
                            table[index] = value;
                            index = 42;
                            encoded = "";
                            state = 41;
                            continue outer;
                        case 41:
                            table[index] = value;
                            index = 43;
                            encoded = "";
                            state = 42;
                            continue outer;
                        case 42:
                            table[index] = value;
                            index = 44;
                            encoded = "";
                            state = 43;
                            continue outer;
                        case 43:
                            table[index] = value;
                            index = 45;
                            encoded = "";
                            state = 44;
                            continue outer;
                        case 44:
                            table[index] = value;
                            index = 46;
                            encoded = "";
                            state = 45;
                            continue outer;
                        case 45:
                            table[index] = value;
                            index = 47;
                            encoded = "";
                            state = 46;
                            continue outer;
                        case 46:
                            table[index] = value;
                            index = 48;
                            encoded = "";
                            state = 47;
                            continue outer;
                        case 47:
                            table[index] = value;
                            index = 49;
                            encoded = "";
                            state = 48;
                            continue outer;
                        case 48:
                            table[index] = value;
                            index = 50;
                            encoded = "";
                            state = 49;
                            continue outer;
                        case 49:
                            table[index] = value;
                            index = 51;
                            encoded = "";
                            state = 50;
                            continue outer;
                        case 50:
                            table[index] = value;
                            index = 52;
                            encoded = "";
                            state = 51;
                            continue outer;
                        case 51:
                            table[index] = value;
                            index = 53;
                            encoded = "";
                            state = 52;
                            continue outer;
                        case 52:
                            table[index] = value;
                            index = 54;
                            encoded = "";
                            state = 53;
                            continue outer;
                        case 53:
                            table[index] = value;
                            index = 55;
                            encoded = "";
                            state = 54;
                            continue outer;
                        case 54:
                            table[index] = value;
                            index = 56;
                            encoded = "";
                            state = 55;
                            continue outer;
                        case 55:
                            table[index] = value;
                            index = 57;
                            encoded = "";
                            state = 56;
                            continue outer;
                        case 56:
                            table[index] = value;
                            index = 58;
                            encoded = "";
                            state = 57;
                            continue outer;
                        case 57:
                            table[index] = value;
                            index = 59;
                            encoded = "";
                            state = 58;
                            continue outer;
                        case 58:
                            table[index] = value;
                            index = 60;
                            encoded = "";
                            state = 59;
                            continue outer;
                        case 59:
                            table[index] = value;
                            index = 61;
                            encoded = "";
                            state = 60;
                            continue outer;
                        case 60:
                            table[index] = value;
                            index = 62;
                            encoded = "";
                            state = 61;
                            continue outer;
                        case 61:
                            table[index] = value;
                            index = 63;
                            encoded = "";
                            state = 62;
                            continue outer;
                        case 62:
                            table[index] = value;
                            index = 64;
                            encoded = "";
                            state = 63;
                            continue outer;
                        case 63:
                            table[index] = value;
                            index = 65;
                            encoded = "";
                            state = 64;
                            continue outer;
                        case 64:
                            table[index] = value;
                            index = 66;
                            encoded = "";
                            state = 65;
                            continue outer;
                        case 65:
                            table[index] = value;
                            index = 67;
                            encoded = "";
                            state = 66;
                            continue outer;
                        case 66:
                            table[index] = value;
                            index = 68;
                            encoded = "";
                            state = 67;
                            continue outer;
                        case 67:
                            table[index] = value;
                            index = 69;
                            encoded = "";
                            state = 68;
                            continue outer;
                        case 68:
                            table[index] = value;
                            break outer;
                        default:
                            table[index] = value;
                            index = 1;
                            encoded = "";
                            state = 0;
                            continue outer;
                    }
                }
                ready = 0;
            }
        }
        strings = table;
    }

    private List<Long> loadMessageIds(int offset) {
        List<Long> result = null;
        if (BizHelper.checkInitAndLogin(strings[4], null)) {
            try {
                result = MessageTable.loadServerMessageIds(offset, tableName);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public final Collection<Long> filterNewMemberIds(final Collection<Long> ids) {
        if(ids.isEmpty()){
            Logger2.debug(strings[2], strings[48]);
        }else {
            if(null == memberIds){
                memberIds = MemberIdStore.loadMemberIds(cacheKey);
            }
            Logger2.debug(strings[2], new StringBuilder(strings[50]).append(targetId).append(strings[49])
                    .append(memberIds).toString());
            ids.removeAll(memberIds);
        }

        return ids;
    }

    public final void recordMemberId(long id) {
        memberIds.add(id);
    }

    public final ChatMessage appendMessage(ChatMessage message, boolean increaseUnreadMessageCount) {
        if (increaseUnreadMessageCount) {
            increaseUnreadCount(1);
        }

        return (ChatMessage) saveMessage(message);
    }

    protected boolean increaseUnreadCount(int amount) {
        Boolean result = false;
        if (BizHelper.checkInitAndLogin(strings[6], null) && amount != 0) {
            synchronized (lock) {
                unReadMsgCnt = MessageStore.getInstance().getUnreadCount(type, targetId, targetAppKey) + amount;
                unReadMsgCnt = (unReadMsgCnt >= 0) ? unReadMsgCnt : 0;
                Logger2.debug(strings[2], new StringBuilder(strings[5]).append(unReadMsgCnt).toString());
                if (!isNoDisturb()) {
                    BizContext.addUnreadCount(amount);
                }
                result = MessageStore.getInstance().updateUnreadCount(type, targetId, targetAppKey, unReadMsgCnt, false);
            }
        }

        return result;
    }

    private void updateUnreadCount(int oldCount, int newCount) {
        setUnReadMessageCnt(newCount);
        if (oldCount != newCount) {
            EventBus2.getInstance().post(new ConversationRefreshEvent(this, ConversationRefreshEvent.Reason.UNREAD_CNT_UPDATED));
        }
        if (newCount <= 0) {
            MessageDispatcher.getInstance().cancelNotification(getTargetId(), getTargetAppKey());
        }
        Logger2.debug(strings[2], new StringBuilder(strings[69]).append(unReadMsgCnt).toString());
    }

    public boolean updateMessageStatus(Message message, MessageStatus status) {
        if (!BizHelper.checkInitAndLogin(strings[11], null)) {
            return false;
        }
        try {
            if (null != message && null != status) {
                ((ChatMessage) message).setMessageStatus(status);
                return MessageTable.updateMessageStatus(tableName, message.getId(), status);
            } else {
                Logger2.error(strings[2], new StringBuilder(strings[12]).append(message).append(strings[13]).append(status).toString());
                return false;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void saveMessageStatus(Message message, MessageStatus status) {
        if (BizHelper.checkInitAndLogin(strings[11], null)) {
            try {
                if (null != message && null != status) {
                    ((ChatMessage) message).setMessageStatus(status);
                    MessageTable.writeMessageStatus(tableName, message.getId(), status);
                } else {
                    Logger2.error(strings[2], new StringBuilder(strings[12]).append(message).append(strings[13]).append(status).toString());
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean updateMessageExtra(Message message, String key, String val) {
        if (!BizHelper.checkInitAndLogin(strings[9], null)) {
            return false;
        }
        try {
            if (null != message && null != message.getContent() && null != key && null != val) {
                ChatMessage chatMessage = (ChatMessage) message;
                MessageContent content = chatMessage.getContent();
                content.setStringExtra(key, val);
                return MessageTable.updateMessageContent(tableName, message.getId(), chatMessage.getContent());
            } else {
                Logger2.error(strings[2], new StringBuilder(strings[7]).append(message).append(strings[10]).append(key).append(strings[8]).append(val).toString());
                return false;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean updateMessageExtra(Message message, String key, Number val) {
        if (!BizHelper.checkInitAndLogin(strings[9], null)) {
            return false;
        }
        try {
            if (null != message && null != message.getContent() && null != key && null != val) {
                ChatMessage chatMessage = (ChatMessage) message;
                MessageContent content = chatMessage.getContent();
                content.setNumberExtra(key, val);
                return MessageTable.updateMessageContent(tableName, message.getId(), chatMessage.getContent());
            } else {
                Logger2.error(strings[2], new StringBuilder(strings[7]).append(message).append(strings[10]).append(key).append(strings[8]).append(val).toString());
                return false;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean updateMessageExtra(Message message, String key, Boolean val) {
        if (!BizHelper.checkInitAndLogin(strings[9], null)) {
            return false;
        }
        try {
            if (null != message && null != message.getContent() && null != key && null != val) {
                ChatMessage chatMessage = (ChatMessage) message;
                MessageContent content = chatMessage.getContent();
                content.setBooleanExtra(key, val);
                return MessageTable.updateMessageContent(tableName, message.getId(), chatMessage.getContent());
            } else {
                Logger2.error(strings[2], new StringBuilder(strings[7]).append(message).append(strings[10]).append(key).append(strings[8]).append(val).toString());
                return false;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean updateMessageExtras(Message message, Map<String, String> extras) {
        if (!BizHelper.checkInitAndLogin(strings[67], null)) {
            return false;
        }
        try {
            if (null != message && null != message.getContent() && null != extras) {
                ChatMessage chatMessage = (ChatMessage) message;
                MessageContent content = chatMessage.getContent();
                content.setExtras(extras);
                return MessageTable.updateMessageContent(tableName, message.getId(), chatMessage.getContent());
            } else {
                Logger2.error(strings[2], new StringBuilder(strings[66]).append(message).append(strings[65]).append(extras).toString());
                return false;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean updateMessageTime(Message message, long msgTime) {
        if (!BizHelper.checkInitAndLogin(strings[15], null)) {
            return false;
        }

        try {
            ((ChatMessage) message).setCreateTime(msgTime);
            return MessageTable.updateCreateTime(tableName, message.getId(), msgTime);
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean updateMessageId(Message message, Long serverMessageId) {
        if (!BizHelper.checkInitAndLogin(strings[17], null)) {
            return false;
        }
        try {
            if (null != message && 0 < serverMessageId) {
                ((ChatMessage) message).setServerMessageId(serverMessageId);
                return MessageTable.updateServerMessageId(tableName, message.getId(), serverMessageId);
            } else {
                Logger2.error(strings[2], new StringBuilder(strings[12]).append(message).append(strings[16]).append(serverMessageId).toString());
                return false;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean updateMessageContent(Message message, final MessageContent newContent) {
        if (!BizHelper.checkInitAndLogin(strings[26], null)) {
            return false;
        }
        try {
            if (null != message && null != newContent) {
                ((ChatMessage) message).setContentType(newContent.getContentType());
                ((ChatMessage) message).setContentTypeName(newContent.getContentType().toString());
                ((ChatMessage) message).setContent(newContent);
                return MessageTable.updateMessageContent(tableName, message.getId(), newContent);
            } else {
                Logger2.error(strings[2], new StringBuilder(strings[25]).append(message).append(strings[24]).append(newContent).toString());
                return false;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void saveMessageContent(Message message, final MessageContent newContent) {
        if (BizHelper.checkInitAndLogin(strings[26], null)) {
            try {
                if (null != message && null != newContent) {
                    ((ChatMessage) message).setContent(newContent);
                    MessageTable.writeMessageContent(tableName, message.getId(), newContent);
                } else {
                    Logger2.error(strings[2], new StringBuilder(strings[25]).append(message).append(strings[24]).append(newContent).toString());
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean updateReceiptCount(Message message, int receiptCnt, long millisecond) {
        if (!BizHelper.checkInitAndLogin(strings[14], null)) {
            return false;
        }
        ChatMessage imMessage = (ChatMessage) message;
        if (millisecond > imMessage.getUnreceiptMtime()) {
            imMessage.setUnreceiptCnt(receiptCnt);
            imMessage.setUnreceiptMtime(millisecond);
            return updateReceiptStatus(message.getServerMessageId(), receiptCnt, millisecond);
        }
        return false;
    }

    @Override
    public boolean deleteAllMessage() {
        if (!BizHelper.checkInitAndLogin(strings[0], null)) {
            return false;
        } else {
            try {
                boolean result = MessageTable.deleteAllMessages(tableName);
                if (result) {
                    resetUnreadCount();
                    MessageStore.getInstance().updateLatestMessage(type, targetId, targetAppKey, (ChatMessage) null);
                }
                return result;
            } catch (SQLiteException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public synchronized boolean resetUnreadCount() {
        if (!BizHelper.checkInitAndLogin(strings[23], null)) {
            return false;
        } else {
            int clearCount = unReadMsgCnt;
            MessageStore.getInstance().clearUnreadCount(type, targetId, targetAppKey);
            if (!isNoDisturb()) {
                BizContext.addUnreadCount(-clearCount);
            }
            unReadMsgCnt = 0;
            MessageDispatcher.getInstance().cancelNotification(targetId, targetAppKey);
            if (clearCount > 0) {
                RequestSender.sendClearUnreadCount(this, clearCount, AccountInfo.getAccountId());
            }
            return true;
        }
    }

    @Override
    public void retractMessage(Message msg, BasicCallback callback) {
        if (BizHelper.checkInitAndLogin(strings[38], callback)) {
            if (msg == null) {
                Logger2.error(strings[2], strings[37]);
                BizHelper.dispatchResult(callback, 871301, strings[36]);
            } else {
                Context context = BizContext.appContext;
                RequestSender.sendRetractMessage(msg.getServerMessageId(), AccountInfo.getAccountId(), this, msg, callback);
            }
        }

    }

    public final Message receiveMessage(final MessageContent content,
                                        final String fromName,
                                        final String fromUserName,
                                        final String fromAppKey,
                                        final long createTime,
                                        final long msgServerId,
                                        final String msgServerExtra) {
        if (!BizHelper.checkInitAndLogin(strings[45], null)) {
            return null;
        }
        if (null == content || TextUtils.isEmpty(fromUserName)) {
            Logger2.error(strings[2], new StringBuilder(strings[46]).append(content)
                    .append(strings[44]).append(fromUserName).toString());
            return null;
        }

        ChatMessage createdMessage = createMessage(MessageDirect.receive, content, fromName, fromUserName, fromAppKey, createTime, msgServerId, msgServerExtra, null);
        createdMessage.setNotificationFlag(0);

        return saveMessage(createdMessage);
    }

    public boolean markMessagesRead(Collection<Long> messageIds) {
        if (!BizHelper.checkInitAndLogin(strings[59], null)) {
            return false;
        }
        for (Long messageId : messageIds) {
            ChatMessage latestMessage = (ChatMessage) getLatestMessage();
            if (latestMessage != null && messageId.equals(latestMessage.getServerMessageId())) {
                latestMessage.setReadFlag(1);
            }
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put(strings[60], 1);
            boolean result = DatabaseHelper.update(tableName, cv, StringUtils.buildWhereClause(strings[58], messageIds), StringUtils.whereArgs(messageIds));
            Logger2.debug(strings[61], new StringBuilder(strings[57]).append(messageIds).append(strings[56]).append(result).toString());
            return result;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * getMessage from local db.
     *
     * @param messageId Id of message
     * @return message found in local db.
     */
    @Override
    public Message getMessage(int messageId) {
        if (!BizHelper.checkInitAndLogin(strings[18], null)) {
            return null;
        }
        final Message latestMessage = getLatestMessage();
        if (latestMessage != null && latestMessage.getId() == messageId) {
            return latestMessage;
        }

        Message message = null;
        try {
            message = MessageTable.queryMessage(messageId, getTargetInfo(), type, tableName);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return message;
    }

    @Override
    public Message getMessage(long serverMessageId) {
        if (!BizHelper.checkInitAndLogin(strings[18], null)) {
            return null;
        }
        final Message latestMessage = getLatestMessage();
        if (latestMessage != null && latestMessage.getServerMessageId() == serverMessageId) {
            return latestMessage;
        }

        Message message = null;
        try {
            message = MessageTable.queryMessageByServerId(serverMessageId, getTargetInfo(), type, tableName);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return message;
    }

    @Override
    public List<Message> getMessagesFromNewest(int from, int limit) {
        if (!BizHelper.checkInitAndLogin(strings[19], null)) {
            return null;
        }
        try {
            return MessageTable.queryMessagesFromNewest(new ArrayList<Message>(), from, limit, getTargetInfo(), type,
                    tableName);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public List<Message> getMessagesFromOldest(int from, int limit) {
        if (!BizHelper.checkInitAndLogin(strings[51], null)) {
            return null;
        }
        try {
            return MessageTable.queryMessagesFromOldest(new ArrayList<Message>(), from, limit, getTargetInfo(), type,
                    tableName);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public List<Message> getAllMessage() {
        if (!BizHelper.checkInitAndLogin(strings[54], null)) {
            return null;
        }
        try {
            return MessageTable.queryAllMessages(new ArrayList<Message>(), getTargetInfo(), type, tableName);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public Message getLatestMessage() {
        if (!BizHelper.checkInitAndLogin(strings[41], null)) {
            return null;
        }
        if (latestMessage != null) {
            return latestMessage;
        }
        try {
            final ChatMessage lastestMessage = MessageTable.queryLatestMessage(getTargetInfo(), type, tableName);
            if (lastestMessage != null) {
                lastestMessage.setConversationTitle(buildTitle());
            }
            return lastestMessage;
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public synchronized boolean setUnReadMessageCnt(int unReadCnt) {
        if (!BizHelper.checkInitAndLogin(strings[43], null)) {
            return false;
        }
        if (unReadCnt < 0) {
            Logger2.warn(strings[2], strings[42]);
            return false;
        }
        final int oldCnt = getUnReadMsgCnt();

        boolean ret = MessageStore.getInstance().updateUnreadCount(type, targetId, targetAppKey, unReadCnt, true);
        if (ret) {
            if (!isNoDisturb()) {
                BizContext.addUnreadCount(-oldCnt);
                BizContext.addUnreadCount(unReadCnt);
            }
            unReadMsgCnt = unReadCnt;
        }

        return ret;
    }

    @Override
    public boolean deleteMessage(final int messageId) {
        if (!BizHelper.checkInitAndLogin(strings[47], null)) {
            return false;
        }
        try {
            boolean result = MessageTable.deleteMessage(messageId, tableName);
            if (result) {
                final ChatMessage chatMessage = MessageTable.queryLatestMessage(getTargetInfo(), type, tableName);
                MessageStore.getInstance().updateLatestMessage(type, targetId, targetAppKey, chatMessage);
            }
            return result;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final Result2<Boolean> handleRoamingMessages(final long currentUid, final List<ChatMessage> messageList, final Collection<Long> msgServerIds, final Collection<Long> addToNativeMsgIds, final ChatMessage lastestMessage, int unReadCount) {
        if (!BizHelper.checkInitAndLogin(strings[3], null)) {
            return Result2.forResult(null);
        }

        increaseUnreadCount(unReadCount);
        Result2<Boolean> saveResult = MessageTable.saveRoamingMessages(currentUid, messageList, tableName);
        if (lastestMessage.getCreateTime() >= getLastMsgDate()) {
            MessageStore.getInstance().updateLatestMessage(type, targetId, targetAppKey, lastestMessage);
        }
        return saveResult
                .continueWith(new Continuation<Boolean, Boolean>() {
                    private static final String[] strings;

                    // Decodes the obfuscated string table.
                    static {
                        String[] table = new String[2];
                        String encoded = "";
                        int state = -1;
                        String[] result = table;
                        int index = 0;
                        outer:
                        while (true) {
                            char[] chars = encoded.toCharArray();
                            int length = chars.length;
                            int pos;
                            int ready;
                            if (length != 0 && length <= 1) {
                                pos = 0;
                                ready = 0;
                            } else {
                                pos = 0;
                                ready = 1;
                            }
                            while (true) {
                                if (ready == 0) {
                                    int keyIndex = pos;
                                    char[] buffer = chars;
                                    while (true) {
                                        char ch = buffer[pos];
                                        int key;
                                        switch (keyIndex % 5) {
                                            case 0:
                                                key = 113;
                                                break;
                                            case 1:
                                                key = 21;
                                                break;
                                            case 2:
                                                key = 67;
                                                break;
                                            case 3:
                                                key = 19;
                                                break;
                                            default:
                                                key = 74;
                                                break;
                                        }
                                        buffer[pos] = (char) (key ^ ch);
                                        pos = keyIndex + 1;
                                        if (length != 0) {
                                            break;
                                        }
                                        buffer = chars;
                                        keyIndex = pos;
                                        pos = length;
                                    }
                                    ready = 1;
                                    continue;
                                }
                                if (length <= pos) {
                                    String value = new String(chars).intern();
                                    switch (state) {
                                        case 0:
                                            table[index] = value;
                                            break outer;
                                        default:
                                            table[index] = value;
                                            encoded = "";
                                            index = 1;
                                            table = result;
                                            state = 0;
                                            continue outer;
                                    }
                                }
                                ready = 0;
                            }
                        }
                        strings = result;
                    }

                    @Override
                    public Boolean then(Result2<Boolean> task) throws Exception {
                        if (currentUid != AccountInfo.getUid()) {
                            Logger2.warn(strings[0], strings[1]);
                            return false;
                        }

                        /* Update conversation */
                        if (null != task.getResult() && task.getResult()) {
                            if (messageList != null && !messageList.isEmpty()) {
                                if (null == memberIds) {
                                    memberIds = MemberIdStore.loadMemberIds(cacheKey);
                                }
                                BizHelper.trimOversizedSet(memberIds, cacheKey);
                                MemberIdStore.saveMessageMembers(ConversationImpl.this, messageList, cacheKey);
                            } else {
                                Result2.forResult(null);
                            }

                            if (!msgServerIds.isEmpty() && messageList != null) {
                                final List<Message> newMessageList = new ArrayList<Message>();
                                for (ChatMessage chatMessage : messageList) {
                                    if (msgServerIds.contains(chatMessage.getServerMessageId())) {
                                        newMessageList.add(chatMessage);
                                    }
                                }
                                EventBus2.getInstance().post(new OfflineMessageEvent(ConversationImpl.this, newMessageList));
                            }

                            if (!addToNativeMsgIds.isEmpty()) {
                                EventBus2.getInstance().post(new ConversationRefreshEvent(ConversationImpl.this, ConversationRefreshEvent.Reason.MSG_ROAMING_COMPLETE));
                            }
                        }

                        return task.getResult();
                    }
                });
    }

    /**
     * Updates the receipt counts of the stored messages and posts a receipt change event.
     *
     * @param receiptInfoList Receipt status info.
     * @return the pending update, or null if not initialized or the database failed.
     */
    public Result2<Void> updateReceipts(final Collection<ReceiptInfo> receiptInfoList) {
        if (!BizHelper.checkInitAndLogin(strings[68], null)) {
            return null;
        }

        for (ReceiptInfo info : receiptInfoList) {
            final ChatMessage latestMessage = (ChatMessage) getLatestMessage();
            if (latestMessage != null && info.getServerMessageId() == latestMessage.getServerMessageId()) {
                latestMessage.setUnreceiptCnt(info.getUnreceiptCount());
                latestMessage.setUnreceiptMtime(info.getUnreceiptMtime());
            }
        }
        try {
            return MessageTable.updateReceipts(tableName, receiptInfoList)
                    .continueWith(new Continuation() {
                        @Override
                        public Object then(Result2 task) throws Exception {
                            final List receiptChangeList = (List) task.getResult();
                            if (null != receiptChangeList && !receiptChangeList.isEmpty()) {
                                EventBus2.getInstance().post(new MessageReceiptStatusChangeEvent(ConversationImpl.this, receiptChangeList));
                            }

                            return null;
                        }
                    });
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean updateReceiptStatus(long messageServerId, int receiptCount, long receiveMillisecond) {
        if (!BizHelper.checkInitAndLogin(strings[14], null)) {
            return false;
        } else {
            try {
                return MessageTable.updateReceipt(tableName, messageServerId, receiptCount, receiveMillisecond);
            } catch (SQLiteException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public Result2<Long> addMember(final long userId, final long groupId) {
        if (memberIds == null) {
            memberIds = MemberIdStore.loadMemberIds(cacheKey);
        }
        BizHelper.trimOversizedSet(memberIds, cacheKey);
        return memberIds.add(userId) ? MemberIdStore.addMemberId(userId, groupId, cacheKey) : null;
    }

    public void setCacheKey(final String gKey) {
        cacheKey = gKey;
    }

    public final String getCacheKey() {
        return cacheKey;
    }

    public final void setCachedTitle(String cachedTitle) {
        this.cachedTitle = cachedTitle;
    }

    @Override
    public Object getTargetInfo() {
        //check. login and init.
        final boolean canConnect = BizHelper.checkInitAndLogin(strings[64], null);
        if (null != targetInfo) {
            return targetInfo;
        } else if (type == ConversationType.single) {
            targetInfo = UserInfoCache.getInstance().getUserByAppKey(targetId, targetAppKey);
            if (null == this.targetInfo) {
                Logger2.debug(strings[2], strings[62]);
                UserInfoImpl userInfo = new UserInfoImpl();
                userInfo.setUserName(targetId);
                userInfo.setAppKey(targetAppKey);
                targetInfo = userInfo;
                if (canConnect) {
                    new GetUserInfoTask(targetId, targetAppKey, new ConversationUserInfoCallback(this), true, false, true).execute();
                }
            }
            return targetInfo;
        } else if (type == ConversationType.group) {
            targetInfo = GroupInfoCache.getInstance().getGroup(Long.parseLong(targetId));
            if (null == this.targetInfo) {
                GroupInfoImpl groupInfo = new GroupInfoImpl();
                groupInfo.setGroupId(Long.parseLong(targetId));
                targetInfo = groupInfo;
                if (canConnect) {
                    new GetGroupInfoTask(Long.parseLong(targetId), new ConversationGroupInfoCallback(this), false).execute();
                }
            }
            return targetInfo;
        } else {
            Logger2.warn(strings[2], strings[63]);
            return null;
        }
    }

    // Lets the info callbacks replace the cached target info.
    void cacheTargetInfo(Object targetInfo) {
        this.targetInfo = targetInfo;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public final boolean isNoDisturb() {
        final Object info = getTargetInfo();
        boolean result = false;
        if (info != null) {
            if (type == ConversationType.single) {
                result = ((UserInfo) info).getNoDisturb() == 1;
            } else if (type == ConversationType.group) {
                result = ((GroupInfo) info).getNoDisturb() == 1;
            }
        }

        return result;
    }

    public final void setExtra(final String extra) {
        this.extra = extra;
    }

    @Override
    public boolean updateConversationExtra(String extra) {
        if (!BizHelper.checkInitAndLogin(strings[52], null)) {
            return false;
        }
        if (extra == null) {
            Logger2.error(strings[2], new StringBuilder(strings[53]).append(extra).toString());
            return false;
        }

        return MessageStore.getInstance().updateExtra(type, targetId, targetAppKey, extra);
    }

    @Override
    public String getTargetAppKey() {
        String appKey;
        if (targetAppKey == null) {
            Logger2.warn(strings[2], strings[55]);
            if (ConversationType.single == type) {
                appKey = JCoreInterface.getAppKey();
            } else {
                appKey = "";
            }
        } else {
            appKey = targetAppKey;
        }
        return appKey;
    }

    public final void setTargetAppKey(final String appKey) {
        this.targetAppKey = appKey;
    }

    public final long getLastReadMsgId() {
        return lastReadMsgId;
    }

    public final void setLastReadMsgId(final long msgId) {
        lastReadMsgId = msgId;
    }

    public final void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public final void setLastMsgDate(long date) {
        lastMsgDate = date;
    }

    public final void setLatestType(ContentType latestType) {
        this.latestType = latestType;
    }

    public final void setLatestText(String latestText) {
        this.latestText = latestText;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTableName() {
        return tableName;
    }

    public final void setUnreadMsgCnt(final int unreadCount) {
        this.unReadMsgCnt = unreadCount;
    }

    public final void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }

    public final void setConversationId(final String cId) {
        id = cId;
    }

    public final void setConversationType(ConversationType type) {
        this.type = type;
    }

    public final void setAvatarPath(final String avatarFilePath) {
        if (avatarFilePath == null) {
            avatar = null;
            return;
        }

        File avatarFile = new File(avatarFilePath);
        if (avatarFile.exists()) {
            avatar = avatarFile;
        } else {
            avatar = null;
        }
    }

    @Override
    public String toString() {
        return new StringBuilder(strings[32])
                .append(type)
                .append(strings[35])
                .append(targetId)
                .append('\'')
                .append(strings[27])
                .append(latestText)
                .append('\'')
                .append(strings[29])
                .append(latestType)
                .append(strings[31])
                .append(lastMsgDate)
                .append(strings[30])
                .append(unReadMsgCnt)
                .append(strings[34])
                .append(tableName)
                .append('\'')
                .append(strings[28])
                .append(targetAppKey)
                .append('\'')
                .append(strings[33])
                .append(extra)
                .append('\'')
                .append('}')
                .toString();
    }
}
