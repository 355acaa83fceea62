/*
 * Carries one chat message ready for display: the JPush Message object plus separately stored
 * parts such as text, voice file and length, image and video paths with thumbnails, a system tip,
 * an event type, the sender id and a red-packet payload. Most fields are public and also have
 * getters and setters, so both routes read and write the same storage. videoContent is
 * package-private, so code in other packages reaches it only through its accessors. Nothing here
 * derives one field from another, so whoever builds the entity must fill each field to match
 * messageType.
 */
package com.seltato.jysx.entitys;

import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.VideoContent;
import cn.jpush.im.android.api.model.Message;

public class GroupChatMessageEntity {

    /**
     * No code in this class reads from this object, so the other fields do not follow later
     * changes to it.
     */
    public Message message;
    //类型,自己或者系统
    public String type;
    //内容
    public String content;
    //消息类型
    public String messageType;
    //语音文件路径
    public String voicePath;
    //语音时长
    public int voiceDuration;
    //头像
    public String headImg;
    //图片地址
    public String img;
    /**
     * Kept apart from videoContent, so setting one does not update the other.
     */
    public String videoPath;
    //视频缩略图
    public String videoThumbPath;
    /**
     * Stays null until a builder sets it, so views must handle a missing status.
     */
    public SendStatusType sendStatusType;
    //图片的缩略图
    public String imgThumnPath;
    //系统提示
    public String tip;
    //事件操作类型
    public EventNotificationContent.EventNotificationType eventNotificationType;
    //个人用户id
    public String msgUserid;
    //视频
    VideoContent videoContent;
    //红包内容
    public MessageRedPackEntity messageRedPackEntity;

    /**
     * Stays null unless set, so a view must check it before reading red-packet data from it.
     */
    public MessageRedPackEntity getMessageRedPackEntity() {
        return messageRedPackEntity;
    }

    public void setMessageRedPackEntity(MessageRedPackEntity messageRedPackEntity) {
        this.messageRedPackEntity = messageRedPackEntity;
    }

    /**
     * A primitive flag, so it reads false until set; its accessors are isAdmin() and
     * setAdmin(boolean), and Java allows a method to share the field's name.
     */
    public boolean isAdmin;
    //图片显示文字坐标
    public int position;
    //图片显示LOGO坐标
    public int positionimg;
    //用来标记时间
    public String name;

    public SendStatusType getSendStatusType() {
        return sendStatusType;
    }

    public void setSendStatusType(SendStatusType sendStatusType) {
        this.sendStatusType = sendStatusType;
    }

    public String getImgThumnPath() {
        return imgThumnPath;
    }

    public void setImgThumnPath(String imgThumnPath) {
        this.imgThumnPath = imgThumnPath;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public String getMsgUserid() {
        return msgUserid;
    }

    public void setMsgUserid(String msgUserid) {
        this.msgUserid = msgUserid;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public String getVideoThumbPath() {
        return videoThumbPath;
    }

    public void setVideoThumbPath(String videoThumbPath) {
        this.videoThumbPath = videoThumbPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Nothing defaults this field, so it is null for any entity built without an event type.
     */
    public EventNotificationContent.EventNotificationType getEventNotificationType() {
        return eventNotificationType;
    }

    public void setEventNotificationType(EventNotificationContent.EventNotificationType eventNotificationType) {
        this.eventNotificationType = eventNotificationType;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Reads 0 when unset; the unit is whatever the builder stored, since nothing here converts it.
     */
    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * position and positionimg are ints, so both read 0 until set, and the class does not check
     * them against any image size.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPositionimg() {
        return positionimg;
    }

    public void setPositionimg(int positionimg) {
        this.positionimg = positionimg;
    }

    /**
     * Public route to the package-private videoContent field; it returns the stored object itself.
     */
    public VideoContent getVideoContent() {
        return videoContent;
    }

    public void setVideoContent(VideoContent videoContent) {
        this.videoContent = videoContent;
    }
}
