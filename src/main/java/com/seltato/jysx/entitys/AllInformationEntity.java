/*
 * A news row that is read-only except for its reading count, which setReadingQuantity lets a
 * caller change on the object in place.
 */
package com.seltato.jysx.entitys;

import java.util.List;

/**
 * One news row of the information lists, search results and collections.
 */
public class AllInformationEntity {
    private String id;
    private String title;
    private String img;
    private String createTime;
    private int readingQuantity;
    /**
     * Label texts are plain strings. The list may be null when never set, so check it before
     * looping.
     */
    private List<String> lableList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getReadingQuantity() {
        return readingQuantity;
    }

    public void setReadingQuantity(int readingQuantity) {
        this.readingQuantity = readingQuantity;
    }

    public List<String> getLableList() {
        return lableList;
    }
}
