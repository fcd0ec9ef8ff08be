/*
 * Exposes vault settings to the UI and keeps them in sync with the server. Stored preferences
 * arrive as a flow, become LiveData for status, restriction and refresh-request observers, and are
 * mirrored into uiModel. requestInfo and requestInfoAsync fetch vault info from ApiVaultRepository
 * and write it back to the preferences repository, which in turn drives the observers. When no
 * status is stored, a fallback status is derived from the user's product plan. Blocking and
 * CompletableFuture variants let non-coroutine callers read the same state.
 */
package com.naver.android.ndrive.ui.vault

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.data.preferences.RestrictionStatus
import com.naver.android.ndrive.data.preferences.VaultPreferences
import com.naver.android.ndrive.data.preferences.VaultPreferencesRepository
import com.naver.android.ndrive.data.preferences.VaultStatus
import com.naver.android.ndrive.data.preferences.getVaultDataStore
import com.naver.android.ndrive.model.vault.InfoResponse
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.repository.ApiVaultRepository
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.future.future

class VaultViewModel(
    private val preferencesRepository: VaultPreferencesRepository,
    private val product: UserPreferences.Product
) : ViewModel() {
    /**
     * Created per instance, not injected, so every view model talks to its own API repository.
     */
    private val apiRepository = ApiVaultRepository()
    /**
     * Setting any value re-triggers uiModel through the mediator source added in init.
     */
    private val refreshUi = MutableLiveData<Unit>()
    private val vaultUiModel = preferencesRepository.vaultPreferencesFlow.asLiveData()
    val uiModel = MediatorLiveData<VaultPreferences>()
    /**
     * The stored status string is resolved through getAvailableStatus, so a null value falls back
     * to the plan-based default.
     */
    val vaultStatus: LiveData<VaultStatus> = vaultUiModel.map { vaultPreferences ->
        getAvailableStatus(vaultPreferences.availableStatus)
    }
    /**
     * Emits only when restrictionStatus or enabled changes; a change in availableStatus alone does
     * not produce a new RestrictStatus.
     */
    val restrictionStatus: LiveData<RestrictStatus> = preferencesRepository.vaultPreferencesFlow
        .distinctUntilChangedBy {
            restrictionKey(it)
        }
        .map { vaultPreferences ->
            RestrictStatus(vaultPreferences.enabled, getAvailableStatus(vaultPreferences.availableStatus), RestrictionStatus.valueOf(vaultPreferences.restrictionStatus))
        }
        .asLiveData()
    /**
     * Emits only true, and only on a change, so a false-to-true transition yields one emission and
     * repeated true values are suppressed.
     */
    val needRequestInfo: LiveData<Boolean> = preferencesRepository.needRequestInfoFlow
        .distinctUntilChanged()
        .filter { needRequest ->
            needRequest
        }
        .asLiveData()
    /**
     * Has no replay, so values emitted while nobody collects are not delivered later.
     */
    val askForBiometricOption = MutableSharedFlow<AskBiometricOption>()

    companion object {
        // The factory reads the Application from the creation extras to build the DataStore-backed
        // repository and the product plan.
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val application = this[APPLICATION_KEY] as Application
                val preferencesRepository = VaultPreferencesRepository(getVaultDataStore(application))
                VaultViewModel(preferencesRepository, product = UserPreferences.getProduct(application))
            }
        }

        private fun restrictionKey(vaultPreferences: VaultPreferences): String {
            // Joins both values into one string, so the key differs whenever either part differs.
            return vaultPreferences.restrictionStatus + vaultPreferences.enabled
        }
    }

    init {
        uiModel.addSource(vaultUiModel) {
            uiModel.value = it
        }
        uiModel.addSource(refreshUi) {
            // Reassigning the current value makes observers fire again with unchanged data.
            uiModel.value = uiModel.value
        }
    }

    fun refreshUi() {
        refreshUi.value = Unit
    }

    suspend fun isEnabled(): Boolean {
        // A null result from the repository counts as disabled.
        return preferencesRepository.isEnabled() == true
    }

    fun requestInfo() {
        viewModelScope.launch {
            requestInfoInternal()
        }
    }

    private suspend fun requestInfoInternal() {
        // Cleared before the network call, so the flag stays false even if the request fails.
        preferencesRepository.setNeedRequestInfo(false)
        val result = apiRepository.info()
        // Non-success results are ignored and stored values are left as they were.
        if (result is ResultWrapper.Success<*>) {
            val vaultInfo = (result.result as InfoResponse).result
            preferencesRepository.setEnabled(vaultInfo.activated)
            preferencesRepository.setAvailableStatus(vaultInfo.availableStatus)
            preferencesRepository.setRestrictionStatus(vaultInfo.restrictionStatus)
        }
    }

    fun setBiometricEnabled(key: String, iv: String) {
        viewModelScope.launch {
            preferencesRepository.setBiometricEnabled(key, iv)
        }
    }

    fun setBiometricDisabled() {
        viewModelScope.launch {
            preferencesRepository.setBiometricDisabled()
        }
    }

    fun requestInfoAsync(): CompletableFuture<Unit> {
        // Runs in a new IO scope rather than viewModelScope, so clearing the view model does not
        // cancel it.
        return CoroutineScope(Dispatchers.IO).future {
            requestInfoInternal()
        }
    }

    fun shouldShowVaultAlert(): Boolean {
        // Blocks the calling thread until both preference reads finish; true when the vault is
        // unavailable or not enabled.
        return runBlocking {
            return@runBlocking getAvailableStatus() != VaultStatus.AVAILABLE || !isEnabled()
        }
    }

    suspend fun getAvailableStatus(): VaultStatus {
        return getAvailableStatus(preferencesRepository.getAvailableStatus())
    }

    fun getAvailableStatus(availableStatus: String?): VaultStatus {
        // A null status skips parsing and uses defaultStatus; a non-null name is parsed with
        // VaultStatus.valueOf.
        availableStatus?.run {
            VaultStatus.valueOf(this)?.run {
                return this
            }
        }
        return defaultStatus()
    }

    private fun defaultStatus(): VaultStatus {
        // A free user always gets REQUIRE_PAY regardless of quota; a paid user gets
        // REQUIRE_UPGRADE below the threshold and AVAILABLE at or above it.
        return if (product.isFreeUser()) {
            VaultStatus.REQUIRE_PAY
        } else {
            // 150 GiB
            if (product.quota < 161061273600L) {
                VaultStatus.REQUIRE_UPGRADE
            } else {
                VaultStatus.AVAILABLE
            }
        }
    }

    fun getAvailableStatusAsync(): CompletableFuture<VaultStatus> {
        // Like requestInfoAsync, this scope is independent of the view model lifecycle.
        return CoroutineScope(Dispatchers.IO).future {
            getAvailableStatus()
        }
    }

    suspend fun shouldShowCopyFromVaultDialog(): Boolean {
        // Each dialog check inverts its stored do-not-show-again flag.
        return !preferencesRepository.isDoNotShowAgainCopyFromVault()
    }

    suspend fun shouldShowMoveFromVaultDialog(): Boolean {
        return !preferencesRepository.isDoNotShowAgainMoveFromVault()
    }

    suspend fun shouldShowMoveToVaultDialog(): Boolean {
        return !preferencesRepository.isDoNotShowAgainMoveToVault()
    }

    fun setDoNotShowAgainCopyFromVault() {
        // Fire-and-forget writes; callers are not told when the flag has been persisted.
        viewModelScope.launch {
            preferencesRepository.setDoNotShowAgainCopyFromVault()
        }
    }

    fun setDoNotShowAgainMoveFromVault() {
        viewModelScope.launch {
            preferencesRepository.setDoNotShowAgainMoveFromVault()
        }
    }

    fun setDoNotShowAgainMoveToVault() {
        viewModelScope.launch {
            preferencesRepository.setDoNotShowAgainMoveToVault()
        }
    }

    /**
     * Carried over askForBiometricOption to whoever collects it.
     */
    data class AskBiometricOption(val password: String, val moveToVaultFolder: Boolean)
    data class RestrictStatus(val enabled: Boolean, val status: VaultStatus, val restrictionStatus: RestrictionStatus)
}
