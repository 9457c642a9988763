/*
 * checkRealNameAuth first asks the backend whether userId is verified. A verified answer carries
 * the age; otherwise askRealName collects name and ID number and the backend returns the age.
 * Either path ends in learned, which records the age for ageOf, the figure PayService reads for
 * its limits, and compares a minor's stored online minutes with the config's minorDailyMinutes.
 * With the switch off, the check passes as an adult without calling the backend or recording
 * anything.
 */
package com.bradaria.newsdkplay.services

import android.app.Activity

import com.bradaria.newsdkplay.app.NewRealNameAuthCallback
import com.bradaria.sdkplay.utils.PreferencesStorageUtil

import org.json.JSONObject

/**
 * The real-name check after login: a verified user passes, an unverified one is asked for name and
 * ID number; a minor whose online time has reached the daily limit is refused.
 */
class AntiAddictionServiceNew(private val config: JSONObject, private val initService: InitService, loginService: LoginService) {
    /**
     * Kept in memory per instance only, so after a restart ageOf is null until the check runs
     * again, and PayService refuses payment meanwhile.
     */
    private val ages = HashMap<String, Int>()

    /** The age the check learned for userId, or null before it has. */
    fun ageOf(userId: String): Int? = ages[userId]

    fun checkRealNameAuth(activity: Activity, userId: String, callback: NewRealNameAuthCallback) {
        if (!initService.antiAddictionEnable) {
            // Nothing is recorded here, which PayService tolerates because it skips the age limits
            // under the same switch.
            return callback.success(ADULT)
        }
        val host = initService.loginHost
        request("$host/realname/query", JSONObject().put("userId", userId), callback::fail) {
            if (it.getBoolean("verified")) {
                learned(activity, userId, it.getInt("age"), callback)
            } else {
                askRealName(activity, host, userId, callback::fail, callback::cancel) { age -> learned(activity, userId, age, callback) }
            }
        }
    }

    private fun learned(activity: Activity, userId: String, age: Int, callback: NewRealNameAuthCallback) {
        ages[userId] = age
        // Say minorDailyMinutes is 90: a 15-year-old with 90 stored minutes fails with code "2"
        // and one with 89 passes. The age was recorded just above either way, so PayService still
        // sees it.
        if (age < ADULT && PreferencesStorageUtil.getOnlineTime(activity) >= config.getInt("minorDailyMinutes")) {
            callback.fail("2", "未成年人今日游戏时间已达上限")
        } else {
            callback.success(age)
        }
    }

    companion object {
        /**
         * Ages below this count as minors both here and in PayService's limits.
         */
        const val ADULT = 18
    }
}
