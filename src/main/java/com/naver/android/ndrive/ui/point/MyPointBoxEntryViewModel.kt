/*
 * Asks the repository for the external service agreement under the key "NBT" and turns the outcome
 * into one of two event flows for the screen. On success, the returned uuid becomes Vellezo's uid
 * and a success event is emitted. On any other outcome the uid is cleared first. After that, API
 * code 2121 still yields a success event, while other API, HTTP and network failures emit an error
 * dialog message. The work runs in viewModelScope, so a request in flight is cancelled when the
 * view model is cleared.
 */
package com.naver.android.ndrive.ui.point

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import co.vellezo.offerwall.Vellezo
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.model.user.ExternalServiceAgreeResponse
import com.naver.android.ndrive.repository.ApiExternalServiceRepository
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class MyPointBoxEntryViewModel(application: Application) : AndroidViewModel(application) {

    private val apiExternalServiceRepository = ApiExternalServiceRepository()

    /**
     * Neither flow has replay or a buffer, so an event emitted while nothing is collecting is
     * dropped; the screen must be collecting before requestNbtServiceAgreement is called.
     */
    val onNbtAgreementResponseSuccess = MutableSharedFlow<Unit>()
    val onNbtAgreementErrorDialog = MutableSharedFlow<ErrorDialogMessage>()

    fun requestNbtServiceAgreement() {
        viewModelScope.launch {
            when (val resultWrapper = apiExternalServiceRepository.getExternalServiceAgreement("NBT")) {
                is ResultWrapper.Success -> {
                    // The cast assumes the repository's success result is an
                    // ExternalServiceAgreeResponse.
                    val result = resultWrapper.result as ExternalServiceAgreeResponse
                    Vellezo.setUid(result.result.uuid)
                    onNbtAgreementResponseSuccess.emit(Unit)
                }
                else -> {
                    // [아디슨] 인증을 정상적으로 진행하지 못했다면 uid를 삭제한다.
                    Vellezo.setUid(null)

                    when (resultWrapper) {
                        is ResultWrapper.ApiError -> {
                            // The uid was already cleared above, so this success event is reported
                            // with no uid set.
                            if (resultWrapper.code == 2121) {
                                // 코드 2121인 경우, 동의에 성공한 것으로 처리한다.
                                onNbtAgreementResponseSuccess.emit(Unit)
                            } else {
                                onNbtAgreementErrorDialog.emit(
                                    ErrorDialogMessage(
                                        ErrorDialogHelper.ServerType.API_SERVER,
                                        errorCode = resultWrapper.code,
                                        errorMessage = null
                                    )
                                )
                            }
                        }
                        is ResultWrapper.HttpError -> {
                            onNbtAgreementErrorDialog.emit(
                                ErrorDialogMessage(
                                    ErrorDialogHelper.ServerType.API_SERVER,
                                    errorCode = resultWrapper.code,
                                    errorMessage = resultWrapper.message
                                )
                            )
                        }
                        is ResultWrapper.NetworkError -> {
                            // Network failures carry no server code, so the fixed -100 is passed
                            // as the code with no message.
                            onNbtAgreementErrorDialog.emit(
                                ErrorDialogMessage(
                                    ErrorDialogHelper.ServerType.API_SERVER,
                                    errorCode = -100
                                )
                            )
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}
