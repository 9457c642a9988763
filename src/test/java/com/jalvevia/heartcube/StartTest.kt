/*
 * Robolectric tests of the app's start. They cover the first-start consent dialog of
 * RequestPermissions, which leads either to a permission request and the game or to exit. They
 * also check the services that init sets up when the game screen opens, and ApiRequest's three
 * outcomes against BackendServer.
 */
package com.jalvevia.heartcube

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import backend.BackendServer
import com.bradaria.newsdkplay.app.SDKServicesManager
import com.bradaria.sdkplay.activity.LoginActivity
import com.bradaria.sdkplay.net.ApiRequest
import com.bradaria.sdkplay.net.Callback
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private fun consent(): RequestPermissions {
        val activity = Robolectric.buildActivity(RequestPermissions::class.java).setup().get()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        return activity
    }

    private fun click(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        // Idling runs what the button posted to the main looper before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun firstStartAgreeAsksPermissionsThenOpensTheGame() {
        val activity = consent()
        click(DialogInterface.BUTTON_POSITIVE)
        val asked = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        // Robolectric shows no system permission dialog. So the test grants both permissions in
        // the shadow application and delivers the result by hand, with both entries 0
        // (PERMISSION_GRANTED).
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0, 0))
        assertEquals(UnityPlayerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun firstStartRefuseFinishesAndExits() {
        val activity = consent()
        // A SecurityManager that permits everything but exit turns System.exit into a
        // SecurityException carrying the status. Refusing then can't end the test JVM, and finally
        // removes the manager again.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            click(DialogInterface.BUTTON_NEGATIVE)
            fail("no exit")
        } catch (e: SecurityException) {
            assertEquals("exit 0", e.message)
        } finally {
            System.setSecurityManager(null)
        }
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun gameScreenInitsTheServicesAndOpensLoginAfterTwoSeconds() {
        startGame()
        val sdk = SDKServicesManager.instance
        // The login host points at BackendServer's default loopback port, and anti-addiction is on
        // in the shipped config.
        assertEquals("http://localhost:17401", sdk.initService().loginHost)
        assertTrue(sdk.initService().antiAddictionEnable)
        assertNotNull(sdk.loginService())
        assertNotNull(sdk.payService())
        assertNotNull(sdk.antiAddictionService())
        assertNotNull(sdk.antiAddictionServiceBS())
        next(LoginActivity::class.java)
    }

    @Test
    fun apiRequestAnswersSuccessRefusalAndNoNetwork() {
        BackendServer.start()
        val answers = mutableListOf<String>()
        val callback = object : Callback<JSONObject> {
            // The succ branch records whether "holiday" is a key of the result. In the backend's
            // reply that key sits under data, so succ:true shows that onSucc receives the data
            // object.
            override fun onSucc(result: JSONObject) { answers += "succ:" + result.has("holiday") }
            override fun onFailed(code: String, error: String) { answers += "failed:$code:$error" }
            override fun onNetworkDisconnect() { answers += "disconnect" }
        }
        ApiRequest.post("http://localhost:17401/holiday", JSONObject(), callback)
        waitFor { answers.size == 1 }
        // An unknown account makes the backend answer code 1002, which reaches onFailed together
        // with its message.
        ApiRequest.post("http://localhost:17401/user/login", JSONObject().put("account", "nobody").put("password", "x"), callback)
        waitFor { answers.size == 2 }
        // Nothing is expected to listen on loopback port 1. The request can't connect, so
        // onNetworkDisconnect is the expected outcome.
        ApiRequest.post("http://localhost:1/holiday", JSONObject(), callback)
        waitFor { answers.size == 3 }
        assertEquals(listOf("succ:true", "failed:1002:账号或密码错误", "disconnect"), answers)
    }
}
