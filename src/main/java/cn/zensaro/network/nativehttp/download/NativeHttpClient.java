package cn.zensaro.network.nativehttp.download;

import android.content.Context;

/** The engine's HTTP client for downloads, bound to the app context. */
public class NativeHttpClient {
    private final Context context;

    public NativeHttpClient(Context context) {
        this.context = context;
    }
}
