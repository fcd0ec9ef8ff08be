/*
 * Serves as the entry point of the login module: it launches the login, simple-login and
 * login-info screens, runs SSO and token logins, logs out in blocking or background form,
 * refreshes NID cookies and answers trusted-environment queries. Login state is read back from
 * NidLoginPreferenceManager and NidCookieManager, and isLoggedIn needs both a successful stored
 * result and an existing NID cookie. Context-based launch overloads funnel into
 * startLoginActivityFullSpec, which picks the screen, sets flags and extras and writes the global
 * back-button setting. The blocking ssoLogin and logout do network work and report through
 * callbacks, on the UI thread when given an Activity, while their nonBlocking variants wrap them
 * in CommonConnection.AsyncExecutor. Trusted-environment checks may first show a consent modal
 * whose ModalViewCallback resumes the request on scope.
 */
package com.navercorp.nid.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.account.NidAccountBackupService
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.core.exception.NidSdkException
import com.navercorp.nid.legacy.handler.NLoginGlobalUIHandlerOnActivityStarted
import com.navercorp.nid.legacy.handler.NLoginGlobalUIHandlerOnLoginSuccess
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.CommonConnection
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.api.NaverNidConnection
import com.navercorp.nid.login.api.model.LoginFailType
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.LoginResultInfo
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.login.callback.SSOLoginCallback
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.nid.login.info.NidLoginInfoActivity
import com.navercorp.nid.login.normal.NidLoginActivity
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.login.simple.NidSimpleLoginActivity
import com.navercorp.nid.login.ure.domain.usecase.GetUreConsentStatus
import com.navercorp.nid.login.ure.domain.usecase.NidValidateUserEnvironment
import com.navercorp.nid.login.ure.domain.usecase.SetUreConsentStatus
import com.navercorp.nid.login.ure.domain.vo.NidTrustedEnvironmentResponse
import com.navercorp.nid.login.ure.ui.interfaces.TrustedEnvironmentCallback
import com.navercorp.nid.login.ure.ui.modal.NidUrePrivacyConsentModalView
import com.navercorp.nid.nelo.NidNelo
import com.navercorp.nid.permission.NidPermissionManager
import com.navercorp.nid.preference.LoginPreferenceManager
import com.navercorp.nid.preference.NidLoginPreferenceManager
import com.navercorp.nid.utils.isStartSimpleLogin
import com.navercorp.nid.utils.NidJSONObject
import java.util.concurrent.Callable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
object NidLoginManager: NidLoginActions {
    const val TAG = "NidLoginManager"

    /*
     * Nid Account 백업 서비스 등록
     */
    var accountBackupService: NidAccountBackupService? = null

    /**
     * 등록된 계정 백업 서비스로 백업을 수행하는 메서드
     */
    fun backup() {
        // Does nothing until a backup service has been assigned to accountBackupService.
        accountBackupService?.let {
            it.backup()
        }
    }

