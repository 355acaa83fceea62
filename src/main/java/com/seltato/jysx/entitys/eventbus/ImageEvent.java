package com.seltato.jysx.entitys.eventbus;

import java.util.ArrayList;

/**
 * EventBus event carrying picked image paths to the feedback page (type 3).
 */
public class ImageEvent {
    private int type;
    private ArrayList<String> imagelist;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<String> getImagelist() {
        return imagelist;
    }

    public void setImagelist(ArrayList<String> imagelist) {
        this.imagelist = imagelist;
    }
}
