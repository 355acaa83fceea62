/*
 * Writes the download body to targetFile instead of memory, reusing BaseDownloader.execute for the
 * status and callbacks and replacing only readResponse. The file is always overwritten because
 * append is fixed at false. The sealed no-argument callbacks forward to versions that take the
 * file, so subclasses receive targetFile with each result.
 */
package cn.zensaro.network.nativehttp.download;

import cn.zensaro.util.storage.CancelChecker;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public abstract class FileDownloader2 extends BaseDownloader {
    private static final String cancelMessage = "".intern();

    protected final File targetFile;
    protected final boolean append;
    protected CancelChecker cancelChecker;

    public FileDownloader2(File targetFile) {
        this(targetFile, null);
    }

    public FileDownloader2(File targetFile, CancelChecker checker) {
        this.targetFile = targetFile;
        this.append = false;
        // Without a checker, an inline one that never reports cancellation is used, so
        // cancelChecker is never null.
        this.cancelChecker = checker == null ? new CancelChecker() {
            @Override
            public final boolean isCancelled() {
                return false;
            }
        } : checker;
    }

    public void onCancelled(File targetFile) {

    }

    public abstract void onResponseCode(int responseCode, File targetFile);

    public abstract void onSuccess(File targetFile);

    @Override
    final byte[] readResponse(HttpURLConnection conn) throws IOException, CancelException {
        byte[] bytes = null;

        if (conn != null) {
            InputStream in = new BufferedInputStream(conn.getInputStream());
            long contentLen = getContentLength(conn);

            int total = 0;
            FileOutputStream outputStream = new FileOutputStream(targetFile, append);

            try {
                byte[] b = new byte[1024 << 2];
                int len;
                while ((len = in.read(b)) != -1) {
                    // Polled after each read but before writing, so the chunk read when
                    // cancellation is seen is dropped. The CancelException makes execute call
                    // onCancelled(targetFile), and bytes already written stay in the file.
                    if (cancelChecker.isCancelled()) {
                        throw new CancelException(cancelMessage);
                    }
                    total += len;
                    outputStream.write(b, 0, len);
                    // Unlike the base reader, an unknown length is passed on as -1, not 1.
                    postProgress(total, contentLen);
                }
            } finally {
                //noinspection ThrowFromFinallyBlock
                outputStream.flush();
                outputStream.close();
                in.close();
            }
        }

        // Always null: the data is in the file, so the success message carries no body.
        return bytes;
    }

    @Override
    public final void onResponseCode(int responseCode) {
        onResponseCode(responseCode, targetFile);
    }

    @Override
    public final void onSuccess() {
        onSuccess(targetFile);
    }

    @Override
    public final void onCancelled() {
        onCancelled(targetFile);
    }
}
