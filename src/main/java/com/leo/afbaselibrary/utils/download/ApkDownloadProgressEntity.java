package com.leo.afbaselibrary.utils.download;

/**
 * EventBus event of an apk download: type tells whose download it is, progress is a percent
 * or one of the negative DownloadApkUtil states.
 */
public class ApkDownloadProgressEntity {
    private int type;
    private int progress;

    public ApkDownloadProgressEntity(int type, int progress) {
        this.type = type;
        this.progress = progress;
    }

    public int getType() {
        return type;
    }

    public int getProgress() {
        return progress;
    }
}
