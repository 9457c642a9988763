/*
 * Implemented by SdkActivityManagerProxy; LoginService closes screens only through it.
 */
package com.bradaria.sdkplay.activity;

/**
 * Closes the SDK's screens for the services.
 */
public interface SdkActivityManager {
    void finishActivity(Class<?> cls);

    void finishAllActivity();
}
