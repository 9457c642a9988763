/*
 * payWithUI needs a saved user. It settles the amount in fen, checks that amount against the age
 * limits when anti-addiction is on, and posts an order to the pay host. The order answer carries
 * the signed fields, which go unchanged into a PayReq. payCallback links the one pending payment
 * between sendReq and payAnswered.
 */
package com.bradaria.newsdkplay.services

import android.app.Activity

import com.bradaria.newsdkplay.app.PayCallback
import com.bradaria.sdkplay.open.info.PayInfo
import com.bradaria.sdkplay.utils.PreferencesStorageUtil
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.json.JSONObject

import java.math.BigDecimal

/**
 * Pays with WeChat: minors' limits first, then an order on the backend, then WeChat Pay. WeChat's
 * answer comes back through payAnswered.
 */
class PayService(
    private val config: JSONObject,
    private val initService: InitService,
    private val loginService: LoginService,
    private val antiAddictionServiceNew: AntiAddictionServiceNew
) {
    /**
     * Set only when a PayReq is about to go out and cleared on the first answer; a second
     * payWithUI before that answer replaces it.
     */
    private var payCallback: PayCallback? = null

    fun payWithUI(activity: Activity, payInfo: PayInfo, callback: PayCallback) {
        // Code "1" without a saved user; nothing is posted.
        val user = loginService.currentUser() ?: return callback.fail("1", "请先登录")
        // A positive debug amount replaces the price entirely. Otherwise "6.00" becomes 600 fen
        // and "0.5" becomes 50; a third decimal survives movePointRight and toInt drops it, so
        // "1.005" gives 100.
        val fen = PreferencesStorageUtil.getPayFen(activity).takeIf { it > 0 }
            ?: BigDecimal(payInfo.productPrice).movePointRight(2).toInt()
        if (initService.antiAddictionEnable) {
            // The age comes only from AntiAddictionServiceNew's in-memory map, so
            // checkRealNameAuth must have run for this user in this process.
            val age = antiAddictionServiceNew.ageOf(user.userId) ?: return callback.fail("2", "请先完成实名认证")
            val minPayAge = config.getInt("minPayAge")
            // The first match wins, so if minPayAge is 16 or more, the under-16 cap never applies.
            // Adults get Int.MAX_VALUE / 100, so that maxYuan * 100 (2147483600) stays within Int.
            val maxYuan = when {
                age < minPayAge -> 0
                age < 16 -> config.getInt("maxYuanUnder16")
                age < AntiAddictionServiceNew.ADULT -> config.getInt("maxYuanUnder18")
                else -> Int.MAX_VALUE / 100
            }
            // Say maxYuanUnder16 is 50: a 14-year-old may pay up to 5000 fen, and 5001 fails with
            // code "3".
            if (fen > maxYuan * 100) {
                // A maxYuan of 0 means the age is below minPayAge, so the message names that age
                // instead of a cap.
                return callback.fail("3", if (maxYuan == 0) "未满${minPayAge}周岁的用户不能充值" else "未成年人单次充值不能超过${maxYuan}元")
            }
        }
        // amountFen is the same figure the limits were checked against.
        val order = JSONObject().put("userId", user.userId).put("productId", payInfo.productId)
            .put("productName", payInfo.productName).put("amountFen", fen).put("payload", payInfo.payload)
        // A refusal or lost network reaches callback.fail before WeChat is involved.
        request(initService.payHost + "/order/create", order, callback::fail) {
            val api = WXAPIFactory.createWXAPI(activity, initService.wechatAppId, true)
            // The order already exists on the backend when this check fails with code "4".
            if (!api.isWXAppInstalled) {
                return@request callback.fail("4", "未安装微信，无法支付")
            }
            // Stored just before sendReq so payAnswered finds it; every earlier failure leaves it
            // untouched.
            payCallback = callback
            api.sendReq(PayReq().apply {
                appId = initService.wechatAppId
                // Each field but appId comes from the order answer, and getString throws on a
                // missing one before sendReq.
                partnerId = it.getString("partnerId")
                prepayId = it.getString("prepayId")
                nonceStr = it.getString("nonceStr")
                timeStamp = it.getString("timeStamp")
                packageValue = it.getString("package")
                sign = it.getString("sign")
            })
        }
    }

    fun payAnswered(resp: BaseResp) {
        // Without a pending payment the answer is dropped; clearing before reporting makes a
        // repeated answer a no-op.
        val callback = payCallback ?: return
        payCallback = null
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> callback.success("0", "支付成功")
            BaseResp.ErrCode.ERR_USER_CANCEL -> callback.cancel()
            else -> callback.fail(resp.errCode.toString(), resp.errStr ?: "支付失败")
        }
    }
}
