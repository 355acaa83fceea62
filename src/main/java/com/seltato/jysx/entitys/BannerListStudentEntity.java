package com.seltato.jysx.entitys;

/**
 * One banner image of the student planning page.
 */
public class BannerListStudentEntity {
    private String url;

    public String getUrl() {
        return url;
    }
}
