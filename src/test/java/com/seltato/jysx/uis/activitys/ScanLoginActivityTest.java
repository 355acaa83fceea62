/*
 * Feeds a decoded code text through the scan screen's capture fragment and follows it into
 * ScanLoginActivity. The scanner's result intent carries the text out. It goes back in as the
 * page's "NEW_PAGE_DATA_FLAG" extra, and confirm must finish the page with a success toast. A
 * second test opens the page with no extra: confirm does nothing there and cancel closes it. The
 * backend starts once for the class, and taps are let through again before each test.
 */
package com.seltato.jysx.uis.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;



/**
 * The scanner hands the code's text back, and the scan-login page sends it as the key and
 * confirms. The camera is a device: the scanner stand-in's callback stands for a decoded frame.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void letTheNextTapThrough() {
        TestBackend.enableClicks();
    }

    /**
     * A null key leaves the extra out entirely rather than storing a null, which is how the page
     * is opened with no key.
     */
    private static ScanLoginActivity open(String key) {
        Intent intent = new Intent();
        if (key != null) {
            intent.putExtra("NEW_PAGE_DATA_FLAG", key);
        }
        return Robolectric.buildActivity(ScanLoginActivity.class, intent).setup().get();
    }

    @Test
    public void scannedKeyIsSentAndTheLoginConfirmed() {
        TestBackend.login("13912000030");
        CustomScanActivity scanner = Robolectric.buildActivity(CustomScanActivity.class).setup().get();
        CaptureFragment capture = (CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        // The frame image is passed as null: only the decoded text reaches the result intent
        // checked below.
        capture.getAnalyzeCallback().onAnalyzeSuccess(null, "JYSX:pc-session-42");
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        String text = shadowOf(scanner).getResultIntent().getStringExtra(CodeUtils.RESULT_STRING);

        ScanLoginActivity page = open(text);
        page.findViewById(R.id.confirm).performClick();
        // Confirm answers after a network round trip, so the test waits for the page to finish
        // before reading the toast.
        TestBackend.idleUntil(page::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutKeyConfirmSendsNothingAndCancelCloses() {
        TestBackend.login("13912000031");
        ScanLoginActivity page = open(null);
        page.findViewById(R.id.confirm).performClick();
        // Draining the looper lets any work the tap posted run first, so the two asserts show that
        // nothing was sent or shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertNull(ShadowToast.getLatestToast());

        // Cancel closes the page whether or not a key was given.
        page.findViewById(R.id.cancel).performClick();
        assertTrue(page.isFinishing());
    }
}
