package com.seltato.jysx.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * A tap outside the focused input hides the keyboard.
 */
public class InternalUtil {

    /**
     * True when focused is an EditText and the touch lies outside its bounds on screen.
     */
    public static boolean isShouldHideKeyboard(View focused, MotionEvent event) {
        if (!(focused instanceof EditText)) {
            return false;
        }
        int[] l = {0, 0};
        focused.getLocationInWindow(l);
        int left = l[0];
        int top = l[1];
        int bottom = top + focused.getHeight();
        int right = left + focused.getWidth();
        return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
    }

    public static void hideKeyboard(Context context, IBinder token) {
        if (token == null) {
            return;
        }
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
