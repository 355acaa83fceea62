package com.seltato.jysx.entitys;

/**
 * A recorded video to send in chat: file, thumbnail and length in ms.
 */
public class VedioEntity {
    private String filePath;
    private String thumbPath;
    private int duration;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
