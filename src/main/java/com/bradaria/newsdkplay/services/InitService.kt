/*
 * init must run before anything reads activity, loginHost or payHost; those are lateinit and throw
 * until it does. Each null argument falls back to the same-named key in the shipped config, and
 * antiAddictionEnable reads true until init decides it.
 */
package com.bradaria.newsdkplay.services

import android.app.Activity

import org.json.JSONObject

/**
 * Holds what init settled: the game's activity, the backend hosts, the anti-addiction switch and
 * the WeChat app id. A value given at init wins over the shipped config.
 */
class InitService(private val sdkConfig: JSONObject, localStorageService: LocalStorageService) {
    lateinit var activity: Activity
        private set
    lateinit var loginHost: String
        private set
    lateinit var payHost: String
        private set
    var antiAddictionEnable = true
        private set
    /**
     * Read from the shipped config on every access, so init cannot override it; getString throws
     * when the key is absent.
     */
    val wechatAppId: String get() = sdkConfig.getString("wechatAppId")

    fun init(activity: Activity, loginHost: String?, payHost: String?, antiAddictionEnable: Boolean?) {
        this.activity = activity
        this.loginHost = loginHost ?: sdkConfig.getString("loginHost")
        this.payHost = payHost ?: sdkConfig.getString("payHost")
        // Calling init again replaces every value, including the activity that toasts and network
        // messages use.
        this.antiAddictionEnable = antiAddictionEnable ?: sdkConfig.getBoolean("antiAddictionEnable")
    }
}
