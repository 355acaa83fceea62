/*
 * Drives MineShareActivity under Robolectric for a seeded sales user. The test first waits for the
 * asynchronously loaded invite count. It then decodes the QR image's pixels with ZXing and
 * compares the result against a share URL built from the user's id. Last, it taps invite and
 * follows the share dialog from shown to dismissed. TestBackend.start runs once for the class and
 * enableClicks before each test, so both are in place before the activity is built.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.entitys.UserBeanEntity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;



/** My invitation shows a QR code of my share link and how many I invited; invite opens the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class MineShareActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void letTheNextTapThrough() {
        TestBackend.enableClicks();
    }

    /**
     * Copies the bitmap into an ARGB int array with a stride equal to the width and runs it
     * through a luminance source, a hybrid binarizer and MultiFormatReader. It assumes the
     * drawable is a BitmapDrawable and throws if no code is found, which fails the test.
     */
    private static String decode(ImageView view) throws Exception {
        Bitmap qr = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    @Test
    public void showsMyShareCodeAndInviteCountAndOpensTheShareSheet() throws Exception {
        // the seeded sales user, who invited two teachers
        UserBeanEntity me = TestBackend.login("13800000001");
        MineShareActivity screen = Robolectric.buildActivity(MineShareActivity.class).setup().get();
        TextView invited = screen.findViewById(R.id.tv_nvite);
        // Waits through TestBackend.idleUntil until the count reads 2, so the later assertions see
        // the loaded data rather than the initial layout text.
        TestBackend.idleUntil(() -> "2".equals(invited.getText().toString()));
        // The decoded payload must be the share URL ending in the logged-in user's id, for example
        // saleId= followed by me.getId().
        assertEquals("http://share.example/h5/share.html?saleId=" + me.getId(), decode(screen.findViewById(R.id.tv_friends)));

        screen.findViewById(R.id.tv_invite_friends).performClick();
        // getLatestDialog returns the dialog most recently shown, which is the sheet the click
        // just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("分享邀请码", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        // Tapping a share channel must dismiss the sheet, which the next assertion checks.
        sheet.findViewById(R.id.tv_micro_letter).performClick();
        assertFalse(sheet.isShowing());
    }
}
