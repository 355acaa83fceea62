/*
 * A chip whose title and id are fixed by the constructor, while the chosen flag can be flipped
 * later through setIschoose. A list of chips can thus keep its selection on the objects
 * themselves.
 */
package com.seltato.jysx.entitys;

/**
 * One filter chip of the school map.
 */
public class MapLableEntity {
    private String title;
    private boolean ischoose;
    private String id;

    public MapLableEntity(String title, boolean ischoose, String id) {
        this.title = title;
        this.ischoose = ischoose;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIschoose() {
        return ischoose;
    }

    public void setIschoose(boolean ischoose) {
        this.ischoose = ischoose;
    }

    public String getId() {
        return id;
    }
}
