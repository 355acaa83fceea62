/*
 * Guesses the phone's ROM. It reads system properties through reflection, checking the SYS_EMUI
 * keys first and then the SYS_MIUI keys, and then looks at the build display string. It returns
 * one of three tags, or an empty string when nothing matches.
 */
package com.seltato.jysx.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * The vendor ROM the phone runs.
 */
public class SystemUtil {

    public static final String SYS_EMUI = "sys_emui";
    public static final String SYS_MIUI = "sys_miui";
    public static final String SYS_FLYME = "sys_flyme";

    /**
     * "sys_emui", "sys_miui" or "sys_flyme" by the ROM's own system properties, else "".
     */
    public static String getSystem() {
        // The order of checks decides ties: a device that sets both property families is reported
        // as SYS_EMUI.
        if (!TextUtils.isEmpty(prop("ro.build.version.emui")) || !TextUtils.isEmpty(prop("ro.build.hw_emui_api_level"))) {
            return SYS_EMUI;
        }
        if (!TextUtils.isEmpty(prop("ro.miui.ui.version.name")) || !TextUtils.isEmpty(prop("ro.miui.ui.version.code"))) {
            return SYS_MIUI;
        }
        // Flyme is matched by display name alone, as a lowercase substring.
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return SYS_FLYME;
        }
        return "";
    }

    /**
     * SystemProperties is a hidden platform class, reached by reflection; any failure, such as the
     * class being absent off-device, comes back as "", so getSystem treats it as an unset
     * property.
     */
    private static String prop(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
