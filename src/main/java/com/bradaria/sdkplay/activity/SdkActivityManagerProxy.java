/*
 * An instance wrapper over ActivityManagerImpl's static methods, so that LoginService can take the
 * interface; it keeps no state and forwards each call unchanged.
 */
package com.bradaria.sdkplay.activity;

import com.bradaria.newsdkplay.services.LocalStorageService;

/**
 * Hands the services' calls on to ActivityManagerImpl.
 */
public class SdkActivityManagerProxy implements SdkActivityManager {
    public SdkActivityManagerProxy(LocalStorageService localStorageService) {
    }

    @Override
    public void finishActivity(Class<?> cls) {
        ActivityManagerImpl.finishActivity(cls);
    }

    @Override
    public void finishAllActivity() {
        ActivityManagerImpl.finishAllActivity();
    }
}
