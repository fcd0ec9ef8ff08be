package com.rennedex.mybox.base.login

import android.app.Activity
import android.content.Context
import com.navercorp.nid.login.NLoginConfigurator
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.broadcast.NidStateCallback
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.login.callback.SSOLoginCallback
import com.navercorp.nid.login.ext.enableAutofill
import com.navercorp.nid.login.ext.initialize
import com.navercorp.nid.login.ext.registerReceiver
import com.navercorp.nid.login.ext.unregisterReceiver
import java.time.LocalDate
import java.time.Period
import timber.log.Timber

object NaverLogin {

    private var callback: LoginCallback? = null
    private val callbacks = mutableListOf<LoginCallback>()

    /*
    Ndrive 서비스를 위한 네이버 SDK 유저 Access Token 발급 서비스 코드
     */
    const val NDRIVE_SERVICE_CODE = "ndriveApp"

    /*
    SDK 로그인 페이지를 request 할 때 startResult에서 사용할 request code
     */
    const val REQUEST_CODE_LOGIN = 1001

    /*
    SDK 로그인 정보 페이지를 request 할 때 startResult에서 사용할 request code
     */
    const val REQUEST_CODE_LOGIN_INFO = 1002

    @JvmField
    var accountChangeSchemeActivity: Boolean = false

    /**
     * 로그인 / 로그아웃 결과
     */
    enum class LoginResult {
        SKIPPED, // SSO 로그인은 실패했지만 이미 로그인된 상태
        SUCCESS,
        FAILED,
        CANCELED,
        NO_SERVICE_AUTH, // requestNoServiceAuthLogout 의 로그아웃 결과
        ACCOUNT_CHANGED
    }

    /**
     * 네이버 SDK 초기화
     *
     */
    fun initializer(context: Context) {
        // The application context is used so the SDK and its receiver do not hold on to an
        // Activity.
        val applicationContext = context.applicationContext
        /**
         * 멀티아이디를 사용하는 경우 데이터 분리를 위한 groupId 사용 여부
         */
        NLoginConfigurator.setUseGroupId(false)

        NaverLoginSdk.initialize(
            applicationContext,
            NDRIVE_SERVICE_CODE,
            "001",
            true,
        )

        /**
         * 소셜 로그인 기능 비활성화
         */
        NaverLoginSdk.isEnableSocialLogin = false

        /**
         * Autofill 기능 활성화
         */
        NaverLoginSdk.enableAutofill()

        // Registered against the application context. release must be given any context of the
        // same application to unregister it.
        NaverLoginSdk.registerReceiver(
            applicationContext,
            object : NidStateCallback {
                override fun onLoginFinish(newId: String?) {
                    Timber.d("onLoginFinish() newId=%s", newId)
                }

                override fun onLoginFinish(isChanged: Boolean, beforeId: String?, afterId: String?) {
                    // 계정이 변경된 경우 로그아웃 이벤트로 전달
                    Timber.d("onLoginFinish isChanged = $isChanged, beforeId = $beforeId, afterId = $afterId")
                    // An account switch is delivered as a logout event, not a login event, so
                    // listeners tear down state bound to the previous ID.
                    if (isChanged) {
                        notifyLogoutEvent(LoginResult.ACCOUNT_CHANGED)
                    }
                }

                override fun onLoginStart(lastId: String?, lastCookie: String?) {
                    Timber.d("onLoginStart lastId = $lastId")
                }

                // SDK-driven logouts reach listeners the same way as logouts requested through
                // requestLogout.
                override fun onLogoutFinish() {
                    notifyLogoutEvent(LoginResult.SUCCESS)
                }

                override fun onLogoutStart(id: String?, cookie: String?) {
                    Timber.d("onLogoutStart id = $id")
                }
            },
        )
    }

    /**
     * 로그인 이벤트 핸들러 해제
     */
    fun release(context: Context) {
        // Call this only after initializer has registered the receiver.
        NaverLoginSdk.unregisterReceiver(context.applicationContext)
    }

    /**
     * true : 네이버 로그인 상태
     */
    @JvmStatic
    val isLoggedIn: Boolean
        get() = NidLoginManager.isLoggedIn

    /**
     * 현재 로그인 계정
     */
    @JvmStatic
    fun getLoginId(): String = NidLoginManager.getEffectiveId() ?: ""

