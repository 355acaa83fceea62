package com.leo.afbaselibrary.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the image picker. The result comes back as RESULT_OK with the absolute paths of the
 * chosen images under EXTRA_RESULT ("select_result").
 */
public class MultiImageSelector {

    public static final String EXTRA_RESULT = "select_result";

    private int maxCount = 9;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector count(int max) {
        maxCount = max;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
