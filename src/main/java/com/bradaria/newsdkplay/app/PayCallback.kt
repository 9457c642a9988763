/*
 * Reports a payment outcome as success, failure or cancellation.
 */
package com.bradaria.newsdkplay.app

interface PayCallback {
    fun success(code: String, msg: String)
    fun fail(code: String, msg: String)
    fun cancel()
}
