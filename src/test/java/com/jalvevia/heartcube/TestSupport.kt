/*
 * Shared helpers for the Robolectric tests. They start BackendServer, build the game activities,
 * drive the SDK's login screen and dialogs, and feed WeChat answers into the entry activities.
 * Calls records what SDK callbacks are told. next pops activities the SDK started one at a time
 * from Robolectric's started-activity queue, so each next call must match one start. Backend
 * answers come on another thread, so tests wait for them with waitFor, which also runs the main
 * looper.
 */
package com.jalvevia.heartcube

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import android.widget.EditText
import com.bradaria.sdkplay.R
import com.bradaria.sdkplay.activity.LoginActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertTrue
import android.os.Looper
import backend.BackendServer
import com.bradaria.newsdkplay.app.*
import com.bradaria.newsdkplay.services.UserResult
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.bradaria.sdkplay.open.info.PayInfo
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Records what a callback of the SDK is told, as "success:...", "fail:..." or "cancel". */
class Calls : LoginCallback, BindGuestCallback, GetNewTokenCallBack, NewRealNameAuthCallback, RealNameAuthCallback,
    HolidayCheckCallback, PayCallback {
    /**
     * Entries in call order. Tests note the size before a call to pick out that call's answer.
     */
    val seen = mutableListOf<String>()
    /**
     * The last login result, set only by the UserResult overload; loggedIn waits until it is no
     * longer null.
     */
    var user: UserResult? = null
    /**
     * Records the user's account, so registering name gives "success:name".
     */
    override fun success(code: String, userResult: UserResult) { user = userResult; seen += "success:${userResult.account}" }
    override fun success(code: String, msg: String) { seen += "success:$msg" }
    override fun success(age: Int) { seen += "success:$age" }
    override fun success(holiday: Boolean) { seen += "success:$holiday" }
    override fun fail(code: String, msg: String) { seen += "fail:$msg" }
    override fun cancel() { seen += "cancel" }
}

/** Runs the main looper until what holds: the backend answers on a background thread. */
fun waitFor(what: () -> Boolean) {
    // Up to 500 rounds of idle, check and a 10 ms sleep: about 5 s plus idle time before the test
    // fails. Idling first lets callbacks already posted to the main looper run before each check.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (what()) return
        Thread.sleep(10)
    }
    fail("timed out")
}

/** The game as it starts: the backend up, UnityPlayerActivity created, its 2 s wait over. */
fun startGame(): UnityPlayerActivity {
    BackendServer.start()
    val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
    // The game opens its login screen after 2 s, so that much looper time is run here.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    return game
}

/** The game after a login on its login screen and the real-name check that follows it (age 30). */
fun verifiedGame(): UnityPlayerActivity {
    val game = startGame()
    next(LoginActivity::class.java).press(R.id.fast_register, newName(), "secret12")
    // Registration is followed by the login toast and the real-name dialog. Both must appear
    // before the dialog is answered with age 30.
    waitFor { toast() == "登录成功" && dialogOpen() }
    answerDialog("张三", idFor(30))
    waitFor { toast() == "实名认证成功" }
    return game
}

/** A game that calls the SDK itself: the backend up, init done with the shipped config. */
fun sdkGame(config: SimbaSdkConfig? = null): Activity {
    BackendServer.start()
    val game = Robolectric.buildActivity(Activity::class.java).setup().get()
    SimbaSDK.getSimbaSdkAPI().init(game, config)
    return game
}

/** The login screen that SimbaSdkAPI.login opens. */
fun loginScreen(game: Activity, calls: LoginCallback): LoginActivity {
    SimbaSDK.getSimbaSdkAPI().login(game, calls)
    return next(LoginActivity::class.java)
}

/** Types into the login screen, ticks the privacy box (or not) and presses the button id. */
fun LoginActivity.press(id: Int, account: String = "", password: String = "", tick: Boolean = true) {
    // field returns a TextView, which covers EditText, Button and CheckBox, so text is set and
    // clicks are made the same way for all of them.
    field(R.id.login_name).text = account
    field(R.id.login_password).text = password
    (field(R.id.privacy_policy_agreement_checkbox) as CheckBox).isChecked = tick
    field(id).performClick()
}

