/*
 * Models one chat message in two layers. The fields marked Expose make up the wire JSON under
 * their serialized names. The other fields hold local state such as row id, status, read and
 * receipt counters. A new outgoing message is built with the long constructor, then init fills its
 * version, content type and status. toWireJson then refreshes the body from the content before
 * serializing. The sender and the mention checks resolve users through UserInfoCache and the
 * signed-in uid in AccountInfo.
 */
package cn.zensaro.biz.chatroom;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.zensaro.biz.AccountInfo;
import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.util.storage.JsonUtils;

/**
 * A message of the engine. The exposed fields are its wire form, the JSON the IM server carries;
 * the others are local state kept beside it in the conversation's table.
 */
public class ChatMessage extends Message {
    @Expose
    @SerializedName("version")
    private int version;
    @Expose
    @SerializedName("target_type")
    private ConversationType targetType;
    @Expose
    @SerializedName("target_id")
    private String targetID;
    @Expose
    @SerializedName("target_name")
    private String targetName;
    @Expose
    @SerializedName("target_appkey")
    private String targetAppKey;
    @Expose
    @SerializedName("from_id")
    private String fromID;
    @Expose
    @SerializedName("from_name")
    private String fromName;
    @Expose
    @SerializedName("from_appkey")
    private String fromAppKey;
    /**
     * Defaults to 1 when the sender type is not set, so a fresh message always carries a sender
     * type.
     */
    @Expose
    @SerializedName("from_type")
    private int fromType = 1;
    @Expose
    @SerializedName("sui_mtime")
    private long senderUserInfoMTime;
    @Expose
    @SerializedName("msg_type")
    private String rawContentType;
    @Expose
    @SerializedName("msg_body")
    private JsonElement contentJson;
    /**
     * User ids mentioned by the message; isAtMe and isAtAll test this list by value.
     */
    @Expose
    @SerializedName("at_list")
    private List<Long> atList;

    /**
     * The local row id in the conversation's table, unrelated to the server's id.
     */
    private int id;
    /**
     * Starts at 0 rather than null, so a message the server has not numbered reads as 0.
     */
    private Long serverMessageId = 0L;
    private long createTime;
    private MessageDirect direct;
    private MessageStatus status;
    private ContentType contentType;
    private MessageContent content;
    private Object targetInfo;
    private int notificationFlag;
    private int readFlag;
    private int unreceiptCnt;
    private long unreceiptMtime;
    private MessageSendingOptions sendingOptions;
    public String serverExtra;
    public String originalJson;

    public ChatMessage() {
    }

    /**
     * Only stores its arguments; version, content type and status stay unset until init is called.
     */
    public ChatMessage(MessageDirect direct, MessageContent content, String fromUserName, String fromAppKey,
                       String fromName, String targetId, String targetAppKey, String title,
                       ConversationType targetType, List<Long> atList) {
        this.direct = direct;
        this.content = content;
        this.fromID = fromUserName;
        this.fromAppKey = fromAppKey;
        this.fromName = fromName;
        this.targetID = targetId;
        this.targetAppKey = targetAppKey;
        this.targetName = title;
        this.targetType = targetType;
        this.atList = atList;
    }

    /** Fills the wire fields of a new message from its content. */
    public void init() {
        version = 1;
        // content must be set before init; a null content makes this line throw.
        contentType = content.getContentType();
        rawContentType = contentType.toString();
        // Outgoing messages start as created and every other direction as receive_going.
        status = direct == MessageDirect.send ? MessageStatus.created : MessageStatus.receive_going;
        // The sender's profile time is recorded only for sent messages whose signed-in user is in
        // the cache; otherwise it stays 0.
        UserInfo me = UserInfoCache.getInstance().getUser(AccountInfo.getUid());
        if (direct == MessageDirect.send && me != null) {
            senderUserInfoMTime = me.getmTime();
        }
    }

