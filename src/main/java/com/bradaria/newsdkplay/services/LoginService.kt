/*
 * Every backend login path funnels through userRequest. The answer is saved as JSON under the user
 * key, turned into a UserResult for the pending loginCallback with code "0", and then all SDK
 * screens close. loginCallback is set only by loginWithUI, so logins reach the game only after a
 * login screen was opened. Binding, token refresh and password change use their own callbacks or
 * toasts and never touch loginCallback.
 */
package com.bradaria.newsdkplay.services

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences

import com.bradaria.newsdkplay.app.BindGuestCallback
import com.bradaria.newsdkplay.app.ExceptionHandler
import com.bradaria.newsdkplay.app.GetNewTokenCallBack
import com.bradaria.newsdkplay.app.LoginCallback
import com.bradaria.sdkplay.activity.LoginActivity
import com.bradaria.sdkplay.activity.ResetPasswordActivity
import com.bradaria.sdkplay.activity.SdkActivityManager
import com.bradaria.sdkplay.utils.CommonUtils
import com.bradaria.sdkplay.utils.UiUtil
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.json.JSONException
import org.json.JSONObject

import java.util.UUID

/**
 * Accounts: the login screen's logins, WeChat login, switching, binding a guest, new tokens and
 * password reset. The logged-in user is kept in loginServiceState.
 */
class LoginService(
    private val initService: InitService,
    private val loginServiceState: SharedPreferences,
    private val exceptionHandler: ExceptionHandler,
    private val activityManager: SdkActivityManager
) {
    /** The callback of the login screen that is open, or of the WeChat login it asked for. */
    var loginCallback: LoginCallback? = null
        /**
         * Only loginWithUI assigns it; it is not cleared after success or cancel.
         */
        private set

    /** Set once a verification code was asked for on the reset screen. */
    var isClickVer = false

    fun loginWithUI(activity: Activity, callback: LoginCallback) {
        // Set before the screen starts so that LoginActivity's taps, which end in userRequest or
        // cancelLogin, find it.
        loginCallback = callback
        activity.startActivity(Intent(activity, LoginActivity::class.java))
    }

    fun switchAccount(activity: Activity, callback: LoginCallback) {
        // The saved user goes first, so currentUser() is null while the screen is up. The device
        // id stays, so a guest login afterwards sends the same deviceId.
        loginServiceState.edit().remove(USER).apply()
        loginWithUI(activity, callback)
    }

    /**
     * Parses the saved JSON on every call and is null when nobody is saved; a saved value lacking
     * a UserResult field makes from throw.
     */
    fun currentUser(): UserResult? = loginServiceState.getString(USER, null)?.let { UserResult.from(JSONObject(it)) }

    fun login(account: String, password: String) =
        userRequest("/user/login", JSONObject().put("account", account).put("password", password))

    fun register(account: String, password: String) =
        userRequest("/user/register", JSONObject().put("account", account).put("password", password))

    fun guestLogin() {
        // Generated once, on the first guest login, and stored, so every later guest login from
        // this install sends the same id.
        val deviceId = loginServiceState.getString(DEVICE_ID, null)
            ?: UUID.randomUUID().toString().also { loginServiceState.edit().putString(DEVICE_ID, it).apply() }
        userRequest("/user/guest", JSONObject().put("deviceId", deviceId))
    }

    /** Asks WeChat for a login; its answer comes back through wechatAnswered. */
    fun wechatAuth(activity: Activity) {
        val api = WXAPIFactory.createWXAPI(activity, initService.wechatAppId, true)
        // Without WeChat the user only sees a toast; loginCallback hears nothing and the login
        // screen stays open.
        if (!api.isWXAppInstalled) {
            return UiUtil.showToast(activity, CommonUtils.getResourceByString(activity, "bradaria_wechat_not_installed"))
        }
        api.sendReq(SendAuth.Req().apply { scope = "snsapi_userinfo"; state = "bradaria_login" })
    }

    /**
     * Success trades WeChat's one-time code on the backend through the same userRequest path as
     * account logins. A user cancel behaves like closing the login screen. Any other error goes to
     * fail with WeChat's code, and the screens stay open.
     */
    fun wechatAnswered(resp: BaseResp) = when (resp.errCode) {
        BaseResp.ErrCode.ERR_OK -> userRequest("/user/wechat", JSONObject().put("code", (resp as SendAuth.Resp).code))
        BaseResp.ErrCode.ERR_USER_CANCEL -> cancelLogin()
        else -> loginCallback?.fail(resp.errCode.toString(), resp.errStr ?: "微信授权失败")
    }

    /** The user gave up logging in: the game hears cancel and the SDK screens close. */
    fun cancelLogin() {
        // The game hears cancel before the screens close; if no login screen was ever opened,
        // loginCallback is null and only the closing happens.
        loginCallback?.cancel()
        activityManager.finishAllActivity()
    }

    fun bindGuestUser(activity: Activity, callback: BindGuestCallback) {
        // Only a saved guest may bind; with nobody saved or a full account saved, fail gets code
        // "1" and no dialog opens.
        val user = currentUser()
        if (user == null || !user.guest) {
            return callback.fail("1", "当前用户不是游客，无法绑定")
        }
        askTwoFields(activity, "绑定账号", "账号", "密码", callback::cancel) { account, password ->
            val body = JSONObject().put("userId", user.userId).put("account", account).put("password", password)
            // Success saves the answer as the new current user in place of the guest and reports
            // it with code "0"; loginCallback is not told.
            request(initService.loginHost + "/user/bind", body, callback::fail) { callback.success("0", save(it)) }
        }
    }

    /**
     * Nothing is saved: the stored user keeps its old tokens, and the game gets the new pair only
     * through callback.
     */
    fun getNewToken(refreshToken: String, callback: GetNewTokenCallBack) =
        request(initService.loginHost + "/user/token", JSONObject().put("refreshToken", refreshToken), callback::fail) {
            callback.success(it.getString("token"), it.getString("refreshToken"))
        }

    fun changePassword(phone: String, password: String, code: String) {
        val body = JSONObject().put("phone", phone).put("password", password).put("code", code)
        // Failures are only toasted. On success only ResetPasswordActivity closes, so the screen
        // that opened it, such as LoginActivity via forgetPassword, stays open.
        request(initService.loginHost + "/user/password", body, { _, msg -> UiUtil.showToast(msg) }) {
            UiUtil.showToast("密码重置成功，请用新密码登录")
            activityManager.finishActivity(ResetPasswordActivity::class.java)
        }
    }

    /**
     * Shared by account, register, guest and WeChat logins; a backend refusal or lost network is
     * only toasted, and loginCallback.fail is never called from here.
     */
    private fun userRequest(path: String, body: JSONObject) =
        request(initService.loginHost + path, body, { _, msg -> UiUtil.showToast(msg) }) {
            try {
                // The try covers save: when the answer lacks a field, UserResult.from throws
                // JSONException, nothing is saved or reported to the game, and the screens stay
                // open.
                loginCallback?.success("0", save(it))
                activityManager.finishAllActivity()
            } catch (e: JSONException) {
                exceptionHandler.handle(e)
            }
        }

    /**
     * from runs before the write, so an answer missing a field is never stored; the whole answer
     * is stored, and currentUser rebuilds from it.
     */
    private fun save(user: JSONObject): UserResult =
        UserResult.from(user).also { loginServiceState.edit().putString(USER, user.toString()).apply() }

    private companion object {
        /**
         * Keys in loginServiceState; renaming them loses the saved user and device id on existing
         * installs.
         */
        const val USER = "user"
        const val DEVICE_ID = "deviceId"
    }
}
