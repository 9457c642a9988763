package com.bradaria.newsdkplay.app

import android.app.Activity

import com.fasterxml.jackson.core.JsonProcessingException
import com.bradaria.sdkplay.open.info.PayInfo

/**
 * Callback parameters are nullable here, but SDKServicesManager dereferences them with !!. Passing
 * null therefore throws NullPointerException instead of skipping the callback.
 */
interface SimbaSdkAPI {
    /**
     * This is the one call that SDKServicesManager serves without a prior init, because it touches
     * no service field.
     */
    fun showPrivacyPolicyDialog(currentActivity: Activity, firstPrivacyPolicyCallBack: FirstPrivacyPolicyCallBack)
    /**
     * SDK初始化
     * @param currentActivity Application上下文对象
     * @param config SDK配置
     */
    fun init(currentActivity: Activity, config: SimbaSdkConfig?)

    /**
     * 登录
     * @param currentActivity Application上下文对象
     * @param callback 回调返回结果
     */
    fun login(currentActivity: Activity, callback: LoginCallback?)

    /**
     * 切换账号
     * @param currentActivity Application上下文对象
     * @param callback 回调返回结果
     */
    fun switchAccount(currentActivity: Activity, callback: LoginCallback?)

    /**
     * 绑定游客用户
     * @param currentActivity Application上下文对象
     * @param callback 回调返回结果
     */
    fun bindGuestUser(currentActivity: Activity, callback: BindGuestCallback?)

    /**
     * 游客更新token
     * @param refreshToken 更新时的token
     * @param callback 回调返回结果
     */
    @Throws(JsonProcessingException::class, InterruptedException::class)
    fun getNewToken(refreshToken: String, callback: GetNewTokenCallBack?)

    /**
     * 支付调用
     * @param currentActivity Application上下文对象
     * @param payInfo 支付参数
     * @param callback 回调返回结果
     */
    fun pay(currentActivity: Activity, payInfo: PayInfo, callback: PayCallback?)

    /**
     * 防沉迷-实名认证
     * @param currentActivity Application上下文对象
     * @param userId 用户id
     * @param callback 回调返回结果
     */
    @Throws(JsonProcessingException::class, InterruptedException::class)
    fun realNameAuth(currentActivity: Activity, userId: String, callback: RealNameAuthCallback?)

    /**
     * 防沉迷-节假日检查
     * @param callback 回调返回结果
     */
    @Throws(InterruptedException::class)
    fun holidayCheck(callback: HolidayCheckCallback?)

    /**
     * 防沉迷-实名认证
     * @param currentActivity Application上下文对象
     * @param userId 用户id
     * @param newRealNameAuthCallback 回调返回结果
     */
    fun newRealNameAuth(currentActivity: Activity, userId: String, newRealNameAuthCallback: NewRealNameAuthCallback?)

    /**
     * 显示Debug工具页面
     * @param currentActivity Application上下文对象
     */
    fun showDebugTool(currentActivity: Activity)
}
