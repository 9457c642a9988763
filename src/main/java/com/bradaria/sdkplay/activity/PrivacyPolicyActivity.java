/*
 * Loads the bundled HTML into the WebView and finishes on the close button. It extends Activity
 * rather than BaseActivity, so ActivityManagerImpl never tracks it, and closing all SDK screens
 * leaves it alone.
 */
package com.bradaria.sdkplay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bradaria.sdkplay.databinding.ActivityPrivacyPolicyBinding;

/**
 * Shows the privacy policy page that ships as an asset.
 */
public class PrivacyPolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPrivacyPolicyBinding binding = ActivityPrivacyPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.wvSyxy.loadUrl("file:///android_asset/bradaria_privacy_policy.html");
        binding.closeBtn.setOnClickListener(v -> finish());
    }
}
