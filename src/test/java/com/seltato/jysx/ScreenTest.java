package com.seltato.jysx;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltato.jysx.data.DataSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that open the app's screens: one backend stand-in for the run, each test
 * starting logged out, and every screen it opened destroyed after it, since a screen stays on the
 * app's event buses until then.
 */
public abstract class ScreenTest {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void loggedOut() {
        DataSharedPreferences.clearLoginInfo();
    }

    @After
    public void destroyScreens() {
        Collections.reverse(screens);
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
    }

    /** Opens a screen as Android would and keeps it to destroy after the test. */
    protected <A extends Activity> A start(Class<A> screen, Intent intent) {
        return keep(Robolectric.buildActivity(screen, intent).setup()).get();
    }

    protected <A extends Activity> ActivityController<A> keep(ActivityController<A> screen) {
        screens.add(screen);
        return screen;
    }

    /** Lets the answers still on their way in land, for half a second. */
    protected static void settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps a view and lets the main looper run what the tap posted. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** The row at position of a list, laid out on a screen tall enough for every row. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
