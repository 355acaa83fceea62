package com.seltato.jysx.entitys.eventbus;

/**
 * EventBus event asking for (type 3) and answering with (type 4) the play position.
 */
public class Playjilu {
    private int type;
    private int position;

    public Playjilu(int type, int position) {
        this.type = type;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
