/*
 * Shows a document in a TbsReaderView, taking its title, download URL and id from the intent
 * extras "value_1", "value_2" and "value_3". initViews names the local file after the URL's last
 * path segment inside the folder from getApkPath. If that file exists it is opened at once. If
 * not, FileDownloaderManager downloads it while the progress bar and percentage text update, and
 * the file opens on completion. The share button fetches a share link by id and then shows a share
 * dialog, and the chosen type picks a ShareSDKUtil call. Leaving the page stops the reader and
 * cancels any running download.
 */
package com.seltato.jysx.uis.activitys;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.tencent.smtt.sdk.TbsReaderView;
import com.seltato.jysx.R;
import com.seltato.jysx.dialog.shareztDialog;
import com.seltato.jysx.entitys.HistoryTrueTopicEntity;
import com.seltato.jysx.entitys.UserPaperNotloginEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.ShareSDKUtil;
import com.seltato.jysx.utils.StatusBarUtil;
import com.seltato.jysx.widgets.FileDownLoaderCallBack;
import com.seltato.jysx.widgets.FileDownloaderManager;

import java.io.File;
import java.util.HashMap;

/**
 * 1.真题查看
 */

public class WebActivity extends BaseHeaderActivity {

    @BindView(R.id.tv_percentage)
    TextView tvPercentage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.pb_progressbar)
    ProgressBar pbProgressbar;
    @BindView(R.id.fl_file)
    FrameLayout flFile;
    /**
     * Remote URL from "value_2". Its last path segment also names the local file, so the same URL
     * always maps to the same cached file.
     */
    private String downloadpath;
    /**
     * Stays null when the file was already on disk, which is why both cleanup paths check it for
     * null first.
     */
    private BaseDownloadTask fileDownloaderManger;
    /**
     * Set only once the file exists locally, either right away or in downLoadComplated. openFile
     * dereferences it, so it must not run before one of those branches has assigned it.
     */
    private TbsReaderView tbsReaderView;
    private PlatformActionListener getmPlatformActionListener;
    private String id;
    /**
     * Static, so every instance shares it. It caches the storage folder after the first getApkPath
     * call.
     */
    private static String apkPath;
    /**
     * Created on the first successful share request and reused for later taps.
     */
    private shareztDialog shareDialog;
    /**
     * Built in init from the same extras as the page and handed to the share dialog.
     */
    private HistoryTrueTopicEntity entity;

    @Override
    public int getContentViewId() {
        return R.layout.activity_web;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // initViews calls substring on downloadpath, so a missing "value_2" extra makes it throw.
        id = getIntent().getStringExtra("value_3");
        downloadpath = getIntent().getStringExtra("value_2");

        super.init(savedInstanceState);
        StatusBarUtil.setEngrossed(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        title.setText(getIntent().getStringExtra("value_1"));
        getmPlatformActionListener = new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        };
        entity = new HistoryTrueTopicEntity();
        entity.setTitle(getIntent().getStringExtra("value_1"));
        entity.setId(id);
        entity.setDownloadLink(downloadpath);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // For "a/b/paper.pdf", lastIndexOf gives 3 and the name becomes "paper.pdf". With no
        // slash, -1 + 1 = 0 keeps the whole string.
        String fileNames = downloadpath.substring(downloadpath.lastIndexOf("/") + 1);
        File file = new File(getApkPath() + "/" + fileNames);
        // A file already in the folder is opened without downloading, and the return below skips
        // the download branch.
        if (file.exists()) {
            tbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
                @Override
                public void onCallBackAction(Integer integer, Object o, Object o1) {
                    Log.i("tbsReaderView", String.valueOf(integer));

                }
            });
            flFile.addView(tbsReaderView, new FrameLayout.LayoutParams
                    (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The open is posted 200 ms later on flFile's queue, after the reader has been added
            // to the layout.
            flFile.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openFile(file.getAbsolutePath());
                }
            }, 200);
            return;
        }
        // Downloads straight to the cached path, so the next visit to the same URL takes the
        // exists branch above. On completion the reader is set up exactly as in that branch.
        fileDownloaderManger = FileDownloaderManager.getInstance().startDownLoadFileSingle(downloadpath, file.getAbsolutePath(), new FileDownLoaderCallBack() {
            @Override
            public void downLoadComplated(BaseDownloadTask baseDownloadTask) {
                hideProgress();
                tbsReaderView = new TbsReaderView(WebActivity.this, new TbsReaderView.ReaderCallback() {
                    @Override
                    public void onCallBackAction(Integer integer, Object o, Object o1) {
                        Log.i("tbsReaderView", String.valueOf(integer));

                    }
                });
                flFile.addView(tbsReaderView, new FrameLayout.LayoutParams
                        (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                flFile.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openFile(file.getAbsolutePath());
                    }
                }, 200);
            }

            @Override
            public void downLoadError(BaseDownloadTask baseDownloadTask, Throwable e) {
                showToast("加载失败");
                // On failure no reader is created. The user sees a toast and the tv_read label
                // changes.
                tvRead.setText("读取失败");
            }

            @Override
            public void downLoadProgress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                pbProgressbar.setMax(totalBytes);
                pbProgressbar.setProgress(soFarBytes);
                // Example: 512 of 2048 bytes gives 25.0, shown as "25％". The int cast truncates,
                // so 2047 of 2048 (99.95) shows "99％".
                double tvPercentag = soFarBytes * 1.0 / totalBytes * 100.0;
                tvPercentage.setText((int) tvPercentag + "％");
            }
        });
    }

    /**
     * Passes the file path and a "temporary" subfolder of the storage folder, created on demand,
     * to the reader. It opens only if preOpen accepts the file's extension; otherwise a toast is
     * shown.
     */
    private void openFile(String name) {
        Bundle localBundle = new Bundle();
        localBundle.putString("filePath", name);
        File pic = new File(
                getApkPath() + "/temporary/");
        if (!pic.exists()) {
            pic.mkdirs();
        }
        localBundle.putString("tempPath", pic.getAbsolutePath());
        boolean bool =
                tbsReaderView.preOpen(getFileType(name), false);
        if (bool) {
            tbsReaderView.openFile(localBundle);
        } else {
            showToast("文件打开失败");
        }
    }

    /**
     * Returns the text after the last dot: "x/paper.pdf" gives "pdf". Null, empty input or no dot
     * gives "", which is then passed to preOpen.
     */
    private String getFileType(String paramString) {
        String str = "";
        if (TextUtils.isEmpty(paramString)) {
            com.tencent.mm.opensdk.utils.Log.d("print", "paramString---->null");
            return str;
        }
        com.tencent.mm.opensdk.utils.Log.d("print", "paramString:" + paramString);
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            com.tencent.mm.opensdk.utils.Log.d("print", "i <= -1");
            return str;
        }
        str = paramString.substring(i + 1);
        com.tencent.mm.opensdk.utils.Log.d("print", "paramString.substring(i + 1)------>" + str);
        return str;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    protected String getTitleText() {
        return "真题";
    }

    @Override
    public void onBackPressed() {

        // Stops the reader and pauses, then cancels, an unfinished download before closing the
        // page.
        if (tbsReaderView != null) {
            tbsReaderView.onStop();
        }

        if (fileDownloaderManger != null) {
            fileDownloaderManger.pause();
            fileDownloaderManger.cancel();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Repeats the back-press cleanup for exits that do not go through onBackPressed.
        if (tbsReaderView != null) {
            tbsReaderView.onStop();
        }
        if (fileDownloaderManger != null) {
            fileDownloaderManger.pause();
            fileDownloaderManger.cancel();
        }
        super.onDestroy();
    }

    /**
     * Resolves a fixed folder under external storage, creating it if absent. The path is computed
     * once, stored in the static field and reused afterwards.
     */
    public String getApkPath() {
        if (TextUtils.isEmpty(apkPath)) {

            String sdDir = Environment.getExternalStorageDirectory().toString() + "/achaojixueya/";

            File file = new File(sdDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            apkPath = file.getAbsolutePath();


        }
        return apkPath;
    }


    @OnClick({R.id.pre_rightsss})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.pre_rightsss:
                // The progress dialog is hidden on both success and API error.
                showProgressDialog("请稍后");
                NetService.getInstance().userPaperNotlogin(id).compose(WebActivity.this.<UserPaperNotloginEntity>bindLifeCycle()).subscribe(new AbsAPICallback<UserPaperNotloginEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(final UserPaperNotloginEntity userPaperNotloginEntity) {
                        hideProgress();
                        // The dialog keeps the entity passed the first time it was built.
                        if (shareDialog == null) {
                            shareDialog = new shareztDialog(WebActivity.this, "真题分享", entity);
                        }
                        shareDialog.show();
                        // The listener is set again on every successful response, so it always
                        // uses the share link from the latest request.
                        shareDialog.settype(new shareztDialog.shareType() {
                            @Override
                            public void types(int type) {
                                String shareTitle = CommonUtil.getNullString(getIntent().getStringExtra("value_1"));
                                String shareUrl = CommonUtil.getNullString(userPaperNotloginEntity.getShareLink());
                                String title = CommonUtil.getNullString("超级学芽最全面的真题解读");
                                String background = CommonUtil.getNullString("");
                                // Type 1 calls shareWX, 2 shareQQ, 3 shareWXM and 4 shareQzone.
                                // Any other value shares nothing.
                                switch (type) {
                                    case 1:
                                        ShareSDKUtil.shareWX(shareTitle, shareUrl, title, background, getmPlatformActionListener);
                                        break;
                                    case 2:
                                        ShareSDKUtil.shareQQ(shareTitle, shareUrl, title, background, getmPlatformActionListener);
                                        break;
                                    case 3:
                                        ShareSDKUtil.shareWXM(shareTitle, shareUrl, title, background, getmPlatformActionListener);
                                        break;
                                    case 4:
                                        ShareSDKUtil.shareQzone(shareTitle, shareUrl, title, background, getmPlatformActionListener);
                                        break;
                                }
                            }
                        });
                    }
                });
                break;
        }

    }
}
