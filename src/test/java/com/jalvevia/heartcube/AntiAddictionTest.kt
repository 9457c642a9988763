/*
 * Robolectric tests of the SDK's real-name, holiday and minors' limit calls against the in-memory
 * BackendServer. Most tests start from loggedIn or verifiedGame and read outcomes from a Calls
 * recorder. In that recorder, entry 0 is the registration.
 */
package com.jalvevia.heartcube

import com.bradaria.newsdkplay.app.SDKServicesManager
import com.bradaria.newsdkplay.app.SimbaSDK
import com.bradaria.newsdkplay.app.SimbaSdkConfig
import com.bradaria.sdkplay.R
import com.bradaria.sdkplay.activity.DebugToolActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.DayOfWeek
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class AntiAddictionTest {
    private val api = SimbaSDK.getSimbaSdkAPI()

    @Test
    fun newRealNameCheckAfterLoginAsksOnceThenPasses() {
        val game = verifiedGame()
        val calls = Calls()
        val userId = SDKServicesManager.instance.loginService().currentUser()!!.userId
        api.newRealNameAuth(game, userId, calls)
        // verifiedGame already answered the real-name dialog with age 30. So this second check is
        // expected to pass with that age and no dialog, leaving exactly one entry.
        waitFor { calls.seen == listOf("success:30") }
        assertEquals(30, SDKServicesManager.instance.antiAddictionServiceBS().ageOf(userId))
    }

    @Test
    fun oldRealNameAuthAndItsRefusals() {
        val calls = Calls()
        val game = loggedIn(calls)
        api.realNameAuth(game, calls.user!!.userId, calls)
        // This ID has 17 characters, one short of the 18 that the backend's ID pattern needs, so
        // the backend refuses it.
        answerDialog("李四", "11010119900101123")
        waitFor { calls.seen.size == 2 }
        assertEquals("fail:姓名或身份证号码不正确", calls.seen[1])
        api.realNameAuth(game, calls.user!!.userId, calls)
        answerDialog("李四", idFor(12))
        waitFor { calls.seen.size == 3 }
        assertEquals("success:12", calls.seen[2])
    }

    @Test
    fun holidayCheckAsksTheBackend() {
        val calls = Calls()
        sdkGame()
        api.holidayCheck(calls)
        waitFor { calls.seen.isNotEmpty() }
        // DayOfWeek runs from MONDAY to SUNDAY, so "at least SATURDAY" means a weekend day. The
        // backend applies the same rule.
        assertEquals("success:" + (LocalDate.now().dayOfWeek >= DayOfWeek.SATURDAY), calls.seen[0])
    }

    @Test
    fun debugToolSetsTheOnlineTimeAndPayAmountTheServicesUse() {
        val calls = Calls()
        val game = loggedIn(calls)
        api.showDebugTool(game)
        val tool = next(DebugToolActivity::class.java)
        tool.field(R.id.et_online_time).text = "abc"
        tool.field(R.id.btn_set_online_time).performClick()
        assertEquals("请输入数字", toast())
        tool.field(R.id.et_online_time).text = "90"
        tool.field(R.id.btn_set_online_time).performClick()
        tool.field(R.id.et_pay_fen).text = "5001"
        tool.field(R.id.btn_set_pay_fen).performClick()
        assertEquals("已设置", toast())
        tool.field(R.id.close).performClick()
        assertTrue(tool.isFinishing)
        // At age 15 with 90 stored minutes, the check is expected to hit the daily limit. The
        // 1-yuan pay is then expected to fail on the 50-yuan cap. Only the stored 5001 fen (50.01
        // yuan) exceeds that cap.
        realName(game, calls, 15)
        assertEquals("fail:未成年人今日游戏时间已达上限", calls.seen[1])
        assertEquals("fail:未成年人单次充值不能超过50元", pay(game, calls, "1"))
    }

    @Test
    fun switchedOffTheCheckPassesAtOnceAndPayHasNoMinorsLimit() {
        val calls = Calls()
        val game = loggedIn(calls, config = SimbaSdkConfig(null, null, false))
        api.newRealNameAuth(game, calls.user!!.userId, calls)
        // With the config's third argument false, success comes back at once with 18, with no
        // dialog and no wait. A 500-yuan pay then gets through to the WeChat step and fails only
        // because WeChat is absent.
        assertEquals("success:18", calls.seen[1])
        assertEquals("fail:未安装微信，无法支付", pay(game, calls, "500"))
    }
}