    /** The wire form: the exposed fields with the content's JSON, without local paths. */
    public String toWireJson() {
        // The body is rebuilt on every call, so the JSON follows the current content; no content
        // gives a null body.
        contentJson = content == null ? null : content.toJsonElement(false);
        return JsonUtils.toExposedJson(this);
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public Long getServerMessageId() {
        return serverMessageId;
    }

    public void setServerMessageId(Long serverMessageId) {
        this.serverMessageId = serverMessageId;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    @Override
    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public String getRawContentType() {
        return rawContentType;
    }

    public void setRawContentType(String rawContentType) {
        this.rawContentType = rawContentType;
    }

    /**
     * Another name for setRawContentType; the enum contentType is not changed.
     */
    public void setContentTypeName(String rawContentType) {
        setRawContentType(rawContentType);
    }

    public JsonElement getContentJson() {
        return contentJson;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public String getFromID() {
        return fromID;
    }

    @Override
    public String getFromName() {
        return fromName;
    }

    public String getFromAppKey() {
        return fromAppKey;
    }

    public void setFromAppKey(String fromAppKey) {
        this.fromAppKey = fromAppKey;
    }

    public int getFromType() {
        return fromType;
    }

    public long getSenderUserInfoMTime() {
        return senderUserInfoMTime;
    }

    /**
     * Falls back to a bare user with only name and app key when the cache has no match. A new
     * object is built on each such miss. The result is null only when fromID is null.
     */
    @Override
    public UserInfo getFromUser() {
        UserInfoImpl user = UserInfoCache.getInstance().getUserByAppKey(fromID, fromAppKey);
        if (user == null && fromID != null) {
            user = new UserInfoImpl();
            user.setUserName(fromID);
            user.setAppKey(fromAppKey);
        }
        return user;
    }

    @Override
    public String getTargetID() {
        return targetID;
    }

    public void setTargetID(String targetID) {
        this.targetID = targetID;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /**
     * Another name for setTargetName.
     */
    public void setConversationTitle(String title) {
        setTargetName(title);
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public void setTargetAppKey(String targetAppKey) {
        this.targetAppKey = targetAppKey;
    }

    @Override
    public ConversationType getTargetType() {
        return targetType;
    }

    public void setTargetType(ConversationType targetType) {
        this.targetType = targetType;
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public void setTargetInfo(Object targetInfo) {
        this.targetInfo = targetInfo;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public void setDirect(MessageDirect direct) {
        this.direct = direct;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    /**
     * Another name for setStatus.
     */
    public void setMessageStatus(MessageStatus status) {
        setStatus(status);
    }

    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    /**
     * Another name for setReadFlag.
     */
    public void setHaveRead(int readFlag) {
        setReadFlag(readFlag);
    }

    public void setNotificationFlag(int notificationFlag) {
        this.notificationFlag = notificationFlag;
    }

    /**
     * Returns the sending options set through setMessageSendingOptions.
     */
    public MessageSendingOptions getNotificationConfig() {
        return sendingOptions;
    }

    public void setMessageSendingOptions(MessageSendingOptions options) {
        this.sendingOptions = options;
    }

    public int getUnreceiptCnt() {
        return unreceiptCnt;
    }

    public void setUnreceiptCnt(int unreceiptCnt) {
        this.unreceiptCnt = unreceiptCnt;
    }

    public long getUnreceiptMtime() {
        return unreceiptMtime;
    }

    public void setUnreceiptMtime(long unreceiptMtime) {
        this.unreceiptMtime = unreceiptMtime;
    }

    /**
     * The uid is boxed to a Long, so contains compares by value. While signed out the uid is 0 and
     * matches only a 0 in the list.
     */
    public boolean isAtMe() {
        return atList != null && atList.contains(AccountInfo.getUid());
    }

    /**
     * True when the at list holds the id 1.
     */
    public boolean isAtAll() {
        return atList != null && atList.contains(1L);
    }

    /**
     * Leaves out content and body, so logging a message does not print its payload.
     */
    @Override
    public String toString() {
        return "ChatMessage{id=" + id + ", serverMessageId=" + serverMessageId + ", type=" + contentType
                + ", from='" + fromID + "', target='" + targetID + "', status=" + status + '}';
    }
}
