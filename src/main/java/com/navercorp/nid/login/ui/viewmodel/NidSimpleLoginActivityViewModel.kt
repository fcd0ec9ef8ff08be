/*
 * Refreshes account status for the simple-login screen. updateSimpleLoginIdList fetches the
 * device's id status, passes it to updateAccountStatus and then sets isUpdateView to true.
 */
package com.navercorp.nid.login.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.navercorp.nid.login.NidLoginFeatureModule
import com.navercorp.nid.login.domain.usecase.GetIdStatusData
import com.navercorp.nid.login.domain.usecase.UpdateAccountStatus
import com.navercorp.nid.nelo.NidNelo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class NidSimpleLoginActivityViewModel : ViewModel() {

    internal val idStatusData = GetIdStatusData(NidLoginFeatureModule.provideNidLoginRepository())
    internal val updateAccountStatus = UpdateAccountStatus(NidLoginFeatureModule.provideNidLoginRepository())

    /**
     * Starts false and only becomes true once both use-case calls finish; nothing here resets it.
     */
    internal val updateViewData = MutableLiveData(false)
    val isUpdateView: LiveData<Boolean>
        get() = updateViewData

    /**
     * An exception from either use-case call ends the coroutine here, so isUpdateView is not set
     * for that run.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        NidNelo.error(TAG, throwable)
    }

    fun updateSimpleLoginIdList(deviceId: String) {
        viewModelScope.launch(exceptionHandler) {
            // The server's status of every stored id; accounts whose status changed are
            // updated before the view is refreshed.
            val idStatus = idStatusData(deviceId = deviceId)
            updateAccountStatus(idStatusData = idStatus)
            updateViewData.postValue(true)
        }
    }

    companion object {
        const val TAG = "NidSimpleLoginActivityViewModel"
    }
}
