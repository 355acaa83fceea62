/*
 * Shows one PopupWindow over an activity and dims the activity window while it is up.
 * show(activity, anchor, view) or showNoTransparency creates the popup and records the activity
 * and anchor, which hide, noShow and show() reuse, so one of them must run first. Every dismissal
 * goes through a listener that restores the window alpha to 1, and isShow tracks the visible state
 * as these methods set it.
 */
package com.seltato.jysx.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopWindowUtil {
    private PopupWindow popupWindow;
    public boolean isShow = false;
    private View currean_view;
    private int type;
    Activity activity;

    public PopWindowUtil() {

        type = 0;

    }

    /**
     * @param type 非0时从底部弹出，透明度更低
     */
    public PopWindowUtil(int type) {

        this.type = type;

    }

    public void show(Activity activity, View currean_view, View view) {
        this.activity = activity;
        isShow = true;
        this.currean_view = currean_view;
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        double popup_w = 0.8 * screenWidth;
        double popup_h = 0.7* screenHeight;
        int wid = (int) popup_w;
        int hig = (int) popup_h;
        if (type != 0) {
            wid = ViewGroup.LayoutParams.MATCH_PARENT;
            hig = ViewGroup.LayoutParams.MATCH_PARENT;

        }
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);//设置点击popuwindow外屏幕其它地方消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应返回键必须的语句。
        // With type 0 the popup drops down below currean_view and the window dims to 0.3; any
        // other type places it at the bottom of the window with a y offset of -100 and a darker
        // 0.2.
        float a = 0.3f;
        if (type != 0) {
            a = 0.2f;
            popupWindow.showAtLocation(currean_view, Gravity.BOTTOM, 0, -100);
        } else {
            popupWindow.showAsDropDown(currean_view, 0, 0, Gravity.CENTER);
        }
        BackgroudAlpha(activity, a);//设置屏幕透明度
        popupWindow.setOnDismissListener(new popupwindowdismisslistener(activity));

    }
    public void showNoTransparency(Activity activity, View currean_view, View view, int x, int y) {
        this.activity=activity;
        isShow = true;
        this.currean_view = currean_view;
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);//设置点击popuwindow外屏幕其它地方消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应返回键必须的语句。
        popupWindow.showAsDropDown(currean_view,x,y,Gravity.BOTTOM);
        // An alpha of 1 leaves the activity fully opaque, so this variant does not dim.
        BackgroudAlpha(activity, 1);//设置屏幕透明度
        popupWindow.setOnDismissListener(new popupwindowdismisslistener(activity));

    }

    public void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // isShow changes only when a showing popup is actually dismissed.
            isShow = false;
        }

    }

    /**
     * Leaves the popup up and dims the window again to 0.3; it does nothing if no popup is
     * showing.
     */
    public void noShow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            isShow = true;
            BackgroudAlpha(activity, 0.3f);
        }
    }

    /**
     * Shows the last popup again, centred over the stored anchor's window and offset by 40 px, but
     * only if it is not already showing; the dim is not reapplied here.
     */
    public void show() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            isShow = true;
            popupWindow.showAtLocation(currean_view, Gravity.CENTER, 0, 40);
        }

    }

    /**
     * 设置屏幕透明度
     */
    private void BackgroudAlpha(Activity activity, float in) {
        // Window alpha applies to the whole activity window; for example, 0.3 draws it at 30%
        // opacity.
        WindowManager.LayoutParams l = activity.getWindow().getAttributes();
        // 0.0-1.0
        l.alpha = in;
        activity.getWindow().setAttributes(l);
    }

    /**
     * popwindow消失监听方法
     *
     */
    class popupwindowdismisslistener implements PopupWindow.OnDismissListener {
        Activity activity;

        public popupwindowdismisslistener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            BackgroudAlpha(activity, 1f);
        }
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
