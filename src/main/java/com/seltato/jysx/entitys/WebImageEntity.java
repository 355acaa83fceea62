package com.seltato.jysx.entitys;

import java.util.List;

/**
 * The images of a web page and the index of the one tapped.
 */
public class WebImageEntity {
    private List<String> imageUrls;
    private int index;

    public WebImageEntity(List<String> imageUrls, int index) {
        this.imageUrls = imageUrls;
        this.index = index;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public int getIndex() {
        return index;
    }
}
