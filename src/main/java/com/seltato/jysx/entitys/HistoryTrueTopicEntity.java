/*
 * Mixes settable and read-only fields: id, title and downloadLink have setters, so a paper can be
 * built by hand. source and the collection flag keep whatever the object was made with.
 */
package com.seltato.jysx.entitys;

/**
 * One past exam paper of the lists and collections.
 */
public class HistoryTrueTopicEntity {
    private String id;
    private String title;
    private String downloadLink;
    private String source;
    private boolean collection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public String getSource() {
        return source;
    }

    /**
     * A primitive flag, so a paper built by hand reads as not collected.
     */
    public boolean isCollection() {
        return collection;
    }
}
