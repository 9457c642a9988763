/*
 * Registers after super.onCreate and unregisters after super.onDestroy, so a screen counts as open
 * for its created lifetime. clickHandler must stay public and take a View, since android:onClick
 * finds it by that signature.
 */
package com.bradaria.sdkplay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the SDK's screens: each is tracked while it lives, so that the SDK can close them all,
 * and its layout's buttons call clickHandler through android:onClick.
 */
public abstract class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagerImpl.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManagerImpl.removeActivity(this);
    }

    public abstract void clickHandler(View v);
}
