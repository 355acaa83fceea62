/*
 * Compares the installed app's version name with a server-supplied version entity and offers an
 * update in a dialog. On acceptance it downloads the APK into an Apk folder under the public
 * Downloads directory, named <uuid>_<version>.apk. Progress arrives as EventBus events that drive
 * a progress dialog. On completion the downloaded file's signatures are checked against the
 * running app before the installer is launched. The constructor registers the instance on
 * EventBus, and onDestroy, run when the progress dialog is dismissed, unregisters it. Static
 * fields (context, version, apkPath, mListener) are shared by all instances. clear deletes
 * matching downloaded files on a background thread and reports back through onClear.
 */
package com.leo.afbaselibrary.utils.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.utils.ActivityUtil;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadApkUtil {

    /**
     * apk 默认存放的文件夹
     */
    private final static String DOWNLOAD_DIR = "/Apk/";

    /**
     * 版本 号
     */
    private static String version;
    /**
     * apk 下载的路径
     */
    private static String apkPath;

    /**
     * Type tag of progress events meant for this helper. onProgress ignores events carrying any
     * other type.
     */
    public static int DownloadApkCallBackType = 4254;

    /**
     * Negative progress values stand for statuses. Zero and above are progress, and 100 or more
     * means the download is complete.
     */
    public static int DOWNLOAD_STARTED = -1;
    public static int DOWNLOAD_PAUSED = -2;
    public static int DOWNLOAD_ERROR = -3;
    public static int DOWNLOAD_WAIT = -4;
    private DownloadProgressDialog downloadDialog;
    private UUID mUUID;
    private String newVersion;
    private boolean isUpdate;
    private UpdateVersion mUpdateVersion;
    /**
     * Each new instance overwrites this static context. The static helpers, the signature check
     * and installApk(String) use it, while the dialogs use M_CONTENT.
     */
    public static Context context;
    private Context M_CONTENT;

    /**
     * Registering here means every instance must later reach onDestroy to be unregistered from
     * EventBus.
     */
    public DownloadApkUtil(Context context) {
        M_CONTENT = context;
        DownloadApkUtil.context = context;
        EventBus.getDefault().register(this);
        version = getVersion(context);
    }

    /**
     * 目录下的路径
     *
     * @return 文件夹地址
     */
    public static String getApkPath() {
        // The path is computed once and cached, so later calls reuse it even if storage changes.
        if (TextUtils.isEmpty(apkPath)) {
            apkPath = userDownloadPath() + DOWNLOAD_DIR;
        }
        return apkPath;
    }

    public String getDownloadPath() {
        // This depends on mUUID and newVersion set earlier. For example, a download of version 2.1
        // resolves to <Downloads>/Apk/<uuid>_2.1.apk.
        return getApkPath() + mUUID + "_" + newVersion + ".apk";
    }

    public void setUpdateVersion(UpdateVersion updateVersion) {
        mUpdateVersion = updateVersion;
    }

    /**
     * 是否下载新版本
     *
     * @param entity 版本实体类
     */
    public void isDownloadNewVersion(VersioninfoEntity entity) {
        // A null entity is ignored. The dialog opens only when the version strings differ in any
        // way (a plain string comparison, not a numeric one) and a download URL is present.
        if (entity != null) {
            newVersion = entity.getVersion();
            if (!newVersion.equals(version) && !TextUtils.isEmpty(entity.getUrl())) {
                showHasNewVersionDialog(entity);
            }
        }
    }

    private void showHintDialog(String info) {
        AlertDialog alertDialog = new AlertDialog.Builder(M_CONTENT)
                .setMessage(info)
                .setPositiveButton("确定", null)
                .create();
        alertDialog.show();
    }

    /**
     * 显示有新的版本内容
     *
     * @param entity 后台读取到是版本内容
     */
    private void showHasNewVersionDialog(final VersioninfoEntity entity) {
        View inflate = LayoutInflater.from(M_CONTENT).inflate(R.layout.dialog_version, null);
        TextView versionContent = (TextView) inflate.findViewById(R.id.version_content);
        // 标题显示内容
        String dialogTitle = "检测到新版本 V" + entity.getVersion();
        SpannableString titleSS = new SpannableString(dialogTitle);
        // 字体大小
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ScreenUtil.sp2px(18));
        titleSS.setSpan(sizeSpan, 0, dialogTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置标题文字大小
        // 字体样式
        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);//树立基本文本样式
        titleSS.setSpan(styleSpan, 0, dialogTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置标题样式

        // isUpdate is set before the download starts, so the forced-update dismiss listener below
        // does not close the activity when the user chose to update.
        AlertDialog.Builder builder = new AlertDialog.Builder(M_CONTENT)
                .setTitle(titleSS)
                .setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isUpdate = true;
                        downloadNewApk(entity.getUrl());
                    }
                });
        // A forced update replaces the "not now" button with one that finishes the current
        // activity.
        if (entity.isForce()) {
            builder.setPositiveButton("退出App", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isUpdate = false;
                    ActivityUtil.getCurActivity().finish();
                }
            });

        } else {
            builder.setPositiveButton("暂不更新", null);
        }
        AlertDialog dialog = builder
                .setView(inflate)
                .create();
        // For a forced update, tapping outside is disabled. Any other dismissal without choosing
        // update, such as the back key, finishes the current activity.
        if (entity.isForce()) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!isUpdate) {
                        ActivityUtil.getCurActivity().finish();
                    }
                }
            });
        }

        dialog.show();
    }

    /**
     * 下载新Apk
     *
     * @param downloadPath url
     */
    private void downloadNewApk(String downloadPath) {
        // The progress dialog is reused across attempts. A fresh UUID gives each attempt its own
        // file name, and it must be set before getDownloadPath is called on the next line.
        if (downloadDialog == null) {
            downloadDialog = new DownloadProgressDialog(M_CONTENT);
        }
        downloadDialog.show();
        mUUID = UUID.randomUUID();

        downloadDialog.setDownloadTask(DownFileUtil.downloadAPKFile(downloadPath, getDownloadPath()));
        // Any dismissal of the progress dialog (completion, error or the user) tears this helper
        // down through onDestroy and then notifies the UpdateVersion callback, if one was set.
        downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DownloadApkUtil.this.onDestroy();
                if (mUpdateVersion != null) {
                    mUpdateVersion.onUpdate();
                }
            }
        });
    }

    /**
     * Receives the result posted by clear on the main thread and forwards it to the static
     * listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClear(ApkDownloadClearEntity entity) {
        if (mListener != null && entity != null) {
            mListener.deleted(entity.isSuccess());
        }
    }

    /**
     * Events with another type, or arriving after onDestroy has cleared the dialog, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgress(ApkDownloadProgressEntity entity) {
        if (entity.getType() == DownloadApkCallBackType && downloadDialog != null) {
            int i = entity.getProgress();
            // 开始
            if (i == DOWNLOAD_STARTED) {
                downloadDialog.setTip("开始下载");
            }
            // 错误
            if (i == DOWNLOAD_ERROR && downloadDialog.isShowing()) {
                downloadDialog.dismiss();
                showHintDialog("下载失败");
            }
            // 已经暂停
            if (i == DOWNLOAD_PAUSED) {
                downloadDialog.setTip("已暂停");
            }
            // 等待步入队列
            if (i == DOWNLOAD_WAIT) {
                downloadDialog.setTip("等待中");
            }
            // 正常下载 并显示进度
            if (i >= 0) {
                downloadDialog.setProgress(i);
            }

            // At completion, dismissing the dialog runs its dismiss listener. The file is
            // installed only when its signature set matches the running app's; otherwise it is
            // deleted and a failure hint is shown.
            if (i >= 100) {
                if (downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
                if (hasSameSignatureAsApp(getDownloadPath())) {
                    installApk(getDownloadPath());
                } else {
                    new File(getDownloadPath()).delete();
                    showHintDialog("下载失败");
                }
            }
        }
    }

    /**
     * 安装指定地址的安装包
     *
     * @param apkPath 安装包地址
     */
    private void installApk(String apkPath) {
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(new File(apkPath));
        } else {
            uri = getUriForFile(context, new File(apkPath));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * The signatures are compared as sets, so order does not matter. The method returns false when
     * the archive can't be parsed, when either side has no signatures, or on any exception.
     */
    private static boolean hasSameSignatureAsApp(String apkPath) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo archive = manager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * FileProvider throws IllegalArgumentException if no provider with this fixed authority is
     * declared for a path that covers the file.
     */
    public static Uri getUriForFile(Context mContext, File file) {
        Uri fileUri = FileProvider.getUriForFile(mContext,
                "com.seltato.jysx.provider", file);

        return fileUri;
    }

    private void installApk() {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + getDownloadPath()), "application/vnd.android.package-archive");
        M_CONTENT.startActivity(intent);
    }

    /**
     * One static listener is shared by all callers, and each call to clear replaces it.
     */
    private static ApkFileClearListener mListener;

    /**
     * 清理已下载apk
     */
    public static void clear(Context context, final ApkFileClearListener listener) {
        // Deletion runs on a new thread. The result is delivered by EventBus only to
        // DownloadApkUtil instances registered at that time, through onClear.
        mListener = listener;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean clear = true;
                File file = new File(getApkPath());
                // A missing folder leaves clear as true, so it is reported as success.
                if (file != null && file.exists() && file.isDirectory()) {
                    //  获取文件夹下所有文件
                    File[] listFiles = file.listFiles();
                    // 文件夹为空时直接结束，不发送结果
                    if (listFiles == null || listFiles.length < 1) {
                        // An empty folder returns without posting, so the listener is never
                        // called.
                        return;
                    }
                    // Only files whose name contains the app label, or that follow the
                    // <uuid>_<version>.apk naming used for downloads, are deleted.
                    String applicationName = getApplicationName(context);
                    for (File f : listFiles) {
                        // A name matches either by containing the app label or by the download
                        // pattern. For example, 123e4567-e89b-12d3-a456-426614174000_2.1.apk
                        // matches. A failed delete sets the result to false, but the loop carries
                        // on with the remaining files.
                        boolean ours = f.getName().contains(applicationName) || f.getName().matches(
                                "[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}_.*\\.apk");
                        if (ours && !f.delete()) {
                            clear = false;
                        }
                    }
                }
                // With a null listener nothing is posted.
                if (listener != null) {
                    EventBus.getDefault().post(new ApkDownloadClearEntity(clear));
                }
            }
        });
        thread.start();

    }


    /**
     * 获得 版本 号
     *
     * @param context M_CONTENT instance
     * @return 版本号
     */
    protected static String getVersion(Context context) {
        // This also overwrites the static version. An empty string on failure makes every server
        // version look new.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获得 应用 名称
     *
     * @param context M_CONTENT instance
     * @return apk name
     */
    protected static String getApplicationName(Context context) {
        // The fallback is the current time in milliseconds, so the name check in clear is unlikely
        // to match any file.
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            return (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            e.printStackTrace();
            return "" + System.currentTimeMillis();
        }
    }

    /**
     * SD卡根目录
     *
     * @return SD卡根目录
     */
    protected static String getEnvironmentDir() {
        // Returns an empty string when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }

    /**
     * M_CONTENT 内部存储 根目录
     *
     * @return 内部存储根目录
     */
    protected static String getInternalDir() {
        // Depends on the static context, and returns an empty string before any instance has been
        // created.
        return (context != null) ? context.getFilesDir().getAbsolutePath() : "";
    }


    /**
     * @return 下载文件夹
     */
    public static String userDownloadPath() {
        // Uses the public Downloads directory and creates it if it is missing.
        return dirPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
    }

    /**
     * @param file file instance
     * @return 文件夹地址
     */
    private static String dirPath(File file) {
        // The result of mkdirs is not checked, so the path is returned even if creation failed.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    //毫秒转 日期 yyyy-MM-dd HH:mm
    public static String getAllTimeNoSecond(long timeInmilles) {
        // A new formatter is built on each call and uses the default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(timeInmilles);
        return df.format(date);
    }

    /**
     * The instance unregisters first so no more events reach it. It then pauses its own task and
     * dismisses the dialog. Nulling M_CONTENT leaves the instance unable to build dialogs.
     * pauseAll stops every FileDownloader task, not only this one.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (downloadDialog != null) {
            if (downloadDialog.getDownloadTask() != null) {
                downloadDialog.getDownloadTask().pause();
            }
            downloadDialog.dismiss();
            downloadDialog = null;
        }
        M_CONTENT = null;
        FileDownloader.getImpl().pauseAll();
    }

    public interface ApkFileClearListener {
        void deleted(boolean success);
    }

    public interface UpdateVersion {
        void onUpdate();
    }
}
