/*
 * Opens DebugToolActivity over the given activity, where the stored online time and pay amount are
 * set.
 */
package com.bradaria.newsdkplay.services

import android.app.Activity
import android.content.Intent

import com.bradaria.sdkplay.activity.DebugToolActivity

class DebugToolService {
    fun showDebugTool(activity: Activity) = activity.startActivity(Intent(activity, DebugToolActivity::class.java))
}
