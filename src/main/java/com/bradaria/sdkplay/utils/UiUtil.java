/*
 * Toast helpers: every toast goes through the application context, and a backend refusal code
 * becomes text from a string resource when one exists for it.
 */
package com.bradaria.sdkplay.utils;

import android.content.Context;
import android.widget.Toast;

import com.bradaria.newsdkplay.app.SDKServicesManager;

public class UiUtil {
    /** Shows a toast through the game's activity that init was given. */
    public static void showToast(String message) {
        showToast(SDKServicesManager.getInstance().initService().getActivity(), message);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** Tells the user what a backend refusal code means (string bradaria_code_CODE), else shows the code. */
    public static void showToUser(Context context, String code) {
        // Example: code "1002" looks up string bradaria_code_1002. An id of 0 is taken as no such
        // resource, and the raw code is shown instead.
        int id = CommonUtils.getIdentifier(context, "bradaria_code_" + code, "string");
        showToast(context, id == 0 ? code : context.getString(id));
    }
}
