/*
 * The asset is read and parsed once, when the service is constructed, so a missing file or
 * malformed JSON throws from the constructor. The getters hand out sections of that one parsed
 * object, and both anti-addiction getters return the same antiAddiction section.
 */
package com.bradaria.newsdkplay.services

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

import org.json.JSONObject

/**
 * Reads the SDK config that ships as an asset, and the state the SDK stores on the device.
 */
class LocalStorageService(private val activity: Activity) {
    private val sdkConfig =
        JSONObject(activity.assets.open("bradaria_sdk_config.json").bufferedReader().use { it.readText() })

    fun getSDKConfig(): JSONObject = sdkConfig

    /**
     * Private to the app; every call names the same preferences file, so all callers share the
     * saved user and device id.
     */
    fun getLoginServiceState(): SharedPreferences =
        activity.getSharedPreferences("bradaria_login", Context.MODE_PRIVATE)

    /**
     * getJSONObject throws when the section is absent.
     */
    fun getAntiAddictionConfig(): JSONObject = sdkConfig.getJSONObject("antiAddiction")

    fun getAntiAddictionNewConfig(): JSONObject = getAntiAddictionConfig()

    fun getPayConfig(): JSONObject = sdkConfig.getJSONObject("pay")
}
