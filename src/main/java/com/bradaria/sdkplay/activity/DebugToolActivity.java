/*
 * Two number fields and their set buttons write into PreferencesStorageUtil, which
 * AntiAddictionServiceNew reads as online minutes and PayService as the fen amount. Nothing in
 * progress changes; the next check or payment reads the stored value.
 */
package com.bradaria.sdkplay.activity;

import android.os.Bundle;
import android.view.View;

import com.bradaria.sdkplay.R;
import com.bradaria.sdkplay.databinding.BradariaDebugActBinding;
import com.bradaria.sdkplay.utils.PreferencesStorageUtil;
import com.bradaria.sdkplay.utils.UiUtil;

/**
 * Sets the online time (minutes) the real-name check compares, and the amount (fen) pay charges.
 */
public class DebugToolActivity extends BaseActivity {
    private BradariaDebugActBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BradariaDebugActBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void clickHandler(View v) {
        if (v.getId() == R.id.close) {
            finish();
            return;
        }
        // Any button other than close and the online-time one is taken as the pay-amount button.
        boolean onlineTime = v.getId() == R.id.btn_set_online_time;
        int value;
        try {
            // The text is trimmed first; empty, decimal or too-large input lands in the catch, and
            // nothing is stored. Negative numbers parse, and PayService ignores an amount of 0 or
            // below, falling back to the price.
            value = Integer.parseInt((onlineTime ? binding.etOnlineTime : binding.etPayFen).getText().toString().trim());
        } catch (NumberFormatException e) {
            UiUtil.showToast(this, getString(R.string.bradaria_debug_invalid));
            return;
        }
        if (onlineTime) {
            PreferencesStorageUtil.setOnlineTime(this, value);
        } else {
            PreferencesStorageUtil.setPayFen(this, value);
        }
        UiUtil.showToast(this, getString(R.string.bradaria_debug_set));
    }
}
