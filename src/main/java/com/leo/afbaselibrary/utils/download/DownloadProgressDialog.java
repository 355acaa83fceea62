package com.leo.afbaselibrary.utils.download;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.leo.afbaselibrary.R;
import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * The update download's progress: a bar, the percentage and a status tip. It keeps the task so
 * the owner can pause it when the dialog goes.
 */
public class DownloadProgressDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView tipView;
    private final TextView percentView;
    private BaseDownloadTask downloadTask;

    public DownloadProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.pre_dialog_download);
        setCanceledOnTouchOutside(false);
        progressBar = findViewById(R.id.pre_download_progress);
        tipView = findViewById(R.id.pre_download_tip);
        percentView = findViewById(R.id.pre_download_percent);
    }

    public void setDownloadTask(BaseDownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    public BaseDownloadTask getDownloadTask() {
        return downloadTask;
    }

    public void setTip(String tip) {
        tipView.setText(tip);
    }

    public void setProgress(int percent) {
        progressBar.setProgress(percent);
        percentView.setText(percent + "%");
    }
}
