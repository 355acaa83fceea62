package com.seltato.jysx.entitys;

/**
 * One image of the picture preview: its address.
 */
public class PreviewInfoEntity {
    private String url;

    public PreviewInfoEntity(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
