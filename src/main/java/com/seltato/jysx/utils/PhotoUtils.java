package com.seltato.jysx.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picked picture before upload.
 */
public class PhotoUtils {

    private static final int MAX_SIDE = 1280;

    /**
     * Writes a copy of the picture at path, scaled so its longer side is at most 1280 px and saved
     * as a JPEG of quality 80, and returns the copy's path. When the picture cannot be read or
     * the copy cannot be written, the original path is returned.
     */
    public static String compressImage(String path) {
        if (path == null) {
            return "";
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int side = Math.max(opts.outWidth, opts.outHeight);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        while (side / (opts.inSampleSize * 2) >= MAX_SIDE) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return path;
        }
        int decoded = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (decoded > MAX_SIDE) {
            float scale = (float) MAX_SIDE / decoded;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "achaojixueya");
        dir.mkdirs();
        File out = new File(dir, "compress_" + System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
                return path;
            }
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
