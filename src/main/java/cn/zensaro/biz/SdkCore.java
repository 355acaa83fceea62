package cn.zensaro.biz;

import android.content.Context;

/** The started IM engine; {@code instance} is set once the app has started it. */
public final class SdkCore {
    public static volatile SdkCore instance;

    private SdkCore() {
    }

    public static synchronized void start(Context appContext) {
        SdkContext.context = appContext;
        BizContext.appContext = appContext;
        SdkContext.stopped = false;
        if (instance == null) {
            instance = new SdkCore();
        }
    }
}
