/*
 * Runs an HTTP download on the calling thread. execute reads the status code, then buffers the
 * whole body in memory through readResponse. It reports the outcome by building android Message
 * objects and passing them straight to handleMessage rather than to a Handler, so every callback
 * runs synchronously. handleMessage maps codes 0 to 3 onto onSuccess, onResponseCode, onProgress
 * and onCancelled.
 */
package cn.zensaro.network.nativehttp.download;

import android.os.Message;

import cn.zensaro.common.log.Logger2;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public abstract class BaseDownloader implements DownloadCallback {
    /**
     * Each case checks the argument array length before casting, and a null or short array is only
     * logged. Code 0 needs three arguments but uses none of them; code 1 needs four but uses only
     * the status code at index 0.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                Object[] args = (Object[]) msg.obj;
                if (args == null || args.length < 3) {
                    Logger2.i(TAG, "");
                } else {
                    onSuccess();
                }
                break;
            }
            case 1: {
                Object[] args = (Object[]) msg.obj;
                if (args == null || args.length < 4) {
                    Logger2.i(TAG, "");
                } else {
                    int responseCode = (Integer) args[0];
                    onResponseCode(responseCode);
                }
                break;
            }
            case 2: {
                Object[] args = (Object[]) msg.obj;
                if (args == null || args.length < 2) {
                    Logger2.i(TAG, "");
                } else {
                    long progress = (Long) args[0];
                    long length = (Long) args[1];
                    onProgress(progress, length);
                }
                break;
            }
            case 3: {
                onCancelled();
                break;
            }
        }
    }

    /**
     * Returns -1 when the header is missing or not a number, since Long.parseLong throws
     * NumberFormatException for both null and non-numeric text.
     */
    protected static long getContentLength(HttpURLConnection conn) {
        long contentLen;
        try {
            contentLen = Long.parseLong(conn.getHeaderField(H_CONTENT_LEN));
        } catch (NumberFormatException e) {
            contentLen = -1;
        }

        return contentLen;
    }

    public abstract void onResponseCode(int responseCode);

    public abstract void onSuccess();

    @Override
    public final void postResponse(int responseCode, Map<String, List<String>> headers, byte[] response, Throwable e) {
        // The four-element array passes case 1's length check, so onResponseCode always runs with
        // the status. The headers, body and throwable go no further.
        Message msg = Message.obtain(null, 1, new Object[]{responseCode, headers, response, e});
        handleMessage(msg);
    }

    /**
     * 更新进度
     *
     * @param total 已下载大小
     * @param done  总大小
     */
    public void onProgress(long total, long done) {

    }

    byte[] readResponse(HttpURLConnection conn) throws IOException, CancelException {
        // Stays null when conn is null. CancelException is declared for overriding readers; this
        // version never throws it.
        byte[] bytes = null;

        if (conn != null) {
            InputStream in = new BufferedInputStream(conn.getInputStream());
            final long contentLen = getContentLength(conn);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            long total = 0;
            try {
                byte[] b = new byte[1024 << 2];

                long done;
                int len;
                while ((len = in.read(b)) != -1) {
                    total += len;
                    outputStream.write(b, 0, len);

                    // An unknown length (-1 from getContentLength) is reported as 1, e.g. after
                    // two 4096-byte chunks the call is postProgress(8192, 1).
                    done = contentLen > 0 ? contentLen : 1;

                    postProgress(total, done);
                }

                bytes = outputStream.toByteArray();
            } catch (OutOfMemoryError e) {
                // Running out of memory while buffering becomes an IOException, which execute
                // reports through postResponse.
                System.gc();
                throw new IOException(OOM_MSG);
            } finally {
                //noinspection ThrowFromFinallyBlock
                outputStream.close();
                in.close();
            }
        }

        return bytes;
    }

    /**
     * 取消回调
     */
    public void onCancelled() {
    }

    public final void postProgress(long total, long done) {
        Message msg = Message.obtain(null, 2, new Object[]{total, done});
        handleMessage(msg);
    }

    @Override
    public final void execute(HttpURLConnection conn) throws IOException {
        int responseCode;
        byte[] response = null;
        Throwable err = null;

        // Only one retry is made: if the second call also fails, its IOException leaves execute
        // and no callback runs.
        try {
            responseCode = conn.getResponseCode();
        } catch (IOException e) {
            // 首次获取失败时再取一次
            responseCode = conn.getResponseCode();
        }

        try {
            response = readResponse(conn);
            Map<String, List<String>> headers = conn.getHeaderFields();
            Message msg = Message.obtain(null, 0, new Object[]{responseCode, headers, response});
            handleMessage(msg);
        } catch (CancelException ignored) {
            // A cancellation thrown by an overriding readResponse skips both the success message
            // and the error report.
            onCancelled();
        } catch (IOException e) {
            err = e;
        }

        // Only an IOException from readResponse sets err, so response is always null here.
        if (err != null) {
            Map<String, List<String>> headers = conn.getHeaderFields();
            postResponse(responseCode, headers, response, err);
        }
    }

    private static final String TAG = "";
    /**
     * Header whose value getContentLength parses as the body size.
     */
    private static final String H_CONTENT_LEN = "";
    private static final String OOM_MSG = "".intern();
}
