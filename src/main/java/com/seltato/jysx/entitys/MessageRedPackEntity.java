/*
 * Holds one shared link message as plain get/set pairs. No value is checked or defaulted, so any
 * field stays null until its setter is called.
 */
package com.seltato.jysx.entitys;

import java.io.Serializable;

/**
 * A link share sent in chat (an article, activity or paper; type says which).
 * Serializable, as it is stored in the preferences.
 */
public class MessageRedPackEntity implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping a field can make instances already stored in the preferences fail to read back.
     */
    private String msgId;
    private String title;
    private String content_text;
    private String img;
    private String redpacketId;
    /**
     * Kept as free text: the class fixes no set of values, so readers must compare against exactly
     * what the writer stored.
     */
    private String type;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent_text() {
        return content_text;
    }

    public void setContent_text(String content_text) {
        this.content_text = content_text;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getRedpacketId() {
        return redpacketId;
    }

    public void setRedpacketId(String redpacketId) {
        this.redpacketId = redpacketId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
