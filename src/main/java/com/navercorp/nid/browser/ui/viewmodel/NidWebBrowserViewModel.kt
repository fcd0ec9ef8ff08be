/*
 * Exchanges a login token for a login result off the main thread and exposes the outcome to the
 * screen. getLoginResult runs GetLoginResultUseCase on the IO dispatcher, passes a non-null result
 * to NidLoginProcess and records success in loggedIn. loginCompleted turns true once the call
 * ends, whether it succeeded or failed. Callers observe isLoginCompleted and read isLoggedIn only
 * after it reports true.
 */
package com.navercorp.nid.browser.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.browser.NidWebBrowserFeatureModule
import com.navercorp.nid.browser.domain.usecase.GetLoginResultUseCase
import com.navercorp.nid.core.R
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NidLoginProcess
import com.navercorp.nid.nelo.NidNelo
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NidWebBrowserViewModel : ViewModel() {
    private val loginResultUseCase = GetLoginResultUseCase(
        nidWebBrowserRepository = NidWebBrowserFeatureModule.provideNidWebBrowserRepository(),
    )

    private val loginCompleted = MutableLiveData<Boolean>()

    /**
     * Only a successful result sets this to true; a null result or a failure resets it, and a
     * non-null unsuccessful result leaves it unchanged.
     */
    private var loggedIn = false

    init {
        // Observers first see false, so only a later true means the request has finished.
        loginCompleted.value = false
    }

    fun getLoginResult(loginToken: String) {
        // The token itself is never logged; an empty one shows as empty, any other as asterisks.
        NidLog.d(
            TAG,
            """
            getLoginResult()
            loginToken : ${if (loginToken.isEmpty()) "" else "****"}
        """.trimIndent()
        )

        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                loginResultUseCase.invoke(
                    loginToken = loginToken,
                )
            }.onSuccess { loginResult ->
                NidLog.d(
                    TAG,
                    """
                    getLoginResult()
                    loginResult : $loginResult
                """.trimIndent()
                )
                if (loginResult == null) {
                    loggedIn = false
                    return@onSuccess
                }

                NidLoginProcess.processAfterFindIdLogin(loginResult = loginResult)

                NidLog.d(
                    TAG,
                    "isLoginSuccess : ${loginResult.isLoginSuccess}"
                )
                if (loginResult.isLoginSuccess) {
                    loggedIn = loginResult.isLoginSuccess
                }
            }.onFailure { error ->
                loginCompleted.postValue(true)
                error.printStackTrace()
                loggedIn = false
                errorHandling(error)
            }.onSuccess {
                loginCompleted.postValue(true)
            }
        }
    }

    private fun errorHandling(error: Throwable) {
        if (error !is UnknownHostException) {
            NidNelo.error("NidWebBrowserViewModel::errorHandling()", error)
        } else {
            NidAppContext.toast(R.string.nid_network_not_available_dialog_message)
        }
    }

    fun isLoggedIn(): Boolean = loggedIn

    fun isLoginCompleted(): LiveData<Boolean> = loginCompleted

    @Suppress("ConstPropertyName")
    companion object {
        const val TAG = "NidWebBrowserViewModel"
    }
}
