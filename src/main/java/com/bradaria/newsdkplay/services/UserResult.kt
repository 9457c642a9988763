/*
 * from reads all five fields with getString and getBoolean and throws JSONException if any is
 * missing; LoginService stores the raw answer and rebuilds this from it.
 */
package com.bradaria.newsdkplay.services

import org.json.JSONObject

data class UserResult(
    val userId: String,
    val account: String,
    val token: String,
    val refreshToken: String,
    val guest: Boolean
) {
    companion object {
        fun from(user: JSONObject) = UserResult(
            user.getString("userId"), user.getString("account"), user.getString("token"),
            user.getString("refreshToken"), user.getBoolean("guest")
        )
    }
}
