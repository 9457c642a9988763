/*
 * Account, guest and WeChat logins report success here with code "0"; fail comes only from a
 * WeChat error, while backend refusals are toasted instead.
 */
package com.bradaria.newsdkplay.app

import com.bradaria.newsdkplay.services.UserResult

interface LoginCallback {
    fun success(code: String, userResult: UserResult)
    fun fail(code: String, msg: String)
    fun cancel()
}
