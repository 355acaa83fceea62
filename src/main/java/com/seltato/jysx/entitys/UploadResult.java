package com.seltato.jysx.entitys;

/**
 * The result of an upload: the file's key and address.
 */
public class UploadResult {
    private String key;
    private String url;

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }
}
