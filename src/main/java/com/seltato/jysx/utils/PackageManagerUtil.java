/*
 * Checks whether either of two map apps is installed by looking up its package name.
 */
package com.seltato.jysx.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Which map apps are installed, for the navigation choice.
 */
public class PackageManagerUtil {

    public static boolean haveGaodeMap(Context context) {
        return isInstalled(context, "com.autonavi.minimap");
    }

    public static boolean haveBaiduMap(Context context) {
        return isInstalled(context, "com.baidu.BaiduMap");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Lookup with no flags; NameNotFoundException means the package is absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
