/*
 * Keeps the modal view activity's state read from its launching Intent, and relays modal events to
 * the one NidModalViewCallback given to setCallback. Events that arrive before a callback is set
 * are dropped. Expired-token details are stored by onExpiredToken and handed out once by
 * fetchDataWhenExpiredCase, which then resets them.
 */
package com.navercorp.nid.login.ui.viewmodel

import android.content.Intent
import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import com.navercorp.nid.login.domain.vo.NidModalViewType
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.login.ui.modal.NidModalViewCallback
import com.navercorp.nid.webkit.NidWebkitUtil

@Keep
class NidModalViewActivityViewModel : ViewModel() {
    private var callback: NidModalViewCallback? = null

    private var isFinishWhenLogout = true
    private var isFinishWhenOnPauseState = false
    // 만료 토큰 콜백으로 전달된 값을 fetchDataWhenExpiredCase() 호출 전까지 보관합니다.
    private var passedId: String? = null
    private var message: String? = null
    private var isAuthOnly: Boolean = false

    /**
     * A public flag for the activity to manage; nothing in this class reads or sets it.
     */
    var isAlreadyShowModalView = false
    private var fullUrl: String? = null
    private var referrer: String? = null

    /**
     * Depends on fullUrl, so it reflects the URL only after parseIntent has run.
     */
    val isRealName: Boolean
        get() = NidWebkitUtil.isRealName(fullUrl)

    fun setCallback(callback: NidModalViewCallback) {
        this.callback = callback
    }

    fun onCancel() {
        callback?.onCancel()
    }

    fun onSuccess() {
        callback?.onSuccess()
    }

    fun onTransaction(type: NidModalViewType) {
        callback?.onTransaction(type)
    }

    fun onExpiredToken(passedId: String?, message: String?, isAuthOnly: Boolean) {
        // Stores the values before notifying, so fetchDataWhenExpiredCase can still return them
        // even when no callback is set.
        this.passedId = passedId
        this.message = message
        this.isAuthOnly = isAuthOnly

        callback?.onExpiredToken(passedId, message, isAuthOnly)
    }

    fun openPasskeyBridge(isRegister: Boolean) {
        callback?.openPasskeyBridge(isRegister)
    }

    fun parseIntent(intent: Intent) {
        // By default, finishing on logout is on and finishing when paused is off. A missing
        // referrer becomes "undefined", and any referrer containing that host name is shortened to
        // "my".
        fullUrl = intent.getStringExtra("FULL_URL")
        isFinishWhenLogout = intent.getBooleanExtra("IS_FINISH_WHEN_LOGOUT", true)
        isFinishWhenOnPauseState = intent.getBooleanExtra("finish_when_on_pause_state", false)

        val currentReferrer: String = intent.getStringExtra("login_referrer") ?: "undefined"
        referrer = if (currentReferrer.contains("my.naver.com")) {
            "my"
        } else {
            currentReferrer
        }
    }

    fun fetchDataWhenExpiredCase(): Triple<String?, String?, Boolean> {
        // Read-once: a second call with no onExpiredToken in between returns (null, null, false).
        val result = Triple(passedId, message, isAuthOnly)

        passedId = null
        message = null
        isAuthOnly = false

        return result
    }

    fun isModalViewFinishWhenLogout(): Boolean {
        return isFinishWhenLogout
    }

    fun isModalViewFinishWhenOnPauseState(): Boolean {
        return isFinishWhenOnPauseState
    }

    fun getEntryPoint(): NidLoginEntryPoint {
        // Before parseIntent runs, referrer is null, so the entry point falls back to "undefined".
        return referrer?.run { NidLoginEntryPoint(this) } ?: NidLoginEntryPoint("undefined")
    }

    companion object {
        const val TAG = "NidModalViewActivityViewModel"
    }
}
