/*
 * Puts the application context in a static field for code without a Context, then sets up logging,
 * file downloading, push and IM SDKs once per process.
 */
package com.seltato.jysx.application;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

/** The app's Application: the one context that static code reaches; starts the SDKs the code uses. */
public class BaseApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: DataSharedPreferences reaches its file through getAppContext, which returns
        // null until this line runs.
        appContext = getApplicationContext();
        Logger.addLogAdapter(new AndroidLogAdapter());
        FileDownloader.setup(this);
        JPushInterface.init(this);
        JMessageClient.init(this);
    }
}
