/*
 * Keeps three values in one SharedPreferences file, opened again by every accessor. The setters
 * use apply, so a get right after a set already sees the new value while the disk write runs in
 * the background.
 */
package com.bradaria.sdkplay.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the SDK keeps on the device: the phone number a reset code went to, and the debug tool's
 * online time (minutes) and pay amount (fen).
 */
public class PreferencesStorageUtil {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("bradaria_sdk", Context.MODE_PRIVATE);
    }

    public static void setPhoneNumber(Context context, String phoneNumber) {
        preferences(context).edit().putString("phone_number", phoneNumber).apply();
    }

    public static String getPhoneNumber(Context context) {
        // An unset number reads as the empty string, never null.
        return preferences(context).getString("phone_number", "");
    }

    public static void setOnlineTime(Context context, int minutes) {
        preferences(context).edit().putInt("online_time", minutes).apply();
    }

    public static int getOnlineTime(Context context) {
        // Unset online time and pay amount both read as 0, which a caller can't tell apart from a
        // stored 0.
        return preferences(context).getInt("online_time", 0);
    }

    public static void setPayFen(Context context, int fen) {
        preferences(context).edit().putInt("pay_fen", fen).apply();
    }

    public static int getPayFen(Context context) {
        return preferences(context).getInt("pay_fen", 0);
    }
}
