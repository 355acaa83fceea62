package com.seltato.jysx.entitys.eventbus;

import com.seltato.jysx.entitys.ClassroomDetails;

/**
 * EventBus event between the audio and video play screens and the player: type and content
 * say what happened, position and id which lesson or teacher, classroomDetailss and single
 * the course for background play.
 */
public class AudioPlayEnent {
    private int type;
    private int position;
    private String content;
    private String id;
    private ClassroomDetails classroomDetailss;
    private int single;

    public AudioPlayEnent(int type, int position, String content) {
        this.type = type;
        this.position = position;
        this.content = content;
    }

    public AudioPlayEnent(int type, int position, String content, String id) {
        this.type = type;
        this.position = position;
        this.content = content;
        this.id = id;
    }

    public AudioPlayEnent(int type, int position, String content, ClassroomDetails classroomDetailss, int single) {
        this.type = type;
        this.position = position;
        this.content = content;
        this.classroomDetailss = classroomDetailss;
        this.single = single;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public ClassroomDetails getClassroomDetailss() {
        return classroomDetailss;
    }

    public int getSingle() {
        return single;
    }
}
