package com.seltato.jysx;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltato.jysx.uis.activitys.login.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start example, not a test: it does the host's part and no more. It starts the
 * backend stand-in on a free loopback port, points the app at it, starts StartActivity as Android
 * would (the Application first), follows the screens the app opens and prints what each shows.
 * With -Dmobile=1xxxxxxxxxx it first logs that phone in with the code the stand-in printed.
 * Run: mvn -B -ntp -q test -Dtest=StartApp [-Dmobile=13900000000]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        TestBackend.start();
        String mobile = System.getProperty("mobile");
        if (mobile != null && !mobile.isEmpty()) {
            TestBackend.login(mobile);
        }
        Intent top = new Intent(Intent.ACTION_MAIN).setClassName("com.seltato.jysx", StartActivity.class.getName());
        for (int screens = 0; top != null && screens < 5; screens++) {
            Activity activity;
            try {
                activity = Robolectric.buildActivity(
                        Class.forName(top.getComponent().getClassName()).asSubclass(Activity.class), top).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            settle();
            System.out.println("== " + activity.getClass().getSimpleName()
                    + (activity.isFinishing() ? " (finished)" : ""));
            if (!activity.isFinishing()) {
                print(activity.getWindow().getDecorView(), "  ");
            }
            // A screen that finished handed over to the screen it opened last, which is on top.
            top = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
    }

    /** Lets the screen's first requests come back from the backend and reach the views. */
    private static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String name = view.getId() != View.NO_ID && view.getId() > 0x7f000000
                ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println(indent + "[input " + name + "] " + edit.getText() + (edit.getText().length() == 0 ? "(" + edit.getHint() + ")" : ""));
        } else if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            System.out.println(indent + "[" + (button.isChecked() ? "x" : " ") + "] " + button.getText());
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                System.out.println(indent + (view.hasOnClickListeners() ? "[button] " : "") + text);
            }
        } else if (view instanceof ImageView && view.hasOnClickListeners()) {
            System.out.println(indent + "[image button " + name + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