/**
 * The !! throws a NullPointerException when the id is not in the activity's current layout.
 */
fun Activity.field(id: Int): TextView = findViewById(id)!!

/** A new account name; the backend keeps its accounts for the whole run. */
fun newName() = "u" + System.nanoTime()

/** A new phone number that can be an account name and get a reset code. */
fun newPhone() = "138%08d".format((Math.random() * 1e8).toInt())

/** A game with a user logged in by registering on the login screen. */
fun loggedIn(calls: Calls = Calls(), name: String = newName(), password: String = "secret12", config: SimbaSdkConfig? = null): Activity {
    // fast_register both creates the account and logs in, so the user is never a guest.
    val game = sdkGame(config)
    loginScreen(game, calls).press(R.id.fast_register, name, password)
    waitFor { calls.user != null }
    return game
}

/** Fills the two fields of the SDK's latest dialog and presses OK. */
fun answerDialog(first: String, second: String) {
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    // The dialog's custom view must hold a ViewGroup whose first two children are the EditTexts;
    // otherwise the casts throw.
    val fields = dialog.findViewById<ViewGroup>(android.R.id.custom)!!.getChildAt(0) as ViewGroup
    (fields.getChildAt(0) as EditText).setText(first)
    (fields.getChildAt(1) as EditText).setText(second)
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    // Idling lets the OK handler's posted work run before the caller checks.
    shadowOf(Looper.getMainLooper()).idle()
}

fun toast(): String? = ShadowToast.getTextOfLatestToast()

/** WeChat's answer as it reaches the entry activity (see the build recipe's WECHAT.md). */
fun wechatSends(entry: Class<out Activity>, resp: BaseResp) {
    val app = RuntimeEnvironment.getApplication()
    val bundle = Bundle()
    resp.toBundle(bundle)
    // The token marks the bundle as a WeChat message, which the entry activity's handleIntent
    // checks for.
    bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
    val args = MMessageActV2.Args()
    args.targetPkgName = app.packageName
    args.targetClassName = entry.name
    args.bundle = bundle
    // send starts the entry activity from the application. next then builds that activity, and its
    // onCreate passes the answer on.
    assertTrue(MMessageActV2.send(app, args))
    next(entry)
}

/** Builds the activity that was started last, as Android would. */
fun <T : Activity> next(type: Class<T>): T {
    // nextStartedActivity removes the intent it returns, so the following call gets the following
    // start.
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    return Robolectric.buildActivity(type, intent).setup().get()
}

/**
 * False when no dialog has been shown yet.
 */
fun dialogOpen() = ShadowDialog.getLatestDialog()?.isShowing == true

/** An ID number of someone who turned age yesterday. */
fun idFor(age: Long) = "110101" + LocalDate.now().minusYears(age).minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + "123X"

/** The SDK's real-name check for the logged-in user, answered with the ID number of someone aged age. */
fun realName(game: Activity, calls: Calls, age: Long) {
    // Counting entries before the call lets the wait end on this call's own answer, whatever came
    // before it.
    val before = calls.seen.size
    SimbaSDK.getSimbaSdkAPI().newRealNameAuth(game, calls.user!!.userId, calls)
    waitFor { dialogOpen() }
    // idFor gives 18 characters: 110101, then the birth date as yyyyMMdd, then 123X, which fits
    // the backend's pattern. Putting the birthday one day in the past makes Period.between count
    // exactly age years. For example, age 15 gives 15 years and 1 day.
    answerDialog("张三", idFor(age))
    waitFor { calls.seen.size == before + 1 }
}

/** Pays price (yuan) through the SDK and returns what the callback was told. */
fun pay(game: Activity, calls: Calls, price: String): String {
    val before = calls.seen.size
    // Only productPrice is set, in yuan, for example "50.01".
    SimbaSDK.getSimbaSdkAPI().pay(game, PayInfo().apply { productPrice = price }, calls)
    // Each pay call is expected to end in exactly one callback entry. If none comes, waitFor's
    // timeout fails the test.
    waitFor { calls.seen.size == before + 1 }
    return calls.seen.last()
}
