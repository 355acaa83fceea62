package cn.zensaro.network.nativehttp.download;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Runs downloads over HttpURLConnection. */
public class NativeHttpClient {
    private final Context context;

    public NativeHttpClient(Context context) {
        this.context = context;
    }

    /** Opens the URL and hands the connection to the download; a failure is posted to it. */
    public void download(String url, DownloadCallback callback) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            callback.execute(conn);
        } catch (IOException e) {
            callback.postResponse(0, null, null, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
