/*
 * Settings screen that shows the installed version name, opens the about page, checks for an
 * update and logs the user out. Logout calls the server's exit and then clears local login data,
 * logs out of JMessage, finishes all activities and opens LoginActivity, on success and error
 * alike. The update check first asks for write-storage permission. It then compares the server's
 * version string with the static version field that getVersion fills, and hands the entity to
 * DownloadApkUtil when they differ and a URL is present. zipandupload and getApkPath compress a
 * video file in a folder on external storage on a background thread.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.iceteck.silicompressorr.SiliCompressor;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.leo.afbaselibrary.utils.ActivityUtil;
import com.leo.afbaselibrary.utils.download.DownloadApkUtil;
import com.leo.afbaselibrary.utils.download.VersioninfoEntity;
import com.seltato.jysx.R;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.agreement.AgreementActivity;
import com.seltato.jysx.uis.activitys.login.LoginActivity;
import com.seltato.jysx.utils.StatusBarUtil;

import java.io.File;
import java.net.URISyntaxException;

public class SystemSetActivity extends BaseHeaderActivity {


    @BindView(R.id.tv_currentversion_number)
    TextView tvCurrentversionNumber;
    private DownloadApkUtil downloadApkUtil;
    /**
     * Static, so every instance shares it. getVersion writes it from initViews, and
     * getUpdateVersion compares against it. It stays null until getVersion succeeds once.
     */
    private static String version;
    /**
     * Cached by getApkPath after the first call, so the folder is resolved and created at most
     * once per instance.
     */
    private String apkPath;

    @Override
    public int getContentViewId() {
        return R.layout.activity_system_set;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtil.setEngrossedAndBreak(this);
    }

    @Override
    protected String getTitleText() {
        return "设置";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Calling getVersion here also fills the static version field. If the lookup fails, the
        // label shows just the prefix.
        tvCurrentversionNumber.setText("当前版本v" + getVersion(this));
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @OnClick({R.id.rl_about_we, R.id.tv_exit, R.id.tv_version_update})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_about_we:
                Bundle bundle = new Bundle();
                // The page title goes under "value_1" and a fixed 1 under "value_2".
                bundle.putString("value_1", "关于我们");
                bundle.putInt("value_2",1);
                startActivity(AgreementActivity.class, bundle);
                break;
            case R.id.tv_version_update:
                getUpdateVersion();
                break;
            case R.id.tv_exit:
                exit();
                break;
        }
    }

    /**
     * The server reply only decides the toast. In both callbacks the progress is hidden, local
     * login data and the JMessage session are cleared, all activities are finished and
     * LoginActivity is started.
     */
    private void exit() {
        showProgressDialog("正在退出");
        NetService.getInstance().exit()
                .compose(bindLifeCycle()).subscribe(new AbsAPICallback<String>() {
            @Override
            public void onNext(String s) {
                hideProgress();
                DataSharedPreferences.clearLoginInfo();
                JMessageClient.logout();
                showToast("已退出");
                ActivityUtil.finishAll();
                startActivity(LoginActivity.class);
            }

            @Override
            protected void onResultError(ApiException ex) {
                hideProgress();
                JMessageClient.logout();
                DataSharedPreferences.clearLoginInfo();
                // On failure the server's display message is shown instead of the success toast.
                showToast(ex.getDisplayMessage());
                ActivityUtil.finishAll();
                startActivity(LoginActivity.class);
            }
        });
    }

    public void getUpdateVersion() {

        // The progress dialog goes up before the permission request. Only the network callbacks
        // below hide it.
        showProgressDialog("正在检测版本信息");
        String[] mPerms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void agreeAllPermission() {
                NetService.getInstance().versionUpdate()
                        .compose(bindLifeCycle()).subscribe(new AbsAPICallback<VersioninfoEntity>() {
                    @Override
                    public void onNext(VersioninfoEntity versioninfoEntity) {
                        hideProgress();
                        if (versioninfoEntity != null) {
                            String newVersion = versioninfoEntity.getVersion();
                            // A plain string inequality, not an ordering. With "1.0.2" installed,
                            // a server "1.0.3" or "1.0.1" with a URL goes to DownloadApkUtil.
                            // "1.0.2", or any version with an empty URL, shows the up-to-date
                            // toast.
                            if (!newVersion.equals(version) && !TextUtils.isEmpty(versioninfoEntity.getUrl())){
                                downloadApkUtil = new DownloadApkUtil(SystemSetActivity.this);
                                downloadApkUtil.setUpdateVersion(new DownloadApkUtil.UpdateVersion() {
                                    @Override
                                    public void onUpdate() {
                                        // The callback reruns the whole check, including the
                                        // permission request and the network call.
                                        getUpdateVersion();
                                    }
                                });
                                // DownloadApkUtil receives the whole entity and takes over from
                                // here.
                                downloadApkUtil.isDownloadNewVersion(versioninfoEntity);
                            }else {
                                showToast("已是最新版本");
                            }
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }
                });
            }
        }, "下载文件需要写入权限", mPerms);

    }

    /**
     * Reads versionName from the package info with no extra flags and stores it in the static
     * field before returning it. Any exception is printed and an empty string returned, leaving
     * the stored value unchanged.
     */
    protected static String getVersion(Context context) {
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
     * Asks for write and read storage permission. If both are granted, it compresses a fixed file
     * inside getApkPath's folder into that same folder. If refused, it only shows a toast.
     */
    public void zipandupload(){

        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                // The compression runs on a new plain thread, so this method returns at once and
                // reports nothing when it ends. A URISyntaxException is only printed.
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        try {
                                SiliCompressor.with(SystemSetActivity.this).compressVideo(getApkPath()+"/12345678.mp4", getApkPath()+ File.separator);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                }.start();

            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                showToast("你拒绝了权限访问申请");
            }
        },Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Builds the "aacout" folder path under the external storage root, creates it if missing and
     * caches its absolute path. Example: a root of /storage/emulated/0 gives
     * /storage/emulated/0/aacout with no trailing separator, which is why callers append one.
     */
    public  String getApkPath(){
        if(TextUtils.isEmpty(apkPath)){
            String path= Environment.getExternalStorageDirectory().toString()+"/aacout/";
            File file=new File(path);
            if(!file.exists()){
                file.mkdirs();
            }
            apkPath=file.getAbsolutePath();
        }
        return apkPath;
    }


}
