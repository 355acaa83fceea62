package com.seltato.jysx.entitys.eventbus;

/**
 * EventBus event from the video screen to the chat: text "playvideo" and the message's
 * place in the chat list.
 */
public class Playvideo {
    private String text;
    private int position;

    public Playvideo(String text, int position) {
        this.text = text;
        this.position = position;
    }

    public String getText() {
        return text;
    }

    public int getPosition() {
        return position;
    }
}
