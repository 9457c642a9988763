/*
 * Receives holidayCheck's answer: the backend's holiday flag, or a refusal or network failure.
 */
package com.bradaria.newsdkplay.app

interface HolidayCheckCallback {
    fun success(holiday: Boolean)
    fun fail(code: String, msg: String)
    fun cancel()
}
