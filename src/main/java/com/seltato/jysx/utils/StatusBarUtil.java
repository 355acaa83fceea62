/*
 * Makes an activity draw its page under a transparent status bar. Before Lollipop it can only set
 * the translucent flag; from Lollipop on it clears that flag, turns on bar-background drawing and
 * the layout flags, and sets the bar color. setEngrossedAndBreak does the same and then has the
 * content view's first child pad itself below the bar, so it needs setContentView to have run
 * first.
 */
package com.seltato.jysx.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Transparent status bar over the window.
 */
public class StatusBarUtil {

    /**
     * The page draws under a transparent status bar.
     */
    public static void setEngrossed(Activity activity) {
        // setStatusBarColor does not exist below API 21, so older systems get only the translucent
        // flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag would keep a system scrim under the bar and override the color set
        // below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window paints the bar with setStatusBarColor only while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Lays the content out from the top of the screen, under the bar, and keeps the insets
        // steady when bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * A transparent status bar, with the page's content kept below it.
     */
    public static void setEngrossedAndBreak(Activity activity) {
        // Without a content view or a child, only the transparent bar is applied.
        setEngrossed(activity);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(true);
        }
    }
}
