package com.leo.afbaselibrary.utils.download;

/**
 * EventBus event posted when DownloadApkUtil clears its download.
 */
public class ApkDownloadClearEntity {
    private boolean success;

    public ApkDownloadClearEntity(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
