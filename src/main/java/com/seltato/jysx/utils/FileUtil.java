package com.seltato.jysx.utils;

import android.os.Environment;

import java.io.File;

/**
 * Fixed paths of the last photo and the last recorded clip taken for the chat.
 */
public class FileUtil {

    private static String dir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "aacustomVideo");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getjpename() {
        return dir() + File.separator + "photo.jpg";
    }

    public static String getMediaOutputPath() {
        return dir() + File.separator + "video.mp4";
    }
}
