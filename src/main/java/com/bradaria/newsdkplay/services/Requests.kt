/*
 * Shared helpers: request wraps ApiRequest.post in lambdas, askTwoFields builds a two-field
 * dialog, and askRealName chains them, posting the answers to /realname/auth. ApiRequest delivers
 * on the main thread, so ok and fail may show toasts and open dialogs.
 */
package com.bradaria.newsdkplay.services

import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText
import android.widget.LinearLayout

import com.bradaria.newsdkplay.app.SDKServicesManager
import com.bradaria.sdkplay.net.ApiRequest
import com.bradaria.sdkplay.net.Callback
import com.bradaria.sdkplay.utils.CommonUtils

import org.json.JSONObject

/**
 * Posts body to url: the answer's data goes to ok; a refusal, or a backend that can't be reached,
 * goes to fail with a code and a message for the user.
 */
internal fun request(url: String, body: JSONObject, fail: (String, String) -> Unit, ok: (JSONObject) -> Unit) =
    ApiRequest.post(url, body, object : Callback<JSONObject> {
        override fun onSucc(result: JSONObject) = ok(result)

        override fun onFailed(code: String, error: String) = fail(code, error)

        // ApiRequest sends every exception here, including HTTP error statuses and unreadable
        // answers, so all of them reach fail as "-1" with the network message. The activity is
        // read when the failure arrives, which needs init to have run.
        override fun onNetworkDisconnect() = fail("-1", CommonUtils.getResourceByString(
            SDKServicesManager.instance.initService().activity, "bradaria_network_unavailable"))
    })

/**
 * Asks two fields in a dialog: ok gets both, cancel runs when the user backs out.
 */
internal fun askTwoFields(
    activity: Activity, title: String, first: String, second: String,
    cancel: () -> Unit, ok: (String, String) -> Unit
) {
    val firstField = EditText(activity).apply { hint = first }
    val secondField = EditText(activity).apply { hint = second }
    val fields = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        addView(firstField)
        addView(secondField)
    }
    // Both texts are read when OK is tapped, and empty fields reach ok as empty strings. The
    // cancel listener covers the back key and other cancels, which neither button produces.
    AlertDialog.Builder(activity).setTitle(title).setView(fields)
        .setPositiveButton(android.R.string.ok) { _, _ -> ok(firstField.text.toString(), secondField.text.toString()) }
        .setNegativeButton(android.R.string.cancel) { _, _ -> cancel() }
        .setOnCancelListener { cancel() }
        .show()
}

/**
 * Asks name and ID number and has the backend check them: ok gets the age it works out.
 */
internal fun askRealName(
    activity: Activity, host: String, userId: String,
    fail: (String, String) -> Unit, cancel: () -> Unit, ok: (Int) -> Unit
) = askTwoFields(activity, "实名认证", "姓名", "身份证号码", cancel) { name, idNumber ->
    val body = JSONObject().put("userId", userId).put("name", name).put("idNumber", idNumber)
    // A refusal or lost network goes to fail after the dialog has closed, so trying again means
    // calling again.
    request("$host/realname/auth", body, fail) { ok(it.getInt("age")) }
}