    /**
     *  @param context
     *  @param callback
     */
    @JvmStatic
    fun requestSsoLogin(context: Context, callback: LoginCallback) {
        Timber.d("requestSsoLogin context = $context, callback = $callback")
        // The callback passed in here receives the result directly. Registered listeners are not
        // notified.
        NidLoginManager.ssoLogin(
            context,
            object : SSOLoginCallback {
                override fun onSSOLoginStarted() {
                }

                override fun onSSOLoginFinished(isSuccess: Boolean, loginResult: com.navercorp.nid.login.api.model.LoginResult?) {
                    if (isSuccess) {
                        callback.sendAgeInfo(calculateAge())
                        callback.onLoginEvent(LoginResult.SUCCESS)
                    } else {
                        // An SSO failure while a session already exists is reported as SKIPPED
                        // with age info, so callers still proceed as logged in. FAILED is sent
                        // only when no session remains.
                        if (isLoggedIn) {
                            callback.sendAgeInfo(calculateAge())
                            callback.onLoginEvent(LoginResult.SKIPPED)
                        } else {
                            callback.onLoginEvent(LoginResult.FAILED)
                        }
                    }
                }
            },
        )
    }

    /**
     * 결과는 등록된 콜백으로 전달된다.
     *
     *  @param activity
     */
    @JvmStatic
    fun requestSsoLogin(activity: Activity) {
        Timber.d("requestSsoLogin activity = $activity")
        // Results go to the registered callback and list, unlike the overload that takes a
        // callback.
        NidLoginManager.nonBlockingSsoLogin(
            activity,
            object : SSOLoginCallback {
                override fun onSSOLoginStarted() {
                }

                override fun onSSOLoginFinished(isSuccess: Boolean, loginResult: com.navercorp.nid.login.api.model.LoginResult?) {
                    if (isSuccess) {
                        notifyAgeInfo(calculateAge())
                        notifyLoginEvent(LoginResult.SUCCESS)
                    } else {
                        if (isLoggedIn) {
                            notifyAgeInfo(calculateAge())
                            notifyLoginEvent(LoginResult.SKIPPED)
                        } else {
                            notifyLoginEvent(LoginResult.FAILED)
                        }
                    }
                }
            },
        )
    }

    /**
     * 네이버 로그인 요청을 수행한다. callback에 대한 이벤트는 startActivityResult의 handleLoginActivityResult를 호출해야 한다.
     *
     */
    @JvmStatic
    fun requestLoginActivity(activity: Activity?) {
        Timber.d("requestLoginActivity activity = $activity")

        // With a null activity nothing is started and no listener is notified, so the caller gets
        // no result event.
        activity ?: return

        NidLoginManager.startLoginActivityForResult(
            activity,
            REQUEST_CODE_LOGIN,
        )
    }

    /**
     * NAVER app 이용 가능한 ID 변경을 수행하는 로그인 창을 띄운다.
     * callback에 대한 이벤트는 startActivityResult의 handleLoginInfoActivityResult를 호출해야 한다.
     */
    fun requestLoginInfoActivity(activity: Activity) {
        Timber.d("requestLoginInfoActivity activity = $activity")
        NidLoginManager.startLoginInfoActivityForResult(
            activity,
            REQUEST_CODE_LOGIN_INFO,
        )
    }

    /**
     * @param context
     * @param isShowDialog true : showDialog, false : hideDialog
     */
    @JvmStatic
    fun requestLogout(context: Context?, isShowDialog: Boolean) {
        Timber.d("requestLogout context = $context, showDialog = $isShowDialog")
        NidLoginManager.nonBlockingLogout(
            context,
            isShowDialog,
            object : LogoutEventCallback {
                override fun onLogoutStart() {
                }

                override fun onLogoutResult(isSuccess: Boolean) {
                    if (isSuccess) {
                        notifyLogoutEvent(LoginResult.SUCCESS)
                    } else {
                        // TODO 로그아웃 실패 시 오류 처리
                        notifyLogoutEvent(LoginResult.FAILED)
                    }
                }
            },
        )
    }

    /**
     * 필수 확인 약관에 동의 통지를 하지 않은 로그인 상태 로그아웃
     *
     * @param context
     */
    @JvmStatic
    fun requestNoServiceAuthLogout(context: Context?) {
        NidLoginManager.nonBlockingLogout(
            context,
            false,
            object : LogoutEventCallback {
                override fun onLogoutStart() {
                }

                override fun onLogoutResult(isSuccess: Boolean) {
                    Timber.d("transfer onLogoutResult() isSuccess = $isSuccess")

                    // NO_SERVICE_AUTH is sent whether or not the logout succeeded, so listeners
                    // can always leave the unconsented state.
                    notifyLogoutEvent(LoginResult.NO_SERVICE_AUTH)
                }
            },
        )
    }

    /**
     * 필수 확인 약관에 동의 통지를 하지 않은 로그인 상태 로그인 창 재호출
     *
     * @param activity
     */
    @JvmStatic
    fun requestNoServiceAuthLoginActivity(activity: Activity?) {
        Timber.d("requestNoServiceAuthLoginActivity activity = $activity")
        activity ?: return
        NidLoginManager.startLoginActivityForResult(
            activity,
            REQUEST_CODE_LOGIN,
        )
    }

