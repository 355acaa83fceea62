package cn.zensaro.network.nativehttp.download;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/** A download run by NativeHttpClient: it reads the connection and is told the response. */
public interface DownloadCallback {
    void execute(HttpURLConnection conn) throws IOException;

    void postResponse(int responseCode, Map<String, List<String>> headers, byte[] response, Throwable e);
}
