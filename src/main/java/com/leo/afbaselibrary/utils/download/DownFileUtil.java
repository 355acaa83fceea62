package com.leo.afbaselibrary.utils.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads the update package with FileDownloader and posts each step on EventBus as an
 * ApkDownloadProgressEntity of type DownloadApkUtil.DownloadApkCallBackType: the DOWNLOAD_*
 * codes for waiting, started, paused and error, the percentage while loading (at most 99) and
 * 100 only once the file is complete.
 */
public class DownFileUtil {

    public static BaseDownloadTask downloadAPKFile(String url, String path) {
        BaseDownloadTask task = FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                post(DownloadApkUtil.DOWNLOAD_WAIT);
            }

            @Override
            protected void started(BaseDownloadTask task) {
                post(DownloadApkUtil.DOWNLOAD_STARTED);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (totalBytes > 0) {
                    // 100 means done to the receiver, so a running download stops at 99.
                    post(Math.min(99, (int) (soFarBytes * 100L / totalBytes)));
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                post(100);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                post(DownloadApkUtil.DOWNLOAD_PAUSED);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                post(DownloadApkUtil.DOWNLOAD_ERROR);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        });
        task.start();
        return task;
    }

    private static void post(int progress) {
        EventBus.getDefault().post(new ApkDownloadProgressEntity(DownloadApkUtil.DownloadApkCallBackType, progress));
    }
}
