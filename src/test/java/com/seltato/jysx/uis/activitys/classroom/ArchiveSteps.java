package com.seltato.jysx.uis.activitys.classroom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does on the archive and children's file screens: type, pick in a picker, open the
 * screen a tap started for a result and come back with what it set.
 */
public final class ArchiveSteps {

    private ArchiveSteps() {
    }

    /** A screen started for a result, with the request code its caller gave. */
    public static final class Opened<A extends Activity> {
        public final A activity;
        final int requestCode;

        Opened(A activity, int requestCode) {
            this.activity = activity;
            this.requestCode = requestCode;
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper runs, as between a user's taps (clicks are debounced until it does). */
    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position of a list, laid out as on a phone screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static int rows(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    /** Turns the wheels of the picker dialog on screen to these values and confirms. */
    public static void pick(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        View confirm = collect(dialog.getWindow().getDecorView(), wheels);
        assertEquals(values.length, wheels.size());
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        tap(confirm);
    }

    private static View collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
            return null;
        }
        if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
            return view;
        }
        View confirm = null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = collect(((ViewGroup) view).getChildAt(i), wheels);
                confirm = confirm == null ? found : confirm;
            }
        }
        return confirm;
    }

    /** Opens the screen the caller just started for a result, with the caller's intent. */
    public static <A extends Activity> Opened<A> open(Activity caller, Class<A> screen) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return new Opened<>(Robolectric.buildActivity(screen, started.intent).setup().get(), started.requestCode);
    }

    /** Hands the result the opened screen set back to its caller. */
    public static void back(Activity caller, Opened<?> opened) {
        ShadowActivity screen = shadowOf(opened.activity);
        shadowOf(caller).callOnActivityResult(opened.requestCode, screen.getResultCode(), screen.getResultIntent());
    }
}
