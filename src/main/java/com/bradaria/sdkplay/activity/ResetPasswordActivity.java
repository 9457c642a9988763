/*
 * Lets a user reset a password with a phone number, a verification code and a new password.
 * Tapping the code text checks the number, saves it in preferences and calls
 * ApiRequest.getVerifyCode. On success a 60-second CountDownTimer passes each remaining time to a
 * main-looper Handler, which writes the seconds into that same text. mGetVerifyCodeReady blocks
 * repeat requests until the timer ends or the request fails. The reset button runs isLoginAllow,
 * needs loginService.isClickVer to be set and needs the typed number to equal the saved one before
 * it calls loginService.changePassword. Back and close both clear the saved number.
 */
package com.bradaria.sdkplay.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaria.newsdkplay.app.ExceptionHandler;
import com.bradaria.newsdkplay.app.SDKServicesManager;
import com.bradaria.newsdkplay.services.InitService;
import com.bradaria.newsdkplay.services.LoginService;
import com.bradaria.sdkplay.net.ApiRequest;
import com.bradaria.sdkplay.net.Callback;
import com.bradaria.sdkplay.utils.CommonUtils;
import com.bradaria.sdkplay.utils.PreferencesStorageUtil;
import com.bradaria.sdkplay.utils.UiUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity {
    /**验证码倒计时消息类型*/
    private static int TIMER_VERIFICATION_CODE = 1001;
    /**主线程中更新倒计时显示*/
    private Handler mHandle = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only countdown messages are handled, and arg1 holds milliseconds, so integer
            // division shows 59000 as "59" and 58999 as "58".
            if (msg.what == TIMER_VERIFICATION_CODE){
                String time = (msg.arg1/1000)+"";
                mVerifyCodeTv.setText(time);
            }
        }
    };
    /**
     * Fetched from SDKServicesManager in onCreate; they stay null until onCreate runs.
     */
    private LoginService loginService;
    private InitService initService;
    private ExceptionHandler exceptionHandler;
    /**
     * Every id and string lookup in this class goes through this context, which onCreate sets to
     * initService.getActivity().
     */
    private Context mContext = null;
    /**重置密码按钮*/
    private Button mPhoneResetBtn;
    /**账号*/
    private EditText mPhoneNumberEt;
    /**验证码*/
    private EditText mVerifyCodeEt;
    /**密码*/
    private EditText mPasEt;

    /**
     * This one view both starts a code request when tapped and displays the countdown, then the
     * get-code text again.
     */
    private TextView mVerifyCodeTv;
    /**是否可以再次获取验证码*/
    private boolean mGetVerifyCodeReady = true;
    /**验证码计时器*/
    private CountDownTimer verifyCodeTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            // The remaining time goes through mHandle, so its main looper applies the text change.
            Message message = new Message();
            message.what = TIMER_VERIFICATION_CODE;
            // millisUntilFinished never exceeds the 60000 the timer was built with, so the int
            // cast loses nothing.
            message.arg1 = (int) millisUntilFinished; // 每秒发送一次剩余时间
            mHandle.sendMessage(message);
        }

        @Override
        public void onFinish() {
            // 计时结束，恢复为可获取验证码状态
            mVerifyCodeTv.setText(CommonUtils.getResourceByString(mContext,"bradaria_get_verify_code"));
            mGetVerifyCodeReady = true;

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initView, or the findViewById calls find nothing.
        setContentView(CommonUtils.getResourceByLayout(getApplicationContext(),"bradaria_reset_act"));
        // Services are fetched first because mContext comes from initService, and initView and
        // initListener need mContext for their resource lookups.
        this.initService = SDKServicesManager.getInstance().initService();
        this.loginService = SDKServicesManager.getInstance().loginService();
        this.exceptionHandler = SDKServicesManager.getInstance().exceptionHandler();
        mContext = initService.getActivity();
        initView();
        initListener();
    }

    /**
     * 视图初始化
     */
    private void initView() {
        this.mPhoneResetBtn = this.findViewById(CommonUtils.getResourceById(this.mContext,"btn_phone_reset"));
        this.mPhoneNumberEt = this.findViewById(CommonUtils.getResourceById(this.mContext,"uet_phone_account"));
        this.mVerifyCodeEt = this.findViewById(CommonUtils.getResourceById(this.mContext,"uet_phone_password"));
        // The code field is looked up under uet_phone_password and the new password under
        // uet_phone_password_ensure; changing either id changes which input feeds changePassword.
        this.mPasEt = this.findViewById(CommonUtils.getResourceById(this.mContext,"uet_phone_password_ensure"));
        this.mVerifyCodeTv = this.findViewById(CommonUtils.getResourceById(this.mContext,"tv_verification_code_timer"));
    }

    /**
     * 初始化视图监听器
     */
    private void  initListener(){
         // 发送验证码
        mVerifyCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set on every tap, even when the number is then rejected; the reset
                // button checks only this flag, not whether a code actually arrived.
                loginService.setClickVer(true);

                String phoneNumber = mPhoneNumberEt.getText().toString();
                if(!isChinaPhoneLegal(phoneNumber)){
                    UiUtil.showToast(CommonUtils.getResourceByString(mContext ,"bradaria_prompt_phone_illegal"));
                    return;
                }else {
                    if (phoneNumber.length() == 11 && phoneNumber.startsWith("1")){
                        // A tap while a request is pending or the countdown runs does nothing: the
                        // flag is cleared here and restored only by onFinish, onFailed or
                        // onNetworkDisconnect.
                        if(mGetVerifyCodeReady){
                            mGetVerifyCodeReady = false;
                            // The number is saved before the request so the reset button can later
                            // compare it with what is typed.
                            PreferencesStorageUtil.setPhoneNumber(mContext, phoneNumber);
                            requestVerifyCode(phoneNumber);
                        }
                    }else{
                        UiUtil.showToast(CommonUtils.getResourceByString(mContext, "bradaria_prompt_phone_error"));
                    }

                }
            }
        });
        // 确认重置密码
        mPhoneResetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CommonUtils.isFastClick reports true the tap is ignored.
                if(CommonUtils.isFastClick()){
                    return;
                }else {
                    // isLoginAllow shows its own toast on failure, so no message is needed here.
                    if(isLoginAllow()){
                        if(loginService.isClickVer()){
                            // 执行修改密码
                            String phoneNumberText = ResetPasswordActivity.this.mPhoneNumberEt.getText().toString();
                            if(!isChinaPhoneLegal(phoneNumberText)){
                                UiUtil.showToast(CommonUtils.getResourceByString(mContext ,"bradaria_prompt_phone_illegal"));
                                return;
                            }
                            String registerPhoneNumber = PreferencesStorageUtil.getPhoneNumber(mContext);
                            // The input must equal the number saved when the code was requested.
                            // Editing the number after asking for a code, or leaving through back
                            // or close (which clear the saved value), makes this fail.
                            if(mPhoneNumberEt.getText().toString().equals(registerPhoneNumber)){
                                try{
                                    // Arguments go in the order phone, new password, code; any
                                    // exception goes to exceptionHandler instead of escaping the
                                    // listener.
                                    loginService.changePassword(mPhoneNumberEt.getText().toString(),mPasEt.getText().toString(),mVerifyCodeEt.getText().toString());
                                }
                                catch(Exception e){
                                    exceptionHandler.handle(e);
                                }
                            }else{
                                UiUtil.showToast("当前注册的手机号与获取验证码的手机号不一致");
                                return;
                            }
                        }else {
                            UiUtil.showToast(ResetPasswordActivity.this.mContext,"请先获取验证码");
                        }
                    }

                }
            }
        });
    }

    /**
     * 判断是否合法手机号码
     * @param str 手机号码
     * @return 是否合法
     */
    private boolean isChinaPhoneLegal(String str) {
        // Whole-string match of eleven digits, with 1 first and 3, 4, 5, 7, 8 or 9 second:
        // 13812345678 passes, while 16012345678 and 1381234567 fail.
        String regExp = "^1([3-5]|[7-9])\\d{9}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 获取验证码
     * @param phoneNumber
     */
    private void requestVerifyCode(String phoneNumber) {
        ApiRequest.getVerifyCode(phoneNumber, new Callback<JSONObject>() {
            @Override
            public void onSucc(JSONObject result) {
                // Shows the full count right away. The timer starts only after the server has
                // accepted the request, and not once onDestroy has released the handler.
                ResetPasswordActivity.this.mVerifyCodeTv.setText("60");
                if (mHandle != null){
                    verifyCodeTimer.start();
                }
            }
            @Override
            public void onFailed(String code, String error) {
                // Restoring the flag lets the user tap again right away; the toast shows the code
                // argument, not the error text.
                ResetPasswordActivity.this.mGetVerifyCodeReady = true;
                UiUtil.showToUser(mContext, code);
            }
            @Override
            public void onNetworkDisconnect() {
                ResetPasswordActivity.this.mGetVerifyCodeReady = true;
                UiUtil.showToast(CommonUtils.getResourceByString(mContext, "bradaria_network_unavailable"));
            }
        });
    }

    /**
     * 检查是否可以进行重置密码
     * @return 输入是否有效
     */
    private boolean isLoginAllow() {
        String phoneNumberText;
        String passWordText;
        String verifyCode;
        // Only the phone and code texts are null-checked; if either is null the method returns
        // false with no toast.
        if(mPhoneNumberEt.getText() != null && mVerifyCodeEt.getText() != null){
            // 手机号字符串
            phoneNumberText = mPhoneNumberEt.getText().toString();
            // 密码字符串
            passWordText = mPasEt.getText().toString();
            // 验证码
            verifyCode = mVerifyCodeEt.getText().toString();
            // Checks run in this order and only the first failure is shown, so an empty phone
            // hides a bad password.
            if(phoneNumberText.equals("")){
                UiUtil.showToast(CommonUtils.getResourceByString(mContext,"bradaria_prompt_phone_null"));
                return false;
            }else if(passWordText.equals("")){
                UiUtil.showToast(CommonUtils.getResourceByString(mContext,"bradaria_prompt_password_null"));
                return false;
            }else if(passWordText.length() < 7 || passWordText.length() > 19){
                UiUtil.showToast(CommonUtils.getResourceByString(mContext,"bradaria_prompt_password_error"));
                return false;
            }else if(phoneNumberText.length() != 11){
                UiUtil.showToast(CommonUtils.getResourceByString(mContext,"bradaria_prompt_phone_error"));
                return false;
            }else if(verifyCode.equals("")){
                UiUtil.showToast(CommonUtils.getResourceByString(mContext,"bradaria_prompt_verifycode_null"));
                return false;
            }else {
                return true;
            }
        }else {
            return false;
        }
    }


    /**
     * 销毁时释放 Handler 并取消计时器
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the handler makes onSucc skip starting the timer. Cancelling the timer stops
        // further ticks and the onFinish text change after the activity is gone.
        if (mHandle != null){
            mHandle = null;
        }
        if (verifyCodeTimer != null){
            verifyCodeTimer.cancel();
        }

    }

    @Override
    public void clickHandler(View v) {
        if(CommonUtils.isFastClick()){
            return;
        }else {
            // 回退按钮
            if (v.getId() == CommonUtils.getResourceById(getApplicationContext(), "back")) {// 返回
                // With the saved number cleared, a later reset attempt fails the number comparison
                // until a new code is requested.
                PreferencesStorageUtil.setPhoneNumber(this,"");

                this.finish();
            } else if (v.getId() == CommonUtils.getResourceById(getApplicationContext(), "close")) {// 关闭
                PreferencesStorageUtil.setPhoneNumber(this,"");
                // Close also cancels the login callback when one is set, and finishes every
                // activity, not only this one.
                if(loginService.getLoginCallback() != null){
                    loginService.getLoginCallback().cancel();
                }
                ActivityManagerImpl.finishAllActivity();
            }
        }
    }
}
