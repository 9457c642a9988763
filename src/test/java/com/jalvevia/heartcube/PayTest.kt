/*
 * Robolectric tests of payment: WeChat missing or made to look installed, and WeChat pay answers
 * fed back to the game. They also cover the privacy policy screen and the minors' price caps by
 * age. A pay that passes every SDK check ends in the not-installed failure unless installWechat
 * ran.
 */
package com.jalvevia.heartcube

import android.view.View
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.webkit.WebView
import com.bradaria.newsdkplay.app.SimbaSDK
import com.bradaria.sdkplay.R
import com.bradaria.sdkplay.activity.PrivacyPolicyActivity
import com.jalvevia.heartcube.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PayTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Makes WeChat look installed (see the build recipe's WECHAT.md), so that a pay request goes out. */
    private fun installWechat() {
        // Reads the OpenSDK's private static WX_APP_SIGNATURE by reflection. The package
        // com.tencent.mm is then installed with that signature and the pay entry meta-data, so the
        // OpenSDK's checks find it.
        val signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
        signature.isAccessible = true
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(signature.get(null) as String))
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.tencent.mm"
                metaData = Bundle().apply { putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity") }
            }
        })
    }

    @Test
    fun buyAfterLoginEndsInWechatNotInstalled() {
        verifiedGame().toBuy()
        waitFor { toast() == "支付失败:未安装微信，无法支付" }
    }

    @Test
    fun wechatPayAnswersReachTheGame() {
        installWechat()
        val game = verifiedGame()
        game.toBuy()
        // nextStartedActivity removes each intent it returns. This wait therefore also drains any
        // earlier starts until one goes to the WeChat package.
        waitFor { shadowOf(app).nextStartedActivity?.component?.packageName == "com.tencent.mm" }
        wechatSends(WXPayEntryActivity::class.java, PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        assertEquals("支付成功", toast())
        // The game learns of the payment through a UnitySendMessage call, which shows up in the
        // log under tag UnityPlayer.
        assertTrue(ShadowLog.getLogsForTag("UnityPlayer").any { it.msg == "UnitySendMessage AndroidListener.BuyCallback()" })
        game.toBuy()
        waitFor { shadowOf(app).nextStartedActivity?.component?.packageName == "com.tencent.mm" }
        wechatSends(WXPayEntryActivity::class.java, PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        assertEquals("支付取消", toast())
    }

    @Test
    fun privacyPolicyScreenShowsTheShippedPageAndCloses() {
        startGame().PrivacyPolicy()
        val screen = next(PrivacyPolicyActivity::class.java)
        // The screen loads a bundled asset page into its WebView, and the next check reads that
        // asset directly.
        val page = shadowOf(screen.findViewById<WebView>(R.id.wv_syxy)).lastLoadedUrl
        assertEquals("file:///android_asset/bradaria_privacy_policy.html", page)
        assertTrue(app.assets.open("bradaria_privacy_policy.html").reader().readText().contains("隐私政策"))
        screen.findViewById<View>(R.id.close_btn)!!.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun minorsLimitsAtTheirEdgesAndWhoMayPay() {
        val paid = "fail:未安装微信，无法支付"
        // Each row pairs an edge age with a price at its cap or one fen past it. Under 8 may not
        // pay at all, 8 may pay 50 yuan and 15 may not pay 50.01. 16 may pay 100 and 17 may not
        // pay 100.01. "paid" means every SDK check passed.
        for ((age, price, answer) in listOf(
            Triple(7L, "0.01", "fail:未满8周岁的用户不能充值"), Triple(8L, "50", paid),
            Triple(15L, "50.01", "fail:未成年人单次充值不能超过50元"), Triple(16L, "100", paid),
            Triple(17L, "100.01", "fail:未成年人单次充值不能超过100元"))) {
            val calls = Calls()
            val game = loggedIn(calls)
            realName(game, calls, age)
            assertEquals("age $age", answer, pay(game, calls, price))
        }
        val calls = Calls()
        val game = loggedIn(calls)
        // A fresh user without real-name is refused. After switchAccount, the refusal is for not
        // being logged in.
        assertEquals("fail:请先完成实名认证", pay(game, calls, "6"))
        SimbaSDK.getSimbaSdkAPI().switchAccount(game, calls)
        assertEquals("fail:请先登录", pay(game, calls, "6"))
    }
}
