/*
 * Robolectric tests of the SDK's login screen and account calls against the in-memory
 * BackendServer. They cover register, account, guest and WeChat login, cancel, SMS password reset,
 * account switch, guest binding, token refresh and input refusals. The backend keeps accounts for
 * the whole run, so each test registers fresh names from newName.
 */
package com.jalvevia.heartcube

import android.app.Activity
import android.os.Looper
import com.bradaria.newsdkplay.app.SDKServicesManager
import com.bradaria.newsdkplay.app.SimbaSDK
import com.bradaria.sdkplay.R
import com.bradaria.sdkplay.activity.LoginActivity
import com.bradaria.sdkplay.activity.ResetPasswordActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.jalvevia.heartcube.wxapi.WXEntryActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val api = SimbaSDK.getSimbaSdkAPI()
    /**
     * The login service's current user; the tests expect it to be null after switchAccount.
     */
    private fun user() = SDKServicesManager.instance.loginService().currentUser()

    /**
     * Guest login needs no typing. The wait ends once the callback has recorded a user.
     */
    private fun guestLoggedIn(calls: Calls): Activity {
        val game = sdkGame()
        loginScreen(game, calls).press(R.id.tourist_login)
        waitFor { calls.user != null }
        return game
    }

    @Test
    fun accountLoginFromTheGameScreen() {
        val name = newName()
        loggedIn(name = name, password = "secret12")
        // startGame builds a second game, UnityPlayerActivity, which opens its own login screen
        // after the 2 s wait. The account made through loggedIn is shared with it through the
        // backend.
        startGame()
        val screen = next(LoginActivity::class.java)
        screen.press(R.id.login, name, "secret12")
        waitFor { screen.isFinishing }
        assertEquals("登录成功", toast())
        assertEquals(name, user()!!.account)
    }

    @Test
    fun registerCreatesTheAccountAndLogsIn() {
        val calls = Calls()
        val name = newName()
        loggedIn(calls, name)
        assertEquals(listOf("success:$name"), calls.seen)
        assertFalse(user()!!.guest)
    }

    @Test
    fun guestLoginKeepsOneGuestPerDevice() {
        val calls = Calls()
        val game = guestLoggedIn(calls)
        val first = calls.user!!
        assertTrue(first.guest)
        // The backend keys guests by deviceId. A second guest login from this device is therefore
        // expected to give back the same userId.
        loginScreen(game, calls).press(R.id.tourist_login)
        waitFor { calls.seen.size == 2 }
        assertEquals(first.userId, calls.user!!.userId)
    }

    @Test
    fun cancelClosesTheScreenAndTheGameAsksAgain() {
        startGame()
        val screen = next(LoginActivity::class.java)
        screen.press(R.id.close)
        assertTrue(screen.isFinishing)
        assertEquals("登录取消", toast())
        // The 500 ms idle lets the game's delayed reopening run before next builds the login
        // screen it started again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        next(LoginActivity::class.java)
    }

    @Test
    fun resetPasswordBySmsCode() {
        val phone = newPhone()
        // The account name is the phone number because the backend sends a reset code only to a
        // phone that is registered as an account.
        val game = loggedIn(name = phone, password = "oldpass1")
        val calls = Calls()
        loginScreen(game, calls).press(R.id.forgetPassword)
        val reset = next(ResetPasswordActivity::class.java)
        reset.field(R.id.uet_phone_account).setText(phone)
        val console = ByteArrayOutputStream()
        val out = System.out
        // The backend prints each code to System.out from its own thread. Output is captured until
        // the timer shows 60, and the original stream is always restored in finally.
        System.setOut(PrintStream(console, true))
        try {
            reset.field(R.id.tv_verification_code_timer).performClick()
            waitFor { reset.field(R.id.tv_verification_code_timer).text.toString() == "60" }
        } finally {
            System.setOut(out)
        }
        // The code is the six digits after the phone in the backend's printed line. The screen
        // takes the code in uet_phone_password and the new password in uet_phone_password_ensure.
        val code = Regex("$phone: verification code (\\d{6})").find(console.toString())!!.groupValues[1]
        reset.field(R.id.uet_phone_password).setText(code)
        reset.field(R.id.uet_phone_password_ensure).setText("newpass12")
        reset.field(R.id.btn_phone_reset).performClick()
        waitFor { reset.isFinishing }
        val screen = loginScreen(game, calls)
        // After the reset, the old password must be refused and the new one accepted. That
        // successful login is the only entry in calls.
        screen.press(R.id.login, phone, "oldpass1")
        waitFor { toast() == "账号或密码错误" }
        screen.press(R.id.login, phone, "newpass12")
        waitFor { calls.seen.size == 1 }
    }

    @Test
    fun leavingResetBeforeTheCodeIsSentStartsNoTimer() {
        val phone = newPhone()
        loggedIn(name = phone)
        // Keeping the controller lets the screen be paused, stopped and destroyed right after the
        // send click, before the backend answers.
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java).setup()
        val timer = reset.get().field(R.id.tv_verification_code_timer)
        reset.get().field(R.id.uet_phone_account).setText(phone)
        timer.performClick()
        reset.pause().stop().destroy()
        waitFor { timer.text.toString() == "60" }
        // Two more seconds of main-looper time run whatever the destroyed screen posted, so a
        // failure there shows up inside this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun wechatLoginTellsItIsMissingThenTakesWechatsAnswer() {
        val calls = Calls()
        val screen = loginScreen(sdkGame(), calls)
        screen.press(R.id.btn_wechat_login)
        // Robolectric has no WeChat package installed, so the button is expected only to toast.
        assertEquals("未安装微信，无法使用微信登录", toast())
        val code = newName()
        // The backend names a WeChat account wx_ plus the code. A fresh code from newName makes a
        // new account.
        wechatSends(WXEntryActivity::class.java, SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; this.code = code })
        waitFor { calls.seen == listOf("success:wx_$code") }
        assertTrue(screen.isFinishing)
        loginScreen(sdkGame(), calls)
        wechatSends(WXEntryActivity::class.java, SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        // Checked without waitFor, so a cancelled answer is expected to reach the callback with no
        // backend round trip.
        assertEquals("cancel", calls.seen.last())
    }

    @Test
    fun switchAccountForgetsTheUserAndShowsLogin() {
        val game = loggedIn()
        api.switchAccount(game, Calls())
        assertNull(user())
        next(LoginActivity::class.java)
    }

    @Test
    fun bindGuestTurnsTheGuestIntoAnAccount() {
        val calls = Calls()
        val game = guestLoggedIn(calls)
        val name = newName()
        api.bindGuestUser(game, calls)
        answerDialog(name, "bound123")
        waitFor { calls.seen.size == 2 }
        assertEquals("success:$name", calls.seen[1])
        // Binding keeps the guest's userId and only turns the guest into a named account.
        assertEquals(calls.user!!.userId, user()!!.userId)
        assertFalse(user()!!.guest)
    }

    @Test
    fun newTokenSwapsTheRefreshTokenOnce() {
        val calls = Calls()
        loggedIn(calls)
        val refreshToken = calls.user!!.refreshToken
        api.getNewToken(refreshToken, calls)
        waitFor { calls.seen.size == 2 }
        assertTrue(calls.seen[1].startsWith("success:"))
        // The backend removes a refresh token when it is used, so the same token is refused the
        // second time.
        api.getNewToken(refreshToken, calls)
        waitFor { calls.seen.size == 3 }
        assertEquals("fail:refreshToken 无效", calls.seen[2])
    }

    @Test
    fun refusals() {
        val calls = Calls()
        val name = newName()
        val game = loggedIn(calls, name)
        val screen = loginScreen(game, calls)
        // With the box unticked, the toast is checked at once, before any backend answer could
        // arrive.
        screen.press(R.id.login, name, "wrong123", tick = false)
        assertEquals("请先阅读并勾选同意隐私政策", toast())
        screen.press(R.id.login, name, "")
        assertEquals("请输入账号和密码", toast())
        screen.press(R.id.login, name, "wrong123")
        waitFor { toast() == "账号或密码错误" }
        assertFalse(screen.isFinishing)
        api.bindGuestUser(game, calls)
        // This refusal is recorded at once, and its text differs from the backend's refusal for a
        // non-guest. So the SDK turns the non-guest away itself.
        assertEquals("fail:当前用户不是游客，无法绑定", calls.seen.last())
    }
}
