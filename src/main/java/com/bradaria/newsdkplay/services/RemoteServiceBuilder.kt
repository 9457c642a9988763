/*
 * Plain factory: each call builds a new instance from the parts passed in, with no caching.
 * Calling one twice therefore yields two services with separate state, such as separate age maps
 * or pending callbacks. The parameters fix the build order: login first, then the newer
 * anti-addiction service, and pay last because it needs both.
 */
package com.bradaria.newsdkplay.services

import android.content.SharedPreferences

import com.bradaria.newsdkplay.app.ExceptionHandler
import com.bradaria.sdkplay.activity.SdkActivityManager

import org.json.JSONObject

/**
 * Builds the services that talk to the backend.
 */
class RemoteServiceBuilder {
    fun buildLoginService(
        initService: InitService,
        loginServiceState: SharedPreferences,
        exceptionHandler: ExceptionHandler,
        activityManager: SdkActivityManager
    ): LoginService = LoginService(initService, loginServiceState, exceptionHandler, activityManager)

    fun buildAntiAddictionService(config: JSONObject, initService: InitService, loginService: LoginService): AntiAddictionService =
        AntiAddictionService(config, initService, loginService)

    fun buildAntiAddictionServiceNew(config: JSONObject, initService: InitService, loginService: LoginService): AntiAddictionServiceNew =
        AntiAddictionServiceNew(config, initService, loginService)

    fun buildPayService(
        config: JSONObject,
        initService: InitService,
        loginService: LoginService,
        antiAddictionServiceNew: AntiAddictionServiceNew
    ): PayService = PayService(config, initService, loginService, antiAddictionServiceNew)
}
