package com.leo.afbaselibrary.multi_image_selector.utils;

import android.app.Activity;

import com.leo.afbaselibrary.multi_image_selector.MultiImageSelector;

/**
 * Image picking for the screens: the result is RESULT_OK with the paths under "select_result".
 */
public class PictureSelectorUtil {

    /** One image. */
    public static void showPictureSelector(Activity activity, int requestCode) {
        MultiImageSelector.create().count(1).start(activity, requestCode);
    }

    /** Up to maxCount images, as they are. */
    public static void showPictureSelectorNoCrop(Activity activity, int requestCode, int maxCount) {
        MultiImageSelector.create().count(maxCount).start(activity, requestCode);
    }
}
