/*
 * Builds storage paths under a caller-given root and does the file work around them: saving a
 * bitmap as PNG, copying, reading a whole file into memory and deleting a directory tree. The path
 * builders and deleteFile all go through joinPath, which inserts a fixed segment after the root
 * and skips empty parts. getDataRoot and getCacheRoot instead append suffixes fixed when the class
 * loads. Log text and path segments come from STRINGS, decoded once in the static initializer.
 */
package cn.zensaro.util.storage;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import cn.zensaro.common.log.Logger2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 【保存bitmap，读取文件】
 */
public final class FileUtils {

    private static final String[] STRINGS;
    private static final String dataSuffix;
    private static final String cacheSuffix;
    /**
     * The field is public and non-final, so any caller can repoint it; it is read once from
     * Environment when the class loads.
     */
    public static String storageRoot;

    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", ""};
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i]);
        }
        // Both suffixes start with a separator, so getDataRoot and getCacheRoot can append them
        // straight to a root path that has no trailing slash.
        dataSuffix = File.separator + STRINGS[5] + File.separator + decode("");
        cacheSuffix = File.separator + STRINGS[5] + File.separator + decode("");
        storageRoot = Environment.getExternalStorageDirectory() + "";
    }

    public FileUtils() {
    }

    // Strings are stored XOR-obfuscated and decoded once when the class loads.
    private static String decode(String encoded) {
        // This uses the same repeating five-key XOR by index as BitmapUtils, but with its own
        // keys, and then interns the result.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 12;
                    break;
                case 2:
                    key = 63;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 27;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    public static File saveBitmapToPath(Bitmap bitmap, String fileName) {
        BufferedOutputStream bos = null;
        // A null bitmap or name returns null; otherwise the File is returned even when the write
        // failed and the error was only logged.
        if (bitmap != null && fileName != null) {
            File file = new File(fileName);

            try {
                if (!file.exists()) {
                    // Only the parent directories are made; FileOutputStream then creates or
                    // truncates the file itself.
                    file.getParentFile().mkdirs();
                }

                bos = new BufferedOutputStream(new FileOutputStream(file));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            } catch (IOException e) {
                Logger2.error(STRINGS[1], STRINGS[0], e);
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        Logger2.debug(STRINGS[1], e.getMessage(), e);
                    }
                }

            }

            return file;
        } else {
            return null;
        }
    }

    /**
     * Makes the directory chain for path, not the file, so the returned File for name may not
     * exist yet.
     */
    public static File getOrCreateFile(String path, String name) {
        File tempFile = new File(path);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }

        tempFile = new File(path, name);
        return tempFile;
    }

    private static String joinPath(String path, String... paths) {
        // Every built path gets the fixed segment at index 10 right after the root, and null or
        // empty parts are skipped; for example, joinPath("/r", "u", "", "p") gives /r, the fixed
        // segment, then u and p, joined with separators.
        String ret = path + File.separator + STRINGS[10];

        for (String part : paths) {
            if (!TextUtils.isEmpty(part)) {
                ret = ret + File.separator + part;
            }
        }

        return ret;
    }

    private static void deleteRecursively(File fileOrDirectory) {
        // Children are deleted first because a directory must be empty before File.delete can
        // remove it; a failed delete is logged, not thrown.
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();

            for (File child : children) {
                deleteRecursively(child);
            }
        }

        if (!fileOrDirectory.delete()) {
            Logger2.debug(STRINGS[1], STRINGS[4] + fileOrDirectory);
        }

    }

    public static void copyFile(File src, File target) throws IOException {
        Logger2.debug(STRINGS[1], STRINGS[8] + src + STRINGS[9] + target);
        InputStream input = null;
        OutputStream output = null;
        if (!target.exists()) {
            target.getParentFile().mkdirs();
        }

        try {
            input = new FileInputStream(src);
            output = new FileOutputStream(target);
            // Copies in 1 KB chunks until read signals the end of the stream; returning from
            // inside the loop still runs the finally block, and I/O errors propagate to the
            // caller.
            byte[] buffer = new byte[1024];

            while (true) {
                int length = input.read(buffer);
                if (length <= 0) {
                    return;
                }

                output.write(buffer, 0, length);
            }
        } finally {
            if (input != null) {
                input.close();
            }

            if (output != null) {
                output.close();
            }

        }
    }

    public static void deleteFile(String path, String userName, String publish, String packageName, String type) {
        String delfile = "";
        // Targets root, then the fixed segment, userName, type, and publish+packageName, with
        // publish and packageName fused into one segment that has no separator between them.
        if (!TextUtils.isEmpty(packageName) && publish != null) {
            delfile = joinPath(path, userName, type, publish + "" + packageName);
        }

        File oldFile = new File(delfile);
        deleteRecursively(oldFile);
    }

    public static byte[] readFileBytes(String filePath) {
        byte[] ret = null;

        try {
            File file = new File(filePath);
            FileInputStream iStream = new FileInputStream(file);
            ByteArrayOutputStream oStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            // The whole file is buffered in memory; the result is null if the file is missing or a
            // read fails, since both exceptions are only printed.
            while (true) {
                int bytesRead = iStream.read(buffer);
                if (bytesRead == -1) {
                    iStream.close();
                    oStream.close();
                    // toByteArray still works after close because closing a ByteArrayOutputStream
                    // has no effect.
                    ret = oStream.toByteArray();
                    break;
                }

                oStream.write(buffer, 0, bytesRead);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static String getCacheRoot(String path) {
        return path + cacheSuffix;
    }

    public static String getCacheFile(String path, String fileName) {
        return getCacheRoot(path) + File.separator + fileName;
    }

    /**
     * All four builders share one shape and return an empty string when packageName is empty or
     * publish is null; they differ only in their trailing segments, which are STRINGS indices 5
     * and 7 here, 5 and 6 for data, 3 for temp and 2 for log.
     */
    public static String buildCacheFilePath(String path, String userName, String publish, String packageName,
                                            String photoDir) {
        String path2 = "";
        if (!TextUtils.isEmpty(packageName) && publish != null) {
            path2 = joinPath(path, userName, photoDir, publish + "" + packageName, STRINGS[5], STRINGS[7]);
        }

        return path2;
    }

    public static String getDataRoot(String path) {
        return path + dataSuffix;
    }

    public static String getDataFile(String path, String fileName) {
        return getDataRoot(path) + File.separator + fileName;
    }

    public static String buildDataFilePath(String path, String userName, String publish, String packageName, String photoDir) {
        String path2 = "";
        if (!TextUtils.isEmpty(packageName) && publish != null) {
            path2 = joinPath(path, userName, photoDir, publish + "" + packageName, STRINGS[5], STRINGS[6]);
        }

        return path2;
    }

    public static String buildTempFilePath(String path, String userName, String publish, String packageName, String photoDir) {
        String path2 = "";
        if (!TextUtils.isEmpty(packageName) && publish != null) {
            path2 = joinPath(path, new String[]{userName, photoDir, publish + "" + packageName, STRINGS[3]});
        }

        return path2;
    }

    public static String buildLogFilePath(String path, String userName, String publish, String packageName, String photoDir) {
        String path2 = "";
        if (!TextUtils.isEmpty(packageName) && publish != null) {
            path2 = joinPath(path, new String[]{userName, photoDir, publish + "" + packageName, STRINGS[2]});
        }

        return path2;
    }
}
