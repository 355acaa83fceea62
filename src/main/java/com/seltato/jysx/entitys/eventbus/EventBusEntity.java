package com.seltato.jysx.entitys.eventbus;

/**
 * The app's general EventBus event. Subscribers tell events apart by text or by type; tag and
 * content are public and written directly by posters (tag is a group id or a marker, content any
 * payload), username names the user a group change is about.
 */
public class EventBusEntity {
    private String text;
    private int type;
    public String tag;
    public Object content;
    private String username;

    public EventBusEntity() {
    }

    public EventBusEntity(int type) {
        this.type = type;
    }

    public static EventBusEntity create() {
        return new EventBusEntity();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
