/*
 * Hands out SDKServicesManager.instance typed as SimbaSdkAPI; @JvmStatic lets Java call it
 * statically.
 */
package com.bradaria.newsdkplay.app

/**
 * The SDK's entry point: every call goes through the SimbaSdkAPI it hands out.
 */
object SimbaSDK {
    @JvmStatic
    fun getSimbaSdkAPI(): SimbaSdkAPI = SDKServicesManager.instance
}
