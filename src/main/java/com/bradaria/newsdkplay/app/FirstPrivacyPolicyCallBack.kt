/*
 * Two outcomes of a privacy-policy prompt: the user agreed or refused.
 */
package com.bradaria.newsdkplay.app

interface FirstPrivacyPolicyCallBack {
    fun agree()
    fun refuse()
}
