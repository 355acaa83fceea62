package com.seltato.jysx.uis.activitys;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.dialog.shareztDialog;
import com.seltato.jysx.entitys.HistoryTrueTopicEntity;
import com.seltato.jysx.entitys.MessageRedPackEntity;
import com.seltato.jysx.nets.Net;
import com.seltato.jysx.nets.NetService;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static com.seltato.jysx.TestBackend.await;
import static com.seltato.jysx.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A past paper opened from its row is downloaded from the paper's link with progress and
 * handed to the TBS reader in fl_file. Its share button fetches the share link and opens the
 * paper share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric reports no free space unless told, and FileDownloader checks it first. The
        // whole file system: WebActivity keeps the first folder it resolved for the process.
        ShadowStatFs.registerStats(new File("/"), 1024, 1024, 1024);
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
    }

    /** Opens the paper as the paper list's row does. */
    private static WebActivity open(String title, String link, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("value_1", title).putExtra("value_2", link).putExtra("value_3", id);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static HistoryTrueTopicEntity paper(String mobile, String name) {
        TestBackend.login(mobile);
        return await(NetService.getInstance().historyTrueTopic(name, "", 3, 1)).get(0);
    }

    @Test
    public void aPaperRowDownloadsThePaperAndHandsItToTheReader() {
        HistoryTrueTopicEntity paper = paper("13913000001", "小升初");
        WebActivity activity = open(paper.getTitle(), paper.getDownloadLink(), paper.getId());
        FrameLayout file = activity.findViewById(R.id.fl_file);
        assertEquals(paper.getTitle(), ((TextView) activity.findViewById(R.id.title)).getText().toString());

        waitFor(() -> file.getChildAt(file.getChildCount() - 1) instanceof TbsReaderView);
        File saved = new File(activity.getApkPath(), "paper1.doc");
        assertTrue(readText(saved).startsWith("2026年成都市小升初数学模拟试题（一）"));
        // The X5 core the reader renders with is fetched from its maker at run time, which no
        // run here can reach, so the served reader declines the file.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("文件打开失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLinkThatCannotBeLoadedSaysSo() {
        String link = System.getProperty(Net.BASE_URL_PROPERTY) + "files/seed/missing.doc";
        WebActivity activity = open("缺失的试卷", link, "3199");

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals("读取失败", ((TextView) activity.findViewById(R.id.tv_read)).getText().toString());
        assertFalse(new File(activity.getApkPath(), "missing.doc").exists());
    }

    @Test
    public void sharingAPaperOpensTheShareSheetAndCopiesItsLinkCardForChat() {
        HistoryTrueTopicEntity paper = paper("13913000002", "中考语文");
        WebActivity activity = open(paper.getTitle(), paper.getDownloadLink(), paper.getId());

        activity.findViewById(R.id.pre_rightsss).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof shareztDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("真题分享", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());

        sheet.findViewById(R.id.tv_cplink).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("RixZYA389fdODGNNj-0foos"));
        MessageRedPackEntity card = DataSharedPreferences.getChatLinkShare();
        assertEquals("Exam", card.getType());
        assertEquals(paper.getId(), card.getMsgId());
        assertEquals(paper.getTitle(), card.getTitle());
        assertEquals(paper.getDownloadLink(), card.getRedpacketId());
    }

    private static String readText(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** FileDownloader hands its messages over on delayed posts, so the clock has to move. */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }
}
