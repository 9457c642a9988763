/*
 * Handles a failed service call in two steps: the exception and its stack trace are logged under
 * the SimbaSDK tag, then its message is shown in a toast over the activity that init stored.
 */
package com.bradaria.newsdkplay.app

import android.content.SharedPreferences
import android.util.Log

import com.bradaria.sdkplay.utils.UiUtil

/**
 * Tells the user what went wrong in a service call.
 */
class InitServicesExceptionHandler(
    private val manager: SDKServicesManager,
    loginServiceState: SharedPreferences
) : ExceptionHandler {
    override fun handle(e: Exception) {
        Log.e("SimbaSDK", "service call failed", e)
        UiUtil.showToast(manager.initService().activity, "操作失败: " + e.message)
    }
}
