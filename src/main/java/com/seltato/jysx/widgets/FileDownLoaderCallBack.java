/*
 * Callback contract for a download task: it reports progress as bytes so far against total bytes,
 * plus a completion notice and an error notice, each receiving the task.
 */
package com.seltato.jysx.widgets;

import com.liulishuo.filedownloader.BaseDownloadTask;

public interface FileDownLoaderCallBack
{
    /**
     * 回调下载中的进度
     * @param soFarBytes    当前的文件大小
     * @param totalBytes    总文件大小
     */
    void downLoadProgress(BaseDownloadTask baseDownloadTask,int soFarBytes, int totalBytes);

    /**
     * 下载完成后的回调
     */
    void downLoadComplated(BaseDownloadTask baseDownloadTask);

    /**
     * 下载出错
     */
    void downLoadError(BaseDownloadTask baseDownloadTask, Throwable e);

}
