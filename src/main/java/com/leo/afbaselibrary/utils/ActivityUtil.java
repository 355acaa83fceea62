/*
 * Callers add and remove activities themselves; the list is static, so it lives as long as the
 * process.
 */
package com.leo.afbaselibrary.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the live activities of the app in start order; the last one is the current one. */
public class ActivityUtil {

    private static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        // Removing first keeps each activity in the list once and moves a re-added one to the end,
        // which makes it current.
        activities.remove(activity);
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static Activity getCurActivity() {
        return getCurrentActivity();
    }

    public static void finishAll() {
        // Iterates a copy, so removals during the loop cannot disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
