/*
 * Serves as the single entry point behind SimbaSdkAPI, forwarding each call to a service object it
 * holds. The services are lateinit fields, and only init fills them. init creates local storage
 * and the init service first. initServices then builds the activity manager, the exception
 * handler, login, both anti-addiction services, pay and the debug tool, in the order their
 * dependencies need. Every method except showPrivacyPolicyDialog reads those fields, so calling
 * one before init throws UninitializedPropertyAccessException.
 */
package com.bradaria.newsdkplay.app

import android.app.Activity

import com.fasterxml.jackson.core.JsonProcessingException
import com.bradaria.newsdkplay.services.AntiAddictionService
import com.bradaria.newsdkplay.services.AntiAddictionServiceNew
import com.bradaria.newsdkplay.services.DebugToolService
import com.bradaria.newsdkplay.services.InitService
import com.bradaria.newsdkplay.services.LocalStorageService
import com.bradaria.newsdkplay.services.LoginService
import com.bradaria.newsdkplay.services.PayService
import com.bradaria.newsdkplay.services.RemoteServiceBuilder
import com.bradaria.sdkplay.activity.SdkActivityManager
import com.bradaria.sdkplay.activity.SdkActivityManagerProxy
import com.bradaria.sdkplay.open.info.PayInfo
import com.bradaria.sdkplay.view.FirstPrivacyPolicyDialog

class SDKServicesManager private constructor() : SimbaSdkAPI {

    private lateinit var initService: InitService

    private lateinit var localStorageService: LocalStorageService

    private lateinit var loginService: LoginService
    private lateinit var antiAddictionService: AntiAddictionService

    private lateinit var antiAddictionServiceNew: AntiAddictionServiceNew

    private lateinit var payService: PayService
    private lateinit var exceptionHandler: ExceptionHandler

    private lateinit var remoteServiceBuilder: RemoteServiceBuilder
    private lateinit var activityManager: SdkActivityManager

    private lateinit var debugToolService: DebugToolService

    /**
     * Shows the dialog directly without touching any service field, so it works before init.
     */
    override fun showPrivacyPolicyDialog(
        currentActivity: Activity,
        firstPrivacyPolicyCallBack: FirstPrivacyPolicyCallBack
    ) {
        FirstPrivacyPolicyDialog.showDialog(currentActivity, firstPrivacyPolicyCallBack)
    }

    /**
     * Calling init again rebuilds every service and replaces the references held in the fields.
     */
    override fun init(currentActivity: Activity, config: SimbaSdkConfig?) {
        localStorageService = LocalStorageService(currentActivity)
        // The init service is built from the SDK config read from local storage, so storage must
        // be created first.
        initService = InitService(localStorageService.getSDKConfig(), localStorageService)
        // When config is null, all three settings are passed as null.
        initService.init(
            currentActivity,
            config?.getSdkLoginHost(),
            config?.getSdkPayHost(),
            config?.getAntiAddictionEnable()
        )
        // Goes through the singleton, which is the same object because the constructor is private
        // and the companion creates the only instance.
        instance.initServices()
    }

    override fun login(currentActivity: Activity, callback: LoginCallback?) {
        // The !! throws NullPointerException for a null callback before the service is reached,
        // and every forwarding method below does the same.
        loginService().loginWithUI(currentActivity, callback!!)
    }

    override fun switchAccount(currentActivity: Activity, callback: LoginCallback?) {
        loginService().switchAccount(currentActivity, callback!!)
    }

    override fun bindGuestUser(currentActivity: Activity, callback: BindGuestCallback?) {
        loginService().bindGuestUser(currentActivity, callback!!)
    }

    @Throws(JsonProcessingException::class, InterruptedException::class)
    override fun getNewToken(refreshToken: String, callback: GetNewTokenCallBack?) {
        loginService().getNewToken(refreshToken, callback!!)
    }

    override fun pay(currentActivity: Activity, payInfo: PayInfo, callback: PayCallback?) {
        payService.payWithUI(currentActivity, payInfo, callback!!)
    }

    @Throws(JsonProcessingException::class, InterruptedException::class)
    override fun realNameAuth(
        currentActivity: Activity,
        userId: String,
        callback: RealNameAuthCallback?
    ) {
        antiAddictionService.realNameAuth(currentActivity, userId, callback!!)
    }

    @Throws(InterruptedException::class)
    override fun holidayCheck(callback: HolidayCheckCallback?) {
        antiAddictionService.holidayCheck(callback!!)
    }

    override fun newRealNameAuth(
        currentActivity: Activity,
        userId: String,
        newRealNameAuthCallback: NewRealNameAuthCallback?
    ) {
        antiAddictionServiceNew.checkRealNameAuth(currentActivity, userId, newRealNameAuthCallback!!)
    }

    override fun showDebugTool(currentActivity: Activity) {
        debugToolService.showDebugTool(currentActivity)
    }

    /**
     * Order matters here: the exception handler must exist before the login service that receives
     * it, and the login service before the services that take it.
     */
    private fun initServices() {
        activityManager = SdkActivityManagerProxy(localStorageService)
        // The stored login service state is read once and shared by the exception handler and the
        // login service.
        val loginServiceState = localStorageService.getLoginServiceState()
        remoteServiceBuilder = RemoteServiceBuilder()
        // The handler gets this manager and the login state, and must be assigned before
        // buildLoginService reads it through exceptionHandler().
        exceptionHandler = InitServicesExceptionHandler(this, loginServiceState)
        loginService = remoteServiceBuilder.buildLoginService(
            initService,
            loginServiceState,
            exceptionHandler(),
            activityManager
        )
        // Both anti-addiction services take their own stored config but share the same init and
        // login services.
        antiAddictionService = remoteServiceBuilder.buildAntiAddictionService(
            localStorageService.getAntiAddictionConfig(),
            initService,
            loginService
        )
        antiAddictionServiceNew = remoteServiceBuilder.buildAntiAddictionServiceNew(
            localStorageService.getAntiAddictionNewConfig(),
            initService,
            loginService
        )
        // This is built last among the remote services because it needs antiAddictionServiceNew.
        payService = remoteServiceBuilder.buildPayService(
            localStorageService.getPayConfig(),
            initService,
            loginService,
            antiAddictionServiceNew
        )
        // The debug tool service needs no config or other service.
        debugToolService = DebugToolService()
    }

    /**
     * These accessors expose the built services, and each throws
     * UninitializedPropertyAccessException until init has run.
     */
    fun initService(): InitService = initService

    fun loginService(): LoginService = loginService

    fun payService(): PayService = payService

    fun antiAddictionService(): AntiAddictionService = antiAddictionService

    fun antiAddictionServiceBS(): AntiAddictionServiceNew = antiAddictionServiceNew

    fun exceptionHandler(): ExceptionHandler = exceptionHandler

    /**
     * The instance is created when the companion is initialized, with every service field still
     * unset until init.
     */
    companion object {
        // 单例模式的instance
        @JvmStatic
        val instance: SDKServicesManager = SDKServicesManager()
    }
}
