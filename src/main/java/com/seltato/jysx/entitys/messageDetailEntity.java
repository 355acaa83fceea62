/*
 * Holds one system message's title, body and time, all read-only.
 */
package com.seltato.jysx.entitys;

/**
 * One system message; creationTime in ms.
 */
public class messageDetailEntity {
    private String title;
    private String content;
    /**
     * A long, so millisecond times fit without overflow.
     */
    private long creationTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreationTime() {
        return creationTime;
    }
}
