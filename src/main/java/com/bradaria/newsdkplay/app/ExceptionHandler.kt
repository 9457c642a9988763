/*
 * Receives exceptions a service catches; LoginService passes it JSON errors raised while saving a
 * login.
 */
package com.bradaria.newsdkplay.app

interface ExceptionHandler {
    fun handle(e: Exception)
}
