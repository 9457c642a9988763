/*
 * AntiAddictionService.realNameAuth's outcome: the age the backend worked out, a failure, or a
 * backed-out dialog.
 */
package com.bradaria.newsdkplay.app

interface RealNameAuthCallback {
    fun success(age: Int)
    fun fail(code: String, msg: String)
    fun cancel()
}
