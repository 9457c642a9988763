/*
 * Receives getNewToken's answer: the new token and refresh token from the backend, or a failure
 * code and message.
 */
package com.bradaria.newsdkplay.app

interface GetNewTokenCallBack {
    fun success(token: String, refreshToken: String)
    fun fail(code: String, msg: String)
    fun cancel()
}
