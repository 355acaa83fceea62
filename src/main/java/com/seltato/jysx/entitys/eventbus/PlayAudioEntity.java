package com.seltato.jysx.entitys.eventbus;

/**
 * EventBus event of the course screen about the lesson playing when it closes (type 2 or 3).
 */
public class PlayAudioEntity {
    private int type;
    private String title;
    private String img;
    private String id;
    private int position;

    public PlayAudioEntity(int type, String title, String img, String id, int position) {
        this.type = type;
        this.title = title;
        this.img = img;
        this.id = id;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }
}
