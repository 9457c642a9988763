/*
 * Immutable holder of three nullable overrides, read only through getters; InitService.init's
 * three nullable parameters match them one for one.
 */
package com.bradaria.newsdkplay.app

/**
 * What a game may set at init in place of the shipped SDK config. A null value keeps the shipped one.
 */
class SimbaSdkConfig(
    private val sdkLoginHost: String?,
    private val sdkPayHost: String?,
    private val antiAddictionEnable: Boolean?
) {
    fun getSdkLoginHost() = sdkLoginHost

    fun getSdkPayHost() = sdkPayHost

    fun getAntiAddictionEnable() = antiAddictionEnable
}
