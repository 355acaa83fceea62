/*
 * Decodes image files at a reduced scale and writes bitmaps out as PNG under a caller-given base
 * path. decodeSampledBitmap runs a bounds-only decode, passes the measured size to
 * computeSampleSize for an inSampleSize, and then decodes for real. decodeAndSaveBitmap chains
 * that decode with a save and then recycles the bitmap. The three save wrappers differ only in the
 * fixed directory name they pass to saveBitmapToFile.
 */
package cn.zensaro.util.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.zensaro.common.log.Logger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 【用于加载图片】
 */
public final class BitmapUtils {

    private static final String[] STRINGS;

    static {
        String[] encoded = {"", "", "", "", "", "", "", "", ""};
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i]);
        }
    }

    // Strings are stored XOR-obfuscated and decoded once when the class loads.
    private static String decode(String encoded) {
        // Each char is XORed with one of five keys picked by its index mod 5, so indices 0 and 5
        // share a key; running the result through again restores the input.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 66;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 121;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    public static int computeSampleSize(BitmapFactory.Options bitmapFactoryOptions, float compatRound, int maxNumOfPixels) {
        Logger2.debug(STRINGS[2], STRINGS[1] + compatRound + STRINGS[0] + maxNumOfPixels);
        // This is the target edge length in pixels, and squaring it gives the pixel budget; for
        // example, compatRound 1.0 and maxNumOfPixels 150 give 150 and a budget of 22500.
        int roundedSize = (int) (compatRound * (float) maxNumOfPixels);
        int maxNumOfPixelsR = (int) Math.pow((double) roundedSize, 2.0D);
        double w = (double) bitmapFactoryOptions.outWidth;
        double h = (double) bitmapFactoryOptions.outHeight;
        // lowerBound is the smallest factor that keeps the area within budget, and upperBound is
        // the largest that keeps both edges at least roundedSize; for a 3000x2000 image,
        // sqrt(6000000/22500) is about 16.3, so lowerBound is 17 and upperBound is min(20, 13) =
        // 13.
        int lowerBound = maxNumOfPixelsR == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / (double) maxNumOfPixelsR));
        int upperBound = roundedSize == -1 ? 128 : (int) Math.min(Math.floor(w / (double) roundedSize), Math.floor(h / (double) roundedSize));
        int retSize;
        // When the bounds conflict, as 13 < 17 above, the area limit wins; otherwise the
        // edge-based upper bound is used.
        if (upperBound < lowerBound) {
            retSize = lowerBound;
        } else if (maxNumOfPixelsR == -1 && roundedSize == -1) {
            retSize = 1;
        } else if (roundedSize == -1) {
            retSize = lowerBound;
        } else {
            retSize = upperBound;
        }

        int ret;
        // Factors up to 8 round up to a power of two (4 stays 4, 5 becomes 8), and larger ones
        // round up to a multiple of 8, so 17 becomes 24.
        if (retSize <= 8) {
            for (ret = 1; ret < retSize; ret <<= 1) {
                ;
            }
        } else {
            ret = (retSize + 7) / 8 * 8;
        }

        Logger2.debug(STRINGS[2], STRINGS[4] + bitmapFactoryOptions.outWidth + STRINGS[5] + bitmapFactoryOptions.outHeight);
        Logger2.debug(STRINGS[2], STRINGS[3] + ret);
        return ret;
    }

    public synchronized static Bitmap decodeSampledBitmap(String filePath, BitmapFactory.Options workOpt, int maxNumOfPixels, float compatRound) {
        if (workOpt == null) {
            workOpt = new BitmapFactory.Options();
        }
        // The caller's options are left with inJustDecodeBounds set to true; this pass only fills
        // outWidth and outHeight without allocating pixels.
        workOpt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, workOpt);
        // A fresh Options object keeps the bounds-only flag and any caller settings out of the
        // real decode, which returns null if the file cannot be decoded.
        BitmapFactory.Options realOpt = new BitmapFactory.Options();
        realOpt.inSampleSize = computeSampleSize(workOpt, compatRound, maxNumOfPixels);
        realOpt.outWidth = workOpt.outWidth;
        realOpt.outHeight = workOpt.outHeight;
        realOpt.inJustDecodeBounds = false;
        Bitmap decodedBitmap = BitmapFactory.decodeFile(filePath, realOpt);
        return decodedBitmap;
    }

    public synchronized static String saveBitmap(String bitmapName, Bitmap btp, String fileName) {
        return saveBitmapToFile(bitmapName, btp, STRINGS[6], fileName);
    }

    private synchronized static String saveBitmapToFile(String path, Bitmap btp, String directoryName, String fileName) {
        String tempPath = null;
        if (btp != null) {
            File file = null;
            FileOutputStream fos = null;

            try {
                // Plain concatenation adds no separator, so directoryName and fileName must carry
                // their own.
                file = new File(path + "" + directoryName);
                if (!file.exists()) {
                    file.mkdirs();
                }

                file = new File(file.getAbsoluteFile() + "" + fileName);
                file.createNewFile();
                fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value 80 has no effect; the path is recorded
                // only after flush succeeds, so it stays null on any failure or a null bitmap.
                btp.compress(Bitmap.CompressFormat.PNG, 80, fos);
                fos.flush();
                tempPath = file.getAbsolutePath();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        return tempPath;
    }

    public static String decodeAndSaveBitmap(String picPath, BitmapFactory.Options workOpt, float round, String fileName, String path) {
        String retPath = null;
        int size = 150;
        Bitmap bitmap = decodeSampledBitmap(picPath, workOpt, size, round);
        if (bitmap != null) {
            retPath = saveBitmapToDataDir(path, bitmap, fileName);
            // The value 150 passed above is the edge-length base that computeSampleSize multiplies
            // by round; once the bitmap is written it is recycled, so only the saved path outlives
            // this call.
            bitmap.recycle();
        }

        return retPath;
    }

    public synchronized static String saveBitmapToCache(String bitmapName, Bitmap btp, String fileName) {
        return saveBitmapToFile(bitmapName, btp, STRINGS[8], fileName);
    }

    private synchronized static String saveBitmapToDataDir(String bitmapName, Bitmap btp, String fileName) {
        return saveBitmapToFile(bitmapName, btp, STRINGS[7], fileName);
    }
}
