/*
 * Backs the vault password dialogs by checking passwords locally and calling the vault API
 * repository to activate, change, deactivate, verify or reset a password, to read the try count
 * and to look up a verification result. Each request runs in viewModelScope. Lasting outcomes go
 * into the LiveData fields, and one-shot events (error dialogs, try counts, verification keys) go
 * out through shared flows. The preferences repository is written only after a successful call, so
 * the stored enabled and biometric state follows the server. Instances come from the companion
 * factory, which builds the preferences repository from the Application's vault DataStore.
 */
package com.naver.android.ndrive.ui.dialog.vault

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.data.preferences.VaultPreferencesRepository
import com.naver.android.ndrive.data.preferences.vaultDataStore
import com.naver.android.ndrive.model.vault.UserVerificationResult
import com.naver.android.ndrive.model.vault.VerifyResponse
import com.naver.android.ndrive.repository.ApiVaultRepository
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType.API_SERVER
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.ui.search.recent.RecentKeywordViewModel
import java.util.regex.Pattern
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class VaultDialogViewModel(
    private val preferencesRepository: VaultPreferencesRepository
) : ViewModel() {

    data class ActionResult(
        val verified: Boolean,
        val password: String,
        val errorCode: Int = 0,
    )


    /**
     * Accepts only ASCII letters and digits, from 4 to 8 of them inclusive. For example, "abc1"
     * matches, while "abc" (too short) and "ab_12" (underscore) do not.
     */
    private val passwordPattern: Pattern = Pattern.compile("^[a-zA-Z0-9]{$PW_MIN_LENGTH,$PW_MAX_LENGTH}$")
    private val apiRepository = ApiVaultRepository()

    /**
     * Returns one of the companion codes. Null and "" give EMPTY before the regex runs, so the
     * matcher never receives null.
     */
    fun checkPassword(password: CharSequence?): Int {
        return when {
            password.isNullOrEmpty() -> EMPTY
            !passwordPattern.matcher(password).matches() -> MALFORMED
            else -> VALID
        }
    }

    /**
     * Both calls delegate to the preferences repository and are suspend functions, so callers need
     * a coroutine.
     */
    suspend fun getBiometricIv() = preferencesRepository.getBiometricIv()
    suspend fun getBiometricKey() = preferencesRepository.getBiometricKey()

    /**
     * These flows use default settings with no replay, so a value emitted while nothing is
     * collecting is dropped.
     */
    val error = MutableSharedFlow<ErrorDialogMessage>()
    val bioPasswordFailed = MutableSharedFlow<ErrorDialogMessage>()
    val tryCountResult = MutableSharedFlow<Int>()

    /**
     * These are set through value inside viewModelScope, which runs on the main dispatcher, so
     * observers get the latest outcome even after a configuration change.
     */
    val actionResult = MutableLiveData<ActionResult>()
    val activateResult = MutableLiveData<ActionResult>()

    fun isValidPassword(password: CharSequence?): Boolean {
        return checkPassword(password) == VALID
    }

    /**
     * On failure, activateResult is set to false before the error is emitted. On success, the
     * enabled flag is stored before true is published.
     */
    fun requestActivate(password: String) {
        viewModelScope.launch {
            val result = apiRepository.activate(password)
            if (result !is ResultWrapper.Success) {
                activateResult.value = ActionResult(false, password)
                error.emit(ErrorDialogMessage.newInstance(API_SERVER, result))
                return@launch
            }

            preferencesRepository.setEnabled(true)
            activateResult.value = ActionResult(true, password)
        }
    }

    /**
     * The ActionResult carries the new password `to`. For an ApiError, the incorrect-password
     * count replaces the dialog's message text, so a count of 2 arrives as "2".
     */
    fun requestChange(from: String, to: String) {
        viewModelScope.launch {
            val result = apiRepository.change(from, to)
            if (result !is ResultWrapper.Success) {
                actionResult.value = ActionResult(false, to)
                val errorMessage = ErrorDialogMessage.newInstance(API_SERVER, result)
                if(result is ResultWrapper.ApiError) {
                    (result.result as VerifyResponse).result?.incorrectPasswordCount?.let {
                        errorMessage.errorMessage = it.toString()
                    }
                }
                error.emit(errorMessage)
                return@launch
            }

            // Biometric use is turned off before success is published, so observers see the
            // updated preference.
            preferencesRepository.setBiometricDisabled()
            actionResult.value = ActionResult(true, to)
        }
    }

    /**
     * Follows the same failure handling as requestChange. On success, the enabled flag is cleared,
     * the result is published and the vault's recent search keywords are removed, in that order.
     */
    fun requestDeactivate(password: String) {
        viewModelScope.launch {
            val result = apiRepository.deactivate(password)
            if (result !is ResultWrapper.Success) {
                actionResult.value = ActionResult(false, password)
                val errorMessage = ErrorDialogMessage.newInstance(API_SERVER, result)
                if(result is ResultWrapper.ApiError) {
                    (result.result as VerifyResponse).result?.incorrectPasswordCount?.let {
                        errorMessage.errorMessage = it.toString()
                    }
                }
                error.emit(errorMessage)
                return@launch
            }

            preferencesRepository.setEnabled(false)
            actionResult.value = ActionResult(true, password)

            RecentKeywordViewModel.removeVaultRecentKeywords()
        }
    }

    /**
     * Maps the outcome onto tryCountResult. Success emits 0 and an ApiError emits its own code,
     * except for 3606, which is routed to the error flow instead. Any other failure emits -999.
     */
    fun requestPasswordTryCount() {
        viewModelScope.launch {
            val result = apiRepository.getPasswordTryCount()
            when(result) {
                is ResultWrapper.Success -> tryCountResult.emit(0) // 실패한적 없음
                is ResultWrapper.ApiError -> {
                    if(result.code == 3606) {
                        error.emit(ErrorDialogMessage.newInstance(API_SERVER, result))
                    } else {
                        tryCountResult.emit(result.code)
                    }
                }
                else -> tryCountResult.emit(-999)
            }
        }
    }

    /**
     * A failed reset only emits an error and leaves actionResult unchanged.
     */
    fun requestReset(password: String, sessionKey: String) {
        viewModelScope.launch {
            val result = apiRepository.reset(password, sessionKey)
            if (result !is ResultWrapper.Success) {
                error.emit(ErrorDialogMessage.newInstance(API_SERVER, result))
                return@launch
            }

            preferencesRepository.setBiometricDisabled()
            actionResult.value = ActionResult(true, password)
        }
    }

    /**
     * Emits the session key when the server reports success and null otherwise. Collectors treat a
     * non-null value as a usable key.
     */
    val verificationResult = MutableSharedFlow<String?>()
    fun requestVerificationResult(sessionKey: String) {
        viewModelScope.launch {
            val result = apiRepository.getVerificationResult(sessionKey)
            if (result !is ResultWrapper.Success) {
                error.emit(ErrorDialogMessage.newInstance(API_SERVER, result))
                return@launch
            }

            verificationResult.emit((result.result as UserVerificationResult).let {
               if (it.result.isSuccess) {
                   sessionKey
               } else {
                   null
               }
            })
        }
    }

    /**
     * Emits null so that collectors drop any key they were holding.
     */
    fun resetVerificationResult() {
        viewModelScope.launch {
            verificationResult.emit(null)
        }
    }

    /**
     * On success, true is published at once and the error handling below is skipped.
     */
    fun requestVerify(password: String, usedBiometric: Boolean = false) {
        viewModelScope.launch {
            val result = apiRepository.verify(password)
            if (result is ResultWrapper.Success) {
                actionResult.value = ActionResult(true, password)
                return@launch
            }

            val errorMessage = ErrorDialogMessage.newInstance(API_SERVER, result)

           if(result is ResultWrapper.ApiError) {
              (result.result as VerifyResponse).result?.incorrectPasswordCount?.let {
                  errorMessage.errorMessage = it.toString()
              }
           }

            // With usedBiometric set and code 3601, the failure goes to bioPasswordFailed instead
            // of error. Any other failure goes to error.
            if(usedBiometric && errorMessage.errorCode == 3601) {
                // 생채 인식 사용 했고, 비밀번호 틀린경우.
                preferencesRepository.setBiometricDisabled()
                bioPasswordFailed.emit(errorMessage)
            } else {
                error.emit(errorMessage)
            }

            // The false result is published only after the flow emission, in both branches.
            actionResult.value = ActionResult(false, password)
        }
    }

    companion object {
        const val PW_MIN_LENGTH = 4
        const val PW_MAX_LENGTH = 8

        const val VALID = 0
        const val EMPTY = 1
        const val MALFORMED = 2

        /**
         * Expects the creation extras to carry APPLICATION_KEY, as the default providers for
         * activities and fragments do. Each model created here gets its own
         * VaultPreferencesRepository over application.vaultDataStore.
         */
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val application = (this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]) as Application
                val vaultPreferencesRepository = VaultPreferencesRepository(application.vaultDataStore)
                VaultDialogViewModel(
                    preferencesRepository = vaultPreferencesRepository
                )
            }
        }
    }
}
