package com.seltato.jysx.widgets;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * Starts single file downloads and hands their progress to a FileDownLoaderCallBack.
 * FileDownloader.setup(context) must have run (the application does it).
 */
public class FileDownloaderManager {

    private static final FileDownloaderManager INSTANCE = new FileDownloaderManager();

    private FileDownloaderManager() {
    }

    public static FileDownloaderManager getInstance() {
        return INSTANCE;
    }

    /**
     * Downloads url to the file path and returns the started task, which the caller may pause.
     */
    public BaseDownloadTask startDownLoadFileSingle(String url, String path, final FileDownLoaderCallBack callBack) {
        BaseDownloadTask task = FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                callBack.downLoadProgress(task, soFarBytes, totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                callBack.downLoadComplated(task);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                callBack.downLoadError(task, e);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        });
        task.start();
        return task;
    }
}
