/*
 * A static list that BaseActivity's lifecycle fills and empties and that SdkActivityManagerProxy
 * reads. Both finish methods loop over a copy, so the list may change while screens finish.
 * finishActivity matches the exact class, so subclasses stay open. finishAllActivity also empties
 * the list at once, and the later onDestroy removals find nothing.
 */
package com.bradaria.sdkplay.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK screens that are open.
 */
public class ActivityManagerImpl {
    private static final List<Activity> activities = new ArrayList<>();

    static void addActivity(Activity activity) {
        activities.add(activity);
    }

    static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
