/*
 * Turns text into a QR code with ZXing. The bit matrix ZXing returns is copied, one module per
 * pixel, into an ARGB bitmap of the requested size. Null stands for input that cannot be encoded.
 */
package com.seltato.jysx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws QR codes.
 */
public class ViewBitmapUtils {

    /**
     * A black-on-white QR code of content at the given size in pixels, or null when it cannot be
     * encoded.
     */
    public static Bitmap createQrCode(Context context, String content, int widthPx, int heightPx) {
        // Empty text or a zero or negative size returns null here, before the encoder sees it.
        if (content == null || content.isEmpty() || widthPx <= 0 || heightPx <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Sets UTF-8 for the encoded bytes, so non-Latin text is read back correctly by scanners.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A one-module quiet zone in place of ZXing's default of four leaves more of the bitmap
        // for the code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // The writer scales the matrix to exactly widthPx by heightPx, so every pixel below
            // has a matching matrix cell.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPx, heightPx, hints);
        } catch (WriterException e) {
            return null;
        }
        // Row-major layout: with widthPx 200, the cell at x 5, y 2 lands at index 2*200+5 = 405.
        int[] pixels = new int[widthPx * heightPx];
        for (int y = 0; y < heightPx; y++) {
            for (int x = 0; x < widthPx; x++) {
                pixels[y * widthPx + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
        // A stride of widthPx matches the row-major fill above.
        bitmap.setPixels(pixels, 0, widthPx, 0, 0, widthPx, heightPx);
        return bitmap;
    }
}
