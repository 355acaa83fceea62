/*
 * Holds a share count, kept as a string rather than a number, and a URL string; both are set and
 * read through plain accessors with no checks.
 */
package com.seltato.jysx.entitys;

public class MyShareCodeEntity {

    private String countShare;
    private String url;

    public String getCountShare() {
        return countShare;
    }

    public void setCountShare(String countShare) {
        this.countShare = countShare;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
