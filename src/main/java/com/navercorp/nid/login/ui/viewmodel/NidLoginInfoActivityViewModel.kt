/*
 * Backs the login info screen. parseIntent reads the referrer. updateSimpleLoginIdList launches
 * idStatusCheckCoroutine in viewModelScope and passes it this view model and a device id;
 * exceptions are reported through NidNelo. Both use cases are built at construction, each with a
 * repository from NidLoginFeatureModule. The updateView flag starts false and is exposed read-only
 * as isUpdateView.
 */
package com.navercorp.nid.login.ui.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NidLoginFeatureModule
import com.navercorp.nid.login.domain.usecase.GetIdStatusData
import com.navercorp.nid.login.domain.usecase.UpdateAccountStatus
import com.navercorp.nid.nelo.NidNelo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class NidLoginInfoActivityViewModel : ViewModel() {
    companion object {
        const val TAG = "NidLoginInfoActivityViewModel"
    }

    internal val getIdStatusData = GetIdStatusData(NidLoginFeatureModule.provideNidLoginRepository())

    internal val updateAccountStatus = UpdateAccountStatus(NidLoginFeatureModule.provideNidLoginRepository())

    internal val updateView = MutableLiveData(false)

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        NidNelo.error(TAG, throwable)
    }

    /**
     * Kept when the intent has no "login_referrer" extra.
     */
    var loginReferrer: String = "login_info"

    val isUpdateView: LiveData<Boolean>
        get() = updateView

    fun parseIntent(intent: Intent) {
        loginReferrer =
            intent.getStringExtra("login_referrer") ?: loginReferrer

        NidLog.d(
            TAG, """
            parseIntent()
            loginReferrer: $loginReferrer
        """.trimIndent()
        )
    }

    /**
     * Returns at once; the check runs in viewModelScope and is cancelled if the view model is
     * cleared.
     */
    fun updateSimpleLoginIdList(deviceId: String) {
        viewModelScope.launch(exceptionHandler) {
            idStatusCheckCoroutine(this@NidLoginInfoActivityViewModel, deviceId)
        }
    }
}
