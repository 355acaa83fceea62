/*
 * A read-only article: private fields with getters only. Next to the HTML body it carries the
 * source, the release time as text, a comment count and two flags.
 */
package com.seltato.jysx.entitys;

/**
 * One news article; content is HTML.
 */
public class InformationDetailsEntity {
    private String id;
    private String title;
    private String source;
    private String releaseTime;
    private String content;
    private int commentNumber;
    /**
     * commentAble and commentNumber are independent, so a count above 0 can sit beside a false
     * commentAble.
     */
    private boolean commentAble;
    private boolean collection;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getContent() {
        return content;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public boolean isCommentAble() {
        return commentAble;
    }

    public boolean isCollection() {
        return collection;
    }
}
