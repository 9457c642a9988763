/*
 * checkRealNameAuth's outcome: the user's age, a failure (code "2" for a minor past the daily
 * limit), or a backed-out dialog.
 */
package com.bradaria.newsdkplay.app

interface NewRealNameAuthCallback {
    fun success(age: Int)
    fun fail(code: String, msg: String)
    fun cancel()
}
