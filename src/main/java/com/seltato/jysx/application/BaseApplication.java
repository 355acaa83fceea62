package com.seltato.jysx.application;

import android.app.Application;
import android.content.Context;

/** The app's Application: the one context that static code reaches. */
public class BaseApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