    /**
     * Logs uncaught Exceptions from coroutines launched on scope; other Throwables also reach this
     * handler but are not logged, and in neither case is the failure passed back to a caller.
     */
    private val coroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(
        CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is Exception) {
                NidLog.e("NidNelo", exception)
            }
        }
    }
    /**
     * Shared IO scope for trusted-environment requests, used here and by ModalViewCallback after
     * the consent modal closes.
     */
    internal val scope = CoroutineScope(Dispatchers.IO + coroutineExceptionHandler)

    /**
     * Each use case is built once when the object initializes, from its own call to
     * provideNidUreRepository.
     */
    internal val validateUserEnvironment = NidValidateUserEnvironment(
        NidLoginFeatureModule.provideNidUreRepository()
    )

    /**
     * Internal so ModalViewCallback can record an accepted consent.
     */
    internal val setUreConsentStatus = SetUreConsentStatus(
        NidLoginFeatureModule.provideNidUreRepository()
    )

    /**
     * Read before deciding whether the consent modal must be shown.
     */
    private val getUreConsentStatus =
        GetUreConsentStatus(NidLoginFeatureModule.provideNidUreRepository())

    /**
     * Parses the JSON string params and forwards to the typed overload only when sessionKey, svc
     * and level are all present and non-empty; a missing callbackFunc becomes an empty string so
     * the error response still has a target.
     */
    override fun isTrustedEnvironment(
        activity: FragmentActivity,
        params: String?,
        callback: TrustedEnvironmentCallback
    ) {
        NidJSONObject(jsonStr = params).let {
            val callbackFunc = it.getStringOrNull("callbackFunc") ?: ""
            val sessionKey = it.getStringOrNull("sessionKey")
            val svc = it.getStringOrNull("svc")
            val level = it.getStringOrNull("level")

            if (
                sessionKey.isNullOrEmpty().not() &&
                svc.isNullOrEmpty().not() &&
                level.isNullOrEmpty().not()
            ) {
                // The non-null assertions hold because each value was just checked with
                // isNullOrEmpty.
                isTrustedEnvironment(
                    activity = activity,
                    callbackFunc = callbackFunc,
                    sessionKey = sessionKey!!,
                    svc = svc!!,
                    level = level!!,
                    callback = callback
                )
            } else {
                // For example {"sessionKey":"k","svc":"s"} has no level, so the caller receives
                // the Invalid parameters message and no request is made.
                callback.call(
                    callbackFunc,
                    NidTrustedEnvironmentResponse(
                        message = "Invalid parameters"
                    )
                )
            }
        }
    }

    /**
     * Answers only for a logged-in device with a non-empty effective id and idNo; each failed
     * precondition reports the same not-logged-in message through callback.call.
     */
    override fun isTrustedEnvironment(
        activity: FragmentActivity,
        callbackFunc: String,
        sessionKey: String,
        svc: String,
        level: String,
        callback: TrustedEnvironmentCallback
    ) {
        if (isLoggedIn.not()) {
            callback.call(
                callbackFunc,
                NidTrustedEnvironmentResponse(message = "This device is not logged in")
            )

            return
        }

        // Both lookups must yield a non-empty value; a null or empty effective id or idNo falls
        // through to one of the elvis branches below.
        getEffectiveId()?.takeIf { it.isNotEmpty() }?.let { userId ->
            getIdNo()?.takeIf { it.isNotEmpty() }?.let { idNo ->
                val isGrantedPhoneStatePermission: Boolean =
                    NidPermissionManager.isGrantedPermission(
                        context = activity,
                        permission = NidPermissionManager.PERMISSION_PHONE_NUMBER
                    )

                // Consent is looked up by the pair of user id and idNo.
                val isAgreed: Boolean = getUreConsentStatus(
                    id = userId,
                    idNo = idNo
                )

                // Built before the branch although only the modal path uses it; it carries every
                // value the deferred request needs.
                val modalViewCallback = ModalViewCallback(
                    userId = userId,
                    idNo = idNo,
                    activity = activity,
                    sessionKey = sessionKey,
                    level = level,
                    svc = svc,
                    callback = callback,
                    callbackFunc = callbackFunc
                )

                // The modal appears only when the phone-number permission is granted and no
                // consent is recorded; without that permission, or once consent exists, the
                // request goes out directly.
                if (isGrantedPhoneStatePermission && isAgreed.not()) {
                    NidUrePrivacyConsentModalView(
                        callback = modalViewCallback
                    ).show(
                        activity.supportFragmentManager,
                        "NidUrePrivacyConsentModalView"
                    )
                } else {
                    // Runs on the shared IO scope instead of the caller's thread, so this method
                    // returns before the request completes.
                    scope.launch {
                        requestTrustedEnvironment(
                            activity,
                            userId,
                            sessionKey,
                            level,
                            svc,
                            callback,
                            callbackFunc
                        )
                    }
                }
            } ?: callback.call(
                callbackFunc,
                NidTrustedEnvironmentResponse(
                    message = "This device is not logged in"
                )
            )
        } ?: callback.call(
            callbackFunc,
            NidTrustedEnvironmentResponse(
                message = "This device is not logged in"
            )
        )
    }

    /**
     * 결과를 받는 로그인 Activity 실행
     *
     * @param fragment
     * @param requestCode
     * @param referrer
     * @param full_url
     */
    fun startLoginActivityForResult(fragment: Fragment, requestCode: Int, referrer: String? = "undefined", full_url: String? = null) {
        // Forwards with startForResult true, so the fragment receives the result under
        // requestCode.
        startLoginActivityForResult(fragment, requestCode, true, referrer, full_url)
    }

    /**
     * 로그인 정보 Activity 실행
     * @param fragment
     */
    fun startLoginInfoActivity(fragment: Fragment) {
        NidLog.d(TAG, "called startLoginInfoActivity(fragment)")
        // The intent is built from the global application context rather than the fragment's
        // activity.
        val intent = Intent(NLoginGlobalStatus.getAppContext(), NidLoginInfoActivity::class.java)
        intent.putExtra("run_login_activity", true)
        fragment.startActivity(intent)
    }

    /**
     * 로그인 정보 Activity 실행
     * @param fragment
     * @param requestCode
     */
    fun startLoginInfoActivityForResult(fragment: Fragment, requestCode: Int) {
        NidLog.d(TAG, "called startLoginInfoActivityForResult(fragment, requestCode)")
        val intent = Intent(NLoginGlobalStatus.getAppContext(), NidLoginInfoActivity::class.java)
        intent.putExtra("run_login_activity", true)
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * 로그인 Activity 실행
     *
     * @param fragment
     * @return
     */
    fun startLoginActivity(fragment: Fragment) {
        // Passes null referrer and full_url; the common launcher stores the null referrer as
        // undefined.
        startLoginActivity(fragment, null, null)
    }

    /**
     * 로그인 Activity 실행
     *
     * @param fragment
     * @return
     */
    fun startLoginActivity(fragment: Fragment, referrer: String? = "undefined", full_url: String? = null) {
        // Request code 0 is never used because startForResult is false.
        startLoginActivityForResult(fragment, 0, false, referrer, full_url)
    }

    /**
     * Common fragment launcher: it picks the normal or simple login screen, applies fixed flags
     * and the referrer extras, then starts it with or without a result.
     */
    fun startLoginActivityForResult(fragment: Fragment, requestCode: Int, startForResult: Boolean, referrer: String?, full_url: String?) {
        NidLog.d(TAG, "called startLoginActivityForResult(fragment, requestCode, bReq)")

        // A fragment without an activity cannot start one; when a result was expected it receives
        // RESULT_CANCELED directly, so its result handling still runs.
        if (fragment.activity == null) {
            NidLog.d(TAG, "fragment.activity is null")
            if (startForResult) fragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null)
        } else {
            val context = NLoginGlobalStatus.getAppContext()

            // The normal login screen is the default; the assertion throws if getAppContext
            // returns null.
            var intent: Intent = NidLoginActivity.getDefaultIntent(context!!)

            try {
                val list = NidAccountManager.getAccountList()
                // Switches to simple login only when at least one saved account exists and the UI
                // manager allows simple login.
                if (list != null && list.size > 0 && NLoginGlobalUIManager.isShowSimpleLogin(context)) {
                    intent = NidSimpleLoginActivity.getIntent(context)
                }
            } catch (e: Exception) {
                // A failure while reading accounts keeps the default login intent and shows a
                // toast naming the authenticator app, posted to the main looper so it is shown
                // from the main thread wherever this runs.
                Handler(Looper.getMainLooper()).post {
                    val exceptionStr = String.format(NidAppContext.getString(R.string.nid_simple_id_security_exception),
                        NidAccountManager.getAuthenticatorAppName(context))
                    NidAppContext.toast(exceptionStr)
                }
            }
            // SINGLE_TOP with CLEAR_TOP reuses an existing login activity in the task and removes
            // everything above it; NO_USER_ACTION keeps the activity being left from receiving its
            // user-leave hint.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_USER_ACTION

            // A null referrer is sent as undefined; full_url is put as given, null included.
            intent.putExtra("login_referrer", referrer ?: "undefined")
            intent.putExtra("full_url", full_url)

            if (startForResult) {
                fragment.startActivityForResult(intent, requestCode)
            } else {
                fragment.startActivity(intent)
            }
        }
    }

    /**
     * Fills bCheckUserStatus with false.
     */
    private fun startLoginActivityFullSpec(activity: Context, requestCode: Int, extraFlag: Int,
                                           bIgnoreAlreadyRun: Boolean, startForResult: Boolean,
                                           bShowAbortBtn2Err: Boolean,
                                           referrer: String?, full_url: String?): Boolean {
        return startLoginActivityFullSpec(activity, requestCode, extraFlag, bIgnoreAlreadyRun, startForResult,
            bShowAbortBtn2Err, false, referrer, full_url)
    }

    fun startLoginActivityFullSpec(activity: Context, requestCode: Int, extraFlag: Int,
                                   bIgnoreAlreadyRun: Boolean, startForResult: Boolean,
                                   bShowAbortBtn2Err: Boolean, bCheckUserStatus: Boolean,
                                   referrer: String?, full_url: String?): Boolean {
        // Fills landingUrl with null.
        return startLoginActivityFullSpec(activity, requestCode, extraFlag, bIgnoreAlreadyRun, startForResult,
            bShowAbortBtn2Err, bCheckUserStatus, referrer, null, full_url)
    }

    /**
     * 로그인 Activity 실행
     *
     * @param activity
     * @param requestCode
     * @param extraFlag
     *            로그인 Activity에 붙일 Flags (-1이면 기본 Flags 사용)
     * @param bIgnoreAlreadyRun
     *            true면 로그인 Activity 중복 실행 점검을 하지 않음
     * @param startForResult
     *            결과를 받을지 안받을지 결정
     * @param bShowAbortBtn2Err
     *            타이틀의 뒤로가기 버튼 노출 여부
     * @param bCheckUserStatus
     * @param referrer
     * @param landingUrl
     * @param full_url
     * @return
     */
    fun startLoginActivityFullSpec(activity: Context, requestCode: Int, extraFlag: Int,
                                   bIgnoreAlreadyRun: Boolean, startForResult: Boolean,
                                   bShowAbortBtn2Err: Boolean, bCheckUserStatus: Boolean,
                                   referrer: String?, landingUrl: String? = null, full_url: String?): Boolean {
        // The duplicate-launch check only produces a log and a toast in developer builds; the
        // launch continues either way.
        if (!bIgnoreAlreadyRun && NLoginGlobalUIManager.isAlreadyRunLoginActivity(activity)){
            if(LoginDefine.DEVELOPER_VERSION){
                try {
                    // The cast throws for a non-Activity context, and the surrounding catch drops
                    // it together with the toast.
                    NidLog.e(TAG, "DEV MSG : login activity may already be run. check your code. caller : ${(activity as Activity).componentName}")
                    NidAppContext.toast("DEV MSG : login activity may already be run. check your code.")
                    // show toast message
                } catch (ignore: Exception){}
            }
        }

        // Written into shared LoginDefine state, so the value stays in effect after this call
        // until the next launch sets it.
        LoginDefine.SHOW_TITLE_BACKBTN = bShowAbortBtn2Err

        // The context's isStartSimpleLogin check chooses between the simple and normal login
        // screens.
        var intent: Intent = if(activity.isStartSimpleLogin()) {
            NidSimpleLoginActivity.getIntent(activity)
        } else {
            NidLoginActivity.getDefaultIntent(activity)
        }

        if (bCheckUserStatus) {
            intent.putExtra("check_userstatus", true)
        }
        if (landingUrl != null) {
            intent.putExtra("landing_url", landingUrl)
        }

        // -1 selects the default flags; any other value replaces every flag, so a caller passing
        // its own value from a non-Activity context must include FLAG_ACTIVITY_NEW_TASK itself.
        if (extraFlag == -1) {
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_USER_ACTION
            if (activity !is Activity) {
                // ActivityContext에 대해 시작 하는 경우가 아니면, activity가 별도로 만들어져
                // Flag_Activity_New_Task 추가해 주어야 함.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        } else {
            intent.flags = extraFlag
        }

        intent.putExtra("login_referrer", referrer ?: "undefined")
        intent.putExtra("full_url", full_url)

        // Starting for a result needs an Activity; any other context throws ClassCastException at
        // the cast below.
        if (startForResult) {
            (activity as Activity).startActivityForResult(intent, requestCode)
        } else {
            activity.startActivity(intent)
        }

        // 전환 애니메이션
        if (LoginDefine.TURN_ON_TRANSITION) {
            // Non-Activity contexts fail this cast; the exception is printed and the launch
            // already made stands.
            try {
                (activity as Activity).overridePendingTransition(LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID,
                        LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // Always true once the intent has been started; none of the steps above returns false.
        return true
    }

    /**
     * 로그인 오버로딩 함수
     *
     * @param context
     * @return
     */
    fun startLoginActivity(context: Context): Boolean {
        // Null referrer and full_url.
        return startLoginActivity(context, null, null)
    }

    /**
     * 로그인 오버로딩 함수
     *
     * @param context : UI가 동작하는 액티비티 컨텍스트.
     * @param referrer
     * @param full_url
     * @return
     */
    fun startLoginActivity(context: Context, referrer: String?, full_url: String?): Boolean {
        return startLoginActivity(context, -1, referrer, full_url)
    }

    fun startLoginActivity(context: Context, requestCode: Int, referrer: String?, full_url: String?): Boolean {
        // Forwards with extraFlag -1 for default flags, startForResult false, the back button
        // shown and the user-status check on.
        return startLoginActivityFullSpec(context, -1, -1, false, false, true, true, referrer, full_url)
    }

    /**
     * 로그인 정보 확인 Activity를 실행하는 함수
     *
     * @param activity
     */
    fun startLoginInfoActivity(activity: Activity) {
        NidLog.d(TAG, "called startLoginInfoActivity(activity)")
        // Unlike the fragment version, the intent is built from the activity itself, and the
        // optional transition animation follows the start.
        val intent = Intent(activity, NidLoginInfoActivity::class.java)
        intent.putExtra("run_login_activity", true)
        activity.startActivity(intent)

        // 전환 애니메이션
        if (LoginDefine.TURN_ON_TRANSITION) activity.overridePendingTransition(LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID,
                LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID)
    }

    /**
     * 로그인 정보 확인 Activity를 실행하는 함수
     *
     * @param activity
     * @param requestCode
     */
    fun startLoginInfoActivityForResult(activity: Activity, requestCode: Int) {
        NidLog.d(TAG, "called startLoginInfoActivityForResult(activity, requestCode)")
        val intent = Intent(activity, NidLoginInfoActivity::class.java)
        intent.putExtra("run_login_activity", true)
        activity.startActivityForResult(intent, requestCode)

        // 전환 애니메이션
        if (LoginDefine.TURN_ON_TRANSITION) activity.overridePendingTransition(LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID,
                LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID)
    }

    /**
     * 로그인 정보 확인 Activity를 실행하는 함수 referrer 기능 포함
     *
     * @param activity
     * @param requestCode
     * @param referrer
     */
    fun startLoginInfoActivityForResult(activity: Activity, requestCode: Int, referrer: String) {
        NidLog.d(TAG, "startLoginInfoActivityForResult()\nrequestCode : $requestCode\nreferrer : $referrer")

        // The intent comes from NidLoginInfoActivity.getIntent with true and the referrer, instead
        // of the manually added extra used by the overloads above.
        activity.startActivityForResult(NidLoginInfoActivity.getIntent(activity, true, referrer), requestCode)

        // 전환 애니메이션
        if (LoginDefine.TURN_ON_TRANSITION) activity.overridePendingTransition(LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID,
                LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID)
    }

    /**
     * 로그인 Activity 실행 함수
     *
     * - 결과를 받아야 하는 로그인 Activity 실행
     *
     * @param activity
     * @param requestCode
     * @return
     */
    fun startLoginActivityForResult(activity: Activity, requestCode: Int): Boolean {
        // Default flags, back button shown and user-status check on, with no referrer or full_url.
        return startLoginActivityFullSpec(activity, requestCode, -1, false, true, true, true, null, null)
    }

    /**
     * 로그인 Activity 실행 함수
     *
     * - 결과를 받아야 하는 로그인 Activity 실행
     *
     * @param activity
     * @param requestCode
     * @param referrer
     * @return
     */
    fun startLoginActivityForResult(activity: Activity, requestCode: Int, referrer: String?, full_url: String?): Boolean {
        return startLoginActivityFullSpec(activity, requestCode, -1, false, true, true, true, referrer, full_url)
    }

    /**
     * 로그인 Activity 실행 함수
     *
     * - 결과를 받아야 하는 로그인 Activity 실행
     *
     * @param activity
     * @param saveNew
     * 타이틀의 뒤로가기 버튼 노출 여부
     * @param requestCode
     * @param referrer
     * @return
     */
    fun startLoginActivityForResult(activity: Activity, saveNew: Boolean, requestCode: Int, referrer: String?, full_url: String?): Boolean {
        // saveNew is passed in the bShowAbortBtn2Err position, so it decides whether the title
        // back button is shown.
        return startLoginActivityFullSpec(activity, requestCode, -1, false, true, saveNew, true, referrer, full_url)
    }

    /**
     * 로그인 후 이동할 landingUrl을 지정하여 로그인 Activity를 실행하는 메소드
     *
     * @param activity
     * @param requestCode
     * @param referrer
     * @param landingUrl
     * @return
     */
    fun startLoginInduceActivity(activity: Activity, requestCode: Int, referrer: String, landingUrl: String): Boolean {
        // Supplies landingUrl and leaves full_url null.
        return startLoginActivityFullSpec(activity, requestCode, -1, false, true, true, true, referrer, landingUrl, null)
    }

    /**
     * 백그라운드 Refresh Cookie 수행 <br></br>
     *
     * @param context
     * @param maxTimeSec
     * @return NID 쿠키가 있어 갱신을 요청했으면 true
     */
    fun refreshCookie(context: Context, maxTimeSec: Int): Boolean {
        // Requests a refresh only when an NID cookie exists, passing true as the third argument
        // where nonBlockingRefreshCookie passes false, together with the caller's maxTimeSec.
        return if (NidCookieManager.getInstance().isExistNidCookie()) {
            NaverNidConnection.refreshCookie(context, null, true, "refresh_cookie", null, maxTimeSec)
            true
        } else {
            false
        }
    }

    /**
     * 백그라운드 Refresh Cookie 수행 (비동기) <br></br>
     *
     * @param context
     * @return NID 쿠키가 있어 갱신을 요청했으면 true
     *
     */
    fun nonBlockingRefreshCookie(context: Context): Boolean {
        return if (NidCookieManager.getInstance().isExistNidCookie()) {
            // Uses LoginDefine.TIMEOUT instead of a caller-supplied limit.
            NaverNidConnection.refreshCookie(context, null, false, "refresh_cookie", null, LoginDefine.TIMEOUT)
            true
        } else {
            false
        }
    }

    /**
     * SSO로그인을 백그라운드에서 수행
     *
     * @param context
     * @param ssoLoginCallback
     */
    fun nonBlockingSsoLogin(context: Context, ssoLoginCallback: SSOLoginCallback) {
        // Exceptions from ssoLogin are logged and turned into false, so the task itself does not
        // fail.
        val callable = Callable {
            try {
                ssoLogin(context, ssoLoginCallback)
            } catch (e: Exception) {
                NidLog.w(TAG, "Exception occurs at nonBlockingSsoLogin(), e:" + e.message)
                false
            }
        }
        val task = CommonConnection.AsyncExecutor<Boolean>().setCallable(callable)

        // Uses the executor from NLoginGlobalStatus when one is configured, otherwise the task's
        // own execute.
        val executor = NLoginGlobalStatus.getAsyncTaskExecutor()
        if (executor != null) {
            task.executeOnExecutor(executor)
        } else {
            task.execute()
        }
    }

    /**
     * SSO로그인 수행 <br></br>
     *
     * @param context
     * @param requestCallback
     * @return
     * 로그인 성공 여부를 알려줌
     */
    fun ssoLogin(context: Context, requestCallback: SSOLoginCallback?): Boolean {
        // Fetched up front for ssoLoginAtOnce; a null manager makes the assertion there throw,
        // which ends in the catch path as a failed SSO login.
        val preferenceManager = NLoginGlobalStatus.getPreferenceManager()
        NidLog.i(TAG, "called ssoLogin(context, callback)")
        var lastLoggedIn: LoginResult
        try {
            // runOnUiThread runs the callback at once when already on the UI thread and posts it
            // otherwise; a non-Activity context gets the callback on the current thread, with its
            // exceptions logged.
            requestCallback?.let {
                if (context is Activity) {
                    context.runOnUiThread { it.onSSOLoginStarted() }
                } else {
                    try {
                        NidLog.d(TAG, "ssoLogin() context is not activity context")
                        it.onSSOLoginStarted()
                    } catch (e: Exception) {
                        NidLog.w(TAG, e)
                    }
                }
            }
            val pref = NidLoginPreferenceManager
            // The last attempted login type and id plus the last failure type decide which login,
            // if any, is tried.
            val loginAt = pref.getLastTryLoginType()
            val lastLoginId: String = pref.getLastTryLoginId() ?: ""
            val lastFailType = pref.getLastLoginFailed()

            var logined = false
            lastLoggedIn = LoginResult()

            // With SSO disabled no login is tried, but the cookie refresh below can still run.
            if (!LoginDefine.USE_SSO_LOGIN) {
                NidLog.i(TAG, "no sso login, ${LoginDefine.USE_SSO_LOGIN}")
            } else if (pref.getNeedSSOLogin()) { // SSO로그인 정책에 따라, 필요하다 판단된 경우에만 SSO로그인 수행을 진행함
                // ssoLoginAtOnce returns null when it made no attempt, which leaves logined false.
                ssoLoginAtOnce(context, preferenceManager!!, loginAt, lastLoginId, lastFailType)?.let {
                    logined = true
                    lastLoggedIn = it
                }
            } else {
                // Otherwise a token relogin is tried only while logged out, after a last attempt
                // of TOKEN or GET_TOKEN that recorded no failure, using the last successful id.
                if (!isLoggedIn && (loginAt === LoginType.TOKEN || loginAt === LoginType.GET_TOKEN) && lastFailType === LoginFailType.NONE) {
                    val tokenId = pref.getLastLoginSuccessId() ?: ""
                    // 마지막으로 로그인에 성공한 아이디의 토큰이 유효한지 확인을 거침.
                    if (NidAccountManager.isValidToken(tokenId)) {
                        // Before and after hooks bracket each login request in this file, with the
                        // same type and id on both sides.
                        NidLoginProcess.processBeforeLoginOnCallbackRequestStart(context, LoginType.TOKEN, tokenId)
                        lastLoggedIn = NaverLoginConnection.requestLoginByToken(context, tokenId,
                                NidAccountManager.getToken(tokenId),
                                NidAccountManager.getTokenSecret(tokenId),
                                true, NidLoginEntryPoint("single_sign_on"), null, LoginRequestReasonForStatistics.sso_nocookie)
                        NidLoginProcess.processAfterLoginOnCallbackResult(context, LoginType.TOKEN, tokenId, lastLoggedIn)
                        logined = true
                    }
                }
            }

            // 로그인 시도가 없었으면 주기적으로 NID 쿠키만 갱신해주는 요청 수행. 비동기로 수행.
            if (!logined && NidCookieManager.getInstance().hasNidCookie()) {
                NidLog.i(TAG, "no login try, has nid cookie")
                // Times are compared in whole seconds, since curTime is epoch milliseconds divided
                // by 1000. A stored time of 0 or less always refreshes; otherwise the refresh
                // waits until COOKIE_REFRESH_TIME has passed, so with a stored 1000 and an
                // interval of 600, a call at 1600 skips and one at 1601 refreshes.
                val lastRefreshCookieTime = pref.getLastReqRefreshTime()
                val curTime = System.currentTimeMillis() / 1000
                if (lastRefreshCookieTime <= 0 || curTime > lastRefreshCookieTime + LoginDefine.COOKIE_REFRESH_TIME) {
                    NidLog.i(TAG, "start to refresh cookie, $lastRefreshCookieTime, $curTime")
                    NaverNidConnection.refreshCookie(context, null, true, "sso", null, LoginDefine.TIMEOUT)
                }
            }

            // Reports the success flag and result of the last attempt; when nothing was tried,
            // lastLoggedIn is the fresh LoginResult created above, and the return value below is
            // its flag.
            requestCallback?.let {
                if (context is Activity) {
                    context.runOnUiThread { it.onSSOLoginFinished(lastLoggedIn.isLoginSuccess, lastLoggedIn) }
                } else {
                    try {
                        NidLog.d(TAG, "requestAutoLogin() context is not activity context")
                        it.onSSOLoginFinished(lastLoggedIn.isLoginSuccess, lastLoggedIn)
                    } catch (e: Exception) {
                        NidLog.w(TAG, e)
                    }

                }
            }

            return lastLoggedIn.isLoginSuccess
        } catch (e: Exception) {
            // Any exception escaping the steps above reports failure with a null result and
            // returns false.
            NidLog.w(TAG, e)
            requestCallback?.let {
                if (context is Activity) {
                    context.runOnUiThread { it.onSSOLoginFinished(false, null) }
                } else {
                    try {
                        NidLog.d(TAG, "requestAutoLogin() context is not activity context")
                        it.onSSOLoginFinished(false, null)
                    } catch (ex: Exception) {
                        NidLog.w(TAG, ex)
                    }

                }
            }
            return false
        }
    }

    /**
     * 마지막 로그인 시도 정보에 따라 SSO 로그인을 한 번 수행
     *
     * @return 로그인을 시도했으면 그 결과, 시도하지 않았으면 null
     */
    @Throws(InterruptedException::class)
    fun ssoLoginAtOnce(context: Context,
                     pref: LoginPreferenceManager,
                     type: LoginType,
                     lastLoggedInId: String,
                     lastFailType: LoginFailType): LoginResult? {
        // The need-SSO flag is cleared before any branch runs and only the failure paths below set
        // it again, so a call that makes no attempt leaves it false.
        var lastLoggedIn: LoginResult
        var logined = false
        lastLoggedIn = LoginResult()
        // sso 로그인이 수행되었으므로 다음 로그인 시도 전까지 sso 로그인 필요 없음을 표시
        NidLoginPreferenceManager.setNeedSSOLogin(false)

        // 제일 처음 로그인 시도 판단 및 sso 로그인 시도
        if (type === LoginType.NONE) {
            // With type NONE an attempt happens only when no last id is stored; the device's SSO
            // account id is then used with its stored token and secret.
            if (lastLoggedInId.isEmpty()) {
                val id = NidAccountManager.getSSOAccountId()
                NidLog.i(TAG, "ssoLogin() id:$id")
                if (id != null) {
                    NidLoginProcess.processBeforeLoginOnCallbackRequestStart(context, LoginType.TOKEN, id)
                    lastLoggedIn = NaverLoginConnection.requestLoginByToken(context, id,
                            NidAccountManager.getToken(id),
                            NidAccountManager.getTokenSecret(id),
                            true, NidLoginEntryPoint("single_sign_on"), null, LoginRequestReasonForStatistics.sso)
                    NidLoginProcess.processAfterLoginOnCallbackResult(context, LoginType.TOKEN, id, lastLoggedIn)
                    logined = true
                }
                // sso 아이디가 없거나 sso로그인에 실패하면, 이후 다시 sso 로그인을 시도하도록 설정
                if (id == null || lastLoggedIn.mLoginResultInfo.isLoginSuccess.not()) {
                    // A missing SSO id or a failed login resets the last try to NONE with an empty
                    // id, so the next call comes back to this branch.
                    NidLoginPreferenceManager.setNeedSSOLogin(true)
                    NidLoginPreferenceManager.setLastTryLoginType(LoginType.NONE)
                    NidLoginPreferenceManager.setLastTryLoginId("")
                }
            }
        } else if (type === LoginType.AUTO) { // 마지막 로그인 시도가 자동로그인인 경우
            // AUTO retries only when the last failure type allows auto login.
            if (lastFailType.isAutoLoginAbled) {
                // A token relogin is tried first for a non-group id that has a valid stored token.
                if (!NaverAccount.isGroupId(lastLoggedInId) && NidAccountManager.isValidToken(lastLoggedInId)) {
                    NidLoginProcess.processBeforeLoginOnCallbackRequestStart(context, LoginType.TOKEN, lastLoggedInId)
                    lastLoggedIn = NaverLoginConnection.requestLoginByToken(context, lastLoggedInId,
                            NidAccountManager.getToken(lastLoggedInId),
                            NidAccountManager.getTokenSecret(lastLoggedInId),
                            true, NidLoginEntryPoint("single_sign_on"), null, LoginRequestReasonForStatistics.tokenRelogin)
                    NidLoginProcess.processAfterLoginOnCallbackResult(context, LoginType.TOKEN, lastLoggedInId, lastLoggedIn)
                    logined = true
                }
                // The result of getRidOfNaverEmail is the id used for the group check and the
                // GET_TOKEN and logout fallbacks.
                val id = NaverAccount.getRidOfNaverEmail(lastLoggedInId)
                // True when the token relogin did not succeed or was not tried; a group id then
                // logs in by AUTO with the original id, an account that can be added for simple
                // login gets a GET_TOKEN login, and any other account is logged out with the
                // limitedAccount reason.
                val naverLoggedIn = lastLoggedIn.isLoginSuccess.not()
                if (naverLoggedIn) {
                    if (NaverAccount.isGroupId(id)) {
                        NidLoginProcess.processBeforeLoginOnCallbackRequestStart(context, LoginType.AUTO, lastLoggedInId)
                        lastLoggedIn = NaverLoginConnection.requestLogin(context, null, lastLoggedInId, true, NidLoginEntryPoint("single_sign_on"), null)
                        NidLoginProcess.processAfterLoginOnCallbackResult(context, LoginType.AUTO, lastLoggedInId, lastLoggedIn)
                    } else if (NidAccountManager.isAbleAddingSimpleLoginAccount(context, id)) {
                        NidLoginProcess.processBeforeLoginOnCallbackRequestStart(context, LoginType.GET_TOKEN, id)
                        lastLoggedIn = NaverLoginConnection.requestGetTokenLogin(context, id, "", null, null, false, true, true, NidLoginEntryPoint("single_sign_on"), null, LoginRequestReasonForStatistics.tokenIssuedLogin)
                        NidLoginProcess.processAfterLoginOnCallbackResult(context, LoginType.GET_TOKEN, id!!, lastLoggedIn)
                    } else {
                        // The logout result is not assigned, so lastLoggedIn keeps the earlier
                        // result while logined still becomes true.
                        NaverLoginConnection.requestLogout(context, NidCookieManager.getInstance().getAllNidCookie(), id,
                                true, true, null, LoginRequestReasonForStatistics.limitedAccount)
                    }
                    logined = true
                }

                // 내부 오류가 발생한 경우 다음에 다시 자동 로그인 시도
                if (lastLoggedIn.mLoginResultInfo.isInternalErrorOccured) {
                    // An internal error sets the need flag again and keeps AUTO as the last try
                    // type, so this branch runs again next time.
                    NidLoginPreferenceManager.setNeedSSOLogin(true)
                    NidLoginPreferenceManager.setLastTryLoginType(LoginType.AUTO)
                }
            }
        } else if (type.isSimpleLogin && lastFailType.isAutoLoginAbled && !isLoggedIn && NidAccountManager.isValidToken(lastLoggedInId)) { // 마지막 로그인 시도가 간편로그인인 경우
            // Simple-login types relogin by token only while logged out, with a last failure that
            // allows auto login and a valid token for the last id.
            NidLoginProcess.processBeforeLoginOnCallbackRequestStart(context, LoginType.TOKEN, lastLoggedInId)
            lastLoggedIn = NaverLoginConnection.requestLoginByToken(context, lastLoggedInId,
                    NidAccountManager.getToken(lastLoggedInId), NidAccountManager.getTokenSecret(lastLoggedInId),
                    true, NidLoginEntryPoint("single_sign_on"), null, LoginRequestReasonForStatistics.tokenAutoLogin)
            NidLoginProcess.processAfterLoginOnCallbackResult(context, LoginType.TOKEN, lastLoggedInId, lastLoggedIn)

            // 내부 오류가 발생한 경우 다음에 다시 자동 로그인 시도
            if (lastLoggedIn.mLoginResultInfo.isInternalErrorOccured) {
                // Only the need flag is set again here; the last try type is left as it was.
                NidLoginPreferenceManager.setNeedSSOLogin(true)
            }
            logined = true
        }

        // null tells ssoLogin that no request was made.
        return if (logined) {
            lastLoggedIn
        } else {
            null
        }
    }

    /**
     * 블럭킹 로그아웃<br></br>
     * 네트워크 처리가 포함되므로 백그라운드에서 호출할 것<br></br>
     *
     * @param context
     * @param logoutCallback
     */
    fun logout(context: Context?, logoutCallback: LogoutEventCallback?) {
        // Runs the network work on the calling thread. Without a callback it sends a plain logout
        // request with the fourth argument false and returns; with one it sends onLogoutStart, the
        // request with that argument true, then onLogoutResult(true).
        try {
            val id = getNaverFullId()
            if (logoutCallback == null) {
                NaverLoginConnection.requestLogout(context, NidCookieManager.getInstance().getAllNidCookie(),
                        id, false, true, null, null)
                return
            }

            // Exceptions thrown while dispatching the start callback are logged and do not stop
            // the logout request.
            try {
                if (context is Activity) {
                    context.runOnUiThread { logoutCallback.onLogoutStart() }
                } else {
                    NidLog.d(TAG, "logout() context is not activity context")
                    logoutCallback.onLogoutStart()
                }
            } catch (e: Exception) {
                NidLog.w(TAG, e)
            }

            NaverLoginConnection.requestLogout(context, NidCookieManager.getInstance().getAllNidCookie(),
                    id, true, true, null, null)

            // true is reported whenever requestLogout returns without throwing.
            try {
                if (context is Activity) {
                    context.runOnUiThread { logoutCallback.onLogoutResult(true) }
                } else {
                    NidLog.d(TAG, "logout() context is not activity context")
                    logoutCallback.onLogoutResult(true)
                }
            } catch (e: Exception) {
                NidLog.w(TAG, e)
            }

        } catch (e: Exception) {
            // An exception from the id lookup or the logout request reports false, but only when a
            // callback was given.
            NidLog.w(TAG, e)
            if (logoutCallback != null) {
                try {
                    if (context is Activity) {
                        context.runOnUiThread { logoutCallback.onLogoutResult(false) }
                    } else {
                        NidLog.d(TAG, "logout() context is not activity context")
                        logoutCallback.onLogoutResult(false)
                    }
                } catch (ex: Exception) {
                    NidLog.w(TAG, ex)
                }

            }

        }

    }

    /**
     * 비블럭킹 로그아웃 <br></br>
     * 로그아웃을 백그라운드에서 수행함 <br></br>
     *
     * @param context
     * @param force
     * 간편로그인 계정이 있을 때 로그아웃 다이얼로그를 띄울지 결정 할 변수임.
     * @param logoutCallback
     * @return
     */
    fun nonBlockingLogout(context: Context?, force: Boolean, logoutCallback: LogoutEventCallback?) {
        // The ids and last try type are read on the calling thread before any dialog or background
        // work.
        val id = getNaverFullId()
        val effectiveId = getEffectiveId()
        val tryType = NidLoginPreferenceManager.getLastTryLoginType()

        // 간편로그인 인증이 되지 않은 경우 다이얼로그 없이 로그아웃 진행
        val isForceLogout = if (context != null) {
            // With a context, an unverified simple login turns force off; with a null context
            // force is used as given.
            if (NidAccountManager.isSimpleLoginVerified(context)) {
                force
            } else {
                false
            }
        } else {
            force
        }

        val list = NidAccountManager.getAccountList()
        // Only whether any saved account exists matters, so the size collapses to 0 or 1.
        val listSize = if (list == null || list.size == 0) 0 else 1

        // For example, with force true, simple login verified, a simple-login last try and two
        // saved accounts, the dialog is requested and, if shown, this call ends with no logout
        // yet; otherwise the background logout below runs.
        if (tryType.isSimpleLogin && isForceLogout && listSize != 0) {
            val dialogShowResult = NLoginGlobalUIManager.startLogoutDialog(context, id, effectiveId, tryType, logoutCallback)
            if (dialogShowResult) return // 저장된 계정이 있으면 로그아웃 다이얼로그 출력
        }

        // The task result is always true; logout failures are only logged.
        val callable = Callable {
            try {
                logout(context, logoutCallback)
            } catch (e: Exception) {
                NidLog.w(TAG, "Exception occurs at nonBlockingLogout(), e:" + e.message)
            }
            true
        }
        val task = CommonConnection.AsyncExecutor<Boolean>().setCallable(callable)

        // Same executor choice as nonBlockingSsoLogin.
        val executor = NLoginGlobalStatus.getAsyncTaskExecutor()
        if (executor != null) {
            task.executeOnExecutor(executor)
        } else {
            task.execute()
        }
    }

    /**
     * 로그아웃 다이얼로그를 특정 Context로 띄움<br></br>
     *
     * @param context
     * @param id
     * Naver ID<br></br>
     * @param loginType
     * 마지막 로그인 시도 타입<br></br>
     * @param logoutCallback
     * 로그아웃 결과값 처리를 위한 콜백<br></br>
     * @return 다이얼로그 노출 여부<br></br>
     */
    fun startLogoutDialog(context: Context, id: String?, loginType: LoginType?, logoutCallback: LogoutEventCallback?): Boolean {
        // A finishing Activity gets no dialog; any Throwable from the check is swallowed, with
        // Exceptions logged, and the method continues.
        try {
            if ((context is Activity) && context.isFinishing) {
                NidLog.i(TAG, "startLogoutDialog() fail, cause activity is already finished.")
                return false
            }
        } catch (e: Throwable) {
            if (e is Exception) {
                NidLog.w(TAG, e)
            }
        }
        // Shown only when simple login is verified and loginType is a simple-login type; a null
        // loginType counts as not simple.
        return if (NidAccountManager.isSimpleLoginVerified(context) &&
            loginType?.isSimpleLogin == true) {
            try {
                // The popup is launched on the main dispatcher, so true means the launch was
                // queued, not that the popup appeared; the catch covers only failures of the
                // launch call itself.
                CoroutineScope(Dispatchers.Main).launch {
                    showLogoutPopup(context, logoutCallback, id, this@NidLoginManager)
                }
                true
            } catch (e: Throwable) {
                false
            }
        } else {
            false
        }
    }

    /**
     * 진행 중인 요청을 취소
     */
    fun cancelRequest() {
        CommonConnection.cancel()
        CommonConnection.cancel()
    }

    /**
     * Cookie 받아오기.<br></br>
     * @return
     */
    @Deprecated("LoginManager.getCookie() 대신 CookieManager.getCookie(String url) 을 사용")
    fun getCookie(): String? {
        return NidCookieManager.getInstance().getNidCookie(LoginDefine.MANAGING_NNB)
    }

    /**
     * 요청 처리를 수행중인지 확인하는 메소드<br></br>
     *
     * @return
     * 수행중이면 true 리턴<br></br>
     * 수행중이 아니면 false 리턴<br></br>
     */
    val isBusy: Boolean
        get() = CommonConnection.isBusy()

    /**
     * 로그인 모듈 버전
     */
    val version: String
        get() = LoginDefine.VERSION

    /**
     * to get service identifier value
     * @return
     */
    val svc: String
        get() = LoginDefine.SVC

    fun setGlobalLoginUIHandler(pGlobalLoginUIHandlerOnActivityStarted: NLoginGlobalUIHandlerOnActivityStarted?, pGlobalLoginUIHandlerOnLoginSuccess: NLoginGlobalUIHandlerOnLoginSuccess?) {
        // Both handlers go into shared NLoginGlobalStatus fields, and passing null clears the
        // matching handler.
        NLoginGlobalStatus.mGlobalLoginUIHandlerOnActivityStarted = pGlobalLoginUIHandlerOnActivityStarted
        NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess = pGlobalLoginUIHandlerOnLoginSuccess
    }

    /**
     * 저장된 로그인 결과의 계정 정보
     * @return
     */
    fun getLoginAccountInfo(): LoginResult.AccountInfo? {
        val loginResult = NidLoginPreferenceManager.getLoginResult()
        // With nothing saved, a new LoginResult supplies the account info.
        val result = loginResult ?: LoginResult()
        return result.mAccountInfo
    }

    /**
     * 프라이버시 센터 페이지를 여는 함수 <Br></Br>
     *
     * 이 앱에서는 지원하지 않으며 항상 NidSdkException을 던진다.
     * @param context
     */
    @Throws(NidSdkException::class)
    override fun openPrivacyPage(context: Context) {
        throw NidSdkException("This feature is not available in this app.")
    }

    @Throws(NidSdkException::class)
    override fun getPrivacyAuthPageIntent(context: Context): Intent {
        // Always throws, like openPrivacyPage, so no intent is ever returned.
        throw NidSdkException("This feature is not available in this app.")
    }

    fun getLoginResultInfo(): LoginResultInfo {
        val lr = NidLoginPreferenceManager.getLoginResult()
        // The inner return exits with the saved info; the elvis branch is reached only when
        // nothing is saved.
        return lr?.let {
            return it.mLoginResultInfo
        } ?: LoginResult().mLoginResultInfo
    }

    fun getEffectiveId(): String? {
        try {
            val effectiveId = NidLoginPreferenceManager.getAccountInfoEffectiveId()
            // An empty effective id while logged in is reported to NidNelo with the result id and
            // result code, and the stored value is still returned.
            if (effectiveId.isNullOrEmpty() && isLoggedIn) {
                NidNelo.log("NidLoginManager::getEffectiveId() | effectiveId is empty when logged in" +
                            " | effectiveId : $effectiveId" +
                            ", resultId : " + NidLoginPreferenceManager.getAccountInfoResultId() +
                            ", resultCode : " + NidLoginPreferenceManager.getLoginResultInfoResultCode())
            }
            // Read again from preferences instead of reusing effectiveId; a read exception is
            // logged and yields null.
            return NidLoginPreferenceManager.getAccountInfoEffectiveId()
        } catch (e: Exception) {
            NidLog.w(TAG, e)
            return null
        }
    }

    /**
     * 내부식별코드 ID
     * @return identification value
     */
    fun getIdNo(): String? {
        // Catches any Throwable, so a failed read yields null.
        return try {
            NidLoginPreferenceManager.getAccountInfoIdNo()
        } catch (pass: Throwable) {
            null
        }
    }

    fun getIdNoWhenLoggedIn(): String? {
        // null while logged out, even when an idNo is stored.
        if (isLoggedIn.not()) return null
        return getIdNo()
    }

    fun getNaverFullId(): String? {
        return try {
            NidLoginPreferenceManager.getAccountInfoNaverFullId()
        } catch (e: Exception) {
            NidLog.w(TAG, e)
            null
        }

    }

    /**
     * 식별코드 타입
     */
    fun getIdType(): String? {
        return try {
            NidLoginPreferenceManager.getAccountInfoIdType()
        } catch (e: Exception) {
            NidLog.w(TAG, e)
            null
        }

    }

    @Deprecated("해당 메서드로 신단체 아이디를 구분할 수 없음 {@link NidLoginManager#getIdType}사용")
    fun isGroupId(): Boolean {
        // Decides from the full id string alone.
        return NaverAccount.isGroupId(getNaverFullId())
    }

    /**
     *  현재 로그인 된 사용자 유무를 반환 함수
     *
     * @return
     */
    val isLoggedIn: Boolean
        get() {
            try {
                // Logged in means a stored successful login result and an existing NID cookie;
                // either one missing gives false, as does any exception while checking.
                if (getLoginResultInfo().isLoginSuccess
                    && NidCookieManager.getInstance().isExistNidCookie()
                ) {
                    return true
                }
                // Developer builds log the stored result and all NID cookies when the check fails.
                if (LoginDefine.DEVELOPER_VERSION) {
                    NidLog.d(TAG, "isLoggedIn() result : " + getLoginResultInfo())
                    NidLog.d(TAG, "isLoggedIn() cookie : " + NidCookieManager.getInstance().getAllNidCookie())
                }
            } catch (ignore: Exception) {
                NidLog.w(TAG, ignore)
            }

            return false
        }
}
