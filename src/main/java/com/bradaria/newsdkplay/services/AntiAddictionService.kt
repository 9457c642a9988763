/*
 * Both calls go to the login host that init settled. realNameAuth opens the name and ID dialog
 * through askRealName and passes the backend's age to success. holidayCheck posts an empty body to
 * /holiday and reports the answer's holiday flag. Unlike AntiAddictionServiceNew, neither consults
 * the anti-addiction switch nor records the age.
 */
package com.bradaria.newsdkplay.services

import android.app.Activity

import com.bradaria.newsdkplay.app.HolidayCheckCallback
import com.bradaria.newsdkplay.app.RealNameAuthCallback

import org.json.JSONObject

/**
 * The first anti-addiction interface: real-name authentication on request, and the holiday check.
 */
class AntiAddictionService(config: JSONObject, private val initService: InitService, loginService: LoginService) {
    fun realNameAuth(activity: Activity, userId: String, callback: RealNameAuthCallback) =
        askRealName(activity, initService.loginHost, userId, callback::fail, callback::cancel, callback::success)

    fun holidayCheck(callback: HolidayCheckCallback) =
        request(initService.loginHost + "/holiday", JSONObject(), callback::fail) { callback.success(it.getBoolean("holiday")) }
}
