/*
 * The lookups resolve resources by name at run time in the calling app's package. getIdentifier
 * gives 0 for an unknown name, and getResourceByString then throws Resources.NotFoundException.
 * isFastClick keeps one timestamp shared by every caller.
 */
package com.bradaria.sdkplay.utils;

import android.content.Context;
import android.os.SystemClock;

/**
 * Resource lookups by name, and the guard against double taps.
 */
public class CommonUtils {
    private static final long FAST_CLICK_MILLIS = 500;
    /**
     * Starts at -500 so the first tap is never fast: at elapsedRealtime 1000, 1000 - (-500) =
     * 1500, which is not below 500.
     */
    private static long lastClickTime = -FAST_CLICK_MILLIS;

    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResourceById(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getResourceByLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static String getResourceByString(Context context, String name) {
        return context.getString(getIdentifier(context, name, "string"));
    }

    /** True for a tap that comes within 500 ms of the one before. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_MILLIS;
        // Updated on every call, fast or not, so steady taps keep counting as fast: at 1000, 1400
        // and 1800 ms the last two return true.
        lastClickTime = now;
        return fast;
    }
}
