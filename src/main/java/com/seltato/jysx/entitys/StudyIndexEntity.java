package com.seltato.jysx.entitys;

/**
 * The study planning page; content is HTML.
 */
public class StudyIndexEntity {
    private String content;

    public String getContent() {
        return content;
    }
}