    /**
     * @param callback 로그인 리스너
     */
    @JvmStatic
    fun setCallback(callback: LoginCallback?) {
        // Replaces any previous single listener. Passing null clears it and leaves the list
        // untouched.
        this.callback = callback
    }

    fun addCallback(callback: LoginCallback) {
        // A listener registered here is dropped from the single slot so it is not notified twice,
        // once through callback and once through the list.
        if (this.callback == callback) {
            this.callback = null
        }

        // Duplicate adds are ignored, so each listener receives every event once.
        if (callbacks.contains(callback).not()) {
            callbacks.add(callback)
        }
    }

    @JvmStatic
    fun removeCallback(callback: LoginCallback?) {
        if (this.callback == callback) {
            this.callback = null
        }

        // Clears both the single slot and the list entry, so one call fully detaches a listener
        // however it was registered.
        if (callbacks.contains(callback)) {
            callbacks.remove(callback)
        }
    }

    /**
     * 네이버 SDK 로그인 페이지가 호출된 활동의 onActivityResult에서 호출하여 로그인 이벤트를 처리한다.
     *
     * @param requestCode
     * @param resultCode
     */
    @JvmStatic
    fun handleLoginActivityResult(requestCode: Int, resultCode: Int): Boolean {
        Timber.d("handleLoginActivityResult requestCode = $requestCode, resultCode = $resultCode")
        // Callers must pass the same request code that requestLoginActivity used, or the result is
        // not handled and false is returned.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                notifyAgeInfo(calculateAge())
                notifyLoginEvent(LoginResult.SUCCESS)
            } else {
                notifyLoginEvent(LoginResult.CANCELED)
            }
            // Returns true for REQUEST_CODE_LOGIN whatever the result code, so the caller can stop
            // further result handling. Any result other than RESULT_OK counts as CANCELED.
            return true
        }
        return false
    }

    /**
     *
     * @param requestCode
     * @param resultCode
     */
    @JvmStatic
    fun handleLoginInfoActivityResult(requestCode: Int, resultCode: Int): Boolean {
        Timber.d("handleLoginInfoActivityResult requestCode = $requestCode, resultCode = $resultCode")
        // Only claims the request code. No listener is notified for the login info screen.
        if (requestCode == REQUEST_CODE_LOGIN_INFO) {
            return true
        }
        return false
    }

    /**
     * 네이버 ID 일치 여부 (로그인 여부 상관 없다.)
     *
     * 대소문자는 구분하지 않는다.
     *
     * @param targetId 비교할 타겟 아이디
     * @return true : 같다, false : 다르다.
     */
    @JvmStatic
    fun isMe(targetId: String?): Boolean {
        // 로그인 아이디에 "@naver.com"을 붙여 비교
        return getLoginId().plus("@naver.com").equals(targetId, ignoreCase = true)
    }

    /**
     * 네이버 계정의 생년월일로 나이를 계산한다. 알 수 없으면 99를 반환한다.
     * @return
     */
    private fun calculateAge(): Int {
        NidLoginManager.getLoginAccountInfo()?.mBirthday?.let { birthDay ->
            runCatching {
                // LocalDate.parse expects ISO form such as 1990-05-20; on 2024-05-19 that gives 33
                // full years. A birthday in any other format throws, runCatching turns it into
                // null, and the fallback of 99 is used.
                Period.between(LocalDate.parse(birthDay), LocalDate.now()).years
            }.getOrNull()?.let { return it }
        }
        // Reached when there is no account info, no birthday, or the birthday does not parse.
        return 99
    }

    fun notifyAgeInfo(age: Int) {
        // The flag is reset on age info and on logout, but not in notifyLoginEvent.
        accountChangeSchemeActivity = false
        callback?.sendAgeInfo(age)
        // Iterates over a snapshot so a callback that adds or removes listeners during dispatch
        // does not break the loop with a concurrent modification error.
        callbacks.toList().forEach {
            it.sendAgeInfo(age)
        }
    }

    fun notifyLoginEvent(result: LoginResult) {
        callback?.onLoginEvent(result)
        callbacks.toList().forEach {
            it.onLoginEvent(result)
        }
    }

    /**
     * 네이버 SDK의 로그아웃 이벤트를 처리한다.
     *
     * @param result
     */
    @JvmStatic
    fun notifyLogoutEvent(result: LoginResult) {
        // Cleared before dispatch so listeners reacting to the logout see the flag already reset.
        accountChangeSchemeActivity = false
        callback?.onLogoutEvent(result)
        callbacks.toList().forEach {
            it.onLogoutEvent(result)
        }
    }
}
