package com.leo.afbaselibrary.utils.download;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.leo.afbaselibrary.R;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update download as DownloadApkUtil runs it: the update dialog's "update now" button starts
 * FileDownloader on a file served on loopback, the progress dialog follows it, and at 100 the
 * file, not an apk signed like the app, is deleted and the failure hint shown.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadApkUtilTest {

    private static final int SIZE = 64 * 1024;

    private final CountDownLatch secondHalf = new CountDownLatch(1);
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private HttpServer server;
    private DownloadApkUtil util;
    private Boolean fileThereAtFinish;

    @Before
    public void setUp() throws Exception {
        // A file server that answers ranges; the second half of the file goes out only when the
        // test has seen the progress of the first.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(pool);
        server.createContext("/app.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = 0;
            int to = SIZE - 1;
            if (range != null) {
                String[] ends = range.substring("bytes=".length()).split("-", -1);
                from = Integer.parseInt(ends[0]);
                to = ends[1].isEmpty() ? to : Integer.parseInt(ends[1]);
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + SIZE);
            }
            int length = to - from + 1;
            int beforeGate = Math.min(length, Math.max(0, SIZE / 2 - from));
            try (OutputStream out = exchange.getResponseBody()) {
                exchange.sendResponseHeaders(range == null ? 200 : 206, length);
                out.write(new byte[beforeGate]);
                out.flush();
                if (beforeGate < length) {
                    secondHalf.await(20, TimeUnit.SECONDS);
                    out.write(new byte[length - beforeGate]);
                }
            } catch (Exception e) {
                exchange.close();
            }
        });
        server.start();

        Application app = RuntimeEnvironment.getApplication();
        // Robolectric reports no free space unless told, and FileDownloader checks it first.
        ShadowStatFs.registerStats(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), 1024, 1024, 1024);
        FileDownloadService.SeparateProcessService service =
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent(app, FileDownloadService.SeparateProcessService.class)));
        // Service and app share one process here: a new service takes over FileDownloader's static
        // message flow, which only the first download of the run hands back to the app's gate.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // Batched hand-overs wait on a main-looper message that the end of an earlier test drops;
        // handing each one over at once keeps them from queueing behind it.
        FileDownloader.disableAvoidDropFrame();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        secondHalf.countDown();
        server.stop(0);
        pool.shutdownNow();
    }

    /** Runs before DownloadApkUtil's own handler, to see the file it is about to judge. */
    @Subscribe(priority = 1)
    public void onProgress(ApkDownloadProgressEntity entity) {
        if (entity.getProgress() == 100) {
            fileThereAtFinish = new File(util.getDownloadPath()).length() == SIZE;
        }
    }

    @Test
    public void downloadShowsProgressThenDeletesAnUnsignedFileAndShowsTheFailure() throws Exception {
        // The app hands over its AppCompat-themed screen, as MainActivity does.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(com.seltato.jysx.R.style.AppTheme);
        util = new DownloadApkUtil(activity);
        final boolean[] updated = {false};
        util.setUpdateVersion(() -> updated[0] = true);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        util.isDownloadNewVersion(new Gson().fromJson(
                "{\"version\":\"9.9.9\",\"url\":\"" + url + "\",\"force\":false}", VersioninfoEntity.class));

        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Dialog progressDialog = ShadowDialog.getLatestDialog();
        assertTrue(progressDialog instanceof DownloadProgressDialog);
        ProgressBar bar = progressDialog.findViewById(R.id.pre_download_progress);
        TextView percent = progressDialog.findViewById(R.id.pre_download_percent);
        TextView tip = progressDialog.findViewById(R.id.pre_download_tip);

        // Half the file is in: the bar stands between 0 and 100 and the dialog stays up.
        assertTrue("no progress shown", waitFor(() -> bar.getProgress() > 0));
        assertTrue(bar.getProgress() < 100);
        assertEquals(bar.getProgress() + "%", percent.getText().toString());
        assertEquals("开始下载", tip.getText().toString());
        assertTrue(progressDialog.isShowing());

        // The rest: at 100 the whole file was there, and the signature check threw it away.
        secondHalf.countDown();
        assertTrue("download not finished", waitFor(() -> updated[0]));
        assertTrue(fileThereAtFinish);
        assertEquals(100, bar.getProgress());
        assertFalse(progressDialog.isShowing());
        assertFalse(new File(util.getDownloadPath()).exists());
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals("下载失败", ((TextView) hint.findViewById(android.R.id.message)).getText().toString());
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }
}
