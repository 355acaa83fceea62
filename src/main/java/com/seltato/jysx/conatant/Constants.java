package com.seltato.jysx.conatant;

import android.os.Environment;

/** Folders the app writes to. Each is one level under external storage, so one mkdir makes it. */
public class Constants {

    /** Voice recordings (RecordingService). */
    public static final String CACHE_PATH = Environment.getExternalStorageDirectory() + "/jysxcache";

    /** The picture saved for sharing to WeChat (HomeInformationFragment). */
    public static final String WEI_XIN_SAVE_PATH = Environment.getExternalStorageDirectory() + "/jysxweixin";
}
