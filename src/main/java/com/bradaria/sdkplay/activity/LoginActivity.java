/*
 * Inflates the login layout, shows the app's version, and turns each android:onClick tap into a
 * LoginService call, holding no state of its own. Results never come back here: LoginService
 * reports to the game and closes this screen through the activity manager.
 */
package com.bradaria.sdkplay.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.bradaria.newsdkplay.app.SDKServicesManager;
import com.bradaria.newsdkplay.services.LoginService;
import com.bradaria.sdkplay.R;
import com.bradaria.sdkplay.databinding.BradariaLoginActBinding;
import com.bradaria.sdkplay.utils.UiUtil;

/**
 * The login screen that LoginService.loginWithUI opens.
 */
public class LoginActivity extends BaseActivity {
    private BradariaLoginActBinding binding;
    private LoginService loginService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BradariaLoginActBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        loginService = SDKServicesManager.getInstance().loginService();
        try {
            binding.versionName.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Leaves the version blank rather than failing.
            binding.versionName.setText("");
        }
    }

    @Override
    public void clickHandler(View v) {
        int id = v.getId();
        // Read on every tap, though only login and register use them.
        String account = binding.loginName.getText().toString();
        String password = binding.loginPassword.getText().toString();
        // Closing, the forgotten password and the policy page work without the privacy checkbox;
        // every branch after the checkbox test needs it ticked.
        if (id == R.id.close) {
            loginService.cancelLogin();
        } else if (id == R.id.forgetPassword) {
            startActivity(new Intent(this, ResetPasswordActivity.class));
        } else if (id == R.id.privacy_policy_agreement) {
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
        } else if (!binding.privacyPolicyAgreementCheckbox.isChecked()) {
            UiUtil.showToast(this, getString(R.string.bradaria_prompt_privacy));
        } else if (id == R.id.btn_wechat_login) {
            loginService.wechatAuth(this);
        } else if (id == R.id.tourist_login) {
            loginService.guestLogin();
        } else if (account.isEmpty() || password.isEmpty()) {
            // Only account login and registration reach this test, since WeChat and guest are
            // handled above; an account of spaces is not empty and passes.
            UiUtil.showToast(this, getString(R.string.bradaria_prompt_account_null));
        } else if (id == R.id.login) {
            loginService.login(account, password);
        } else if (id == R.id.fast_register) {
            // Any other view id with both fields filled does nothing.
            loginService.register(account, password);
        }
    }
}
