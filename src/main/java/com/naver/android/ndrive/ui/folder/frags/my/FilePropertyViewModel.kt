/*
 * Fetches a file's metadata for a properties screen. Regular files go through an enqueued call on
 * the shared API client, and vault files go through a suspending repository call. A successful
 * response goes to a caller-supplied lambda. Each failure is logged and emitted on onFail as a
 * code/message pair. getResourceKey first resolves a path to a key, then chains into the
 * one-argument getFile.
 */
package com.naver.android.ndrive.ui.folder.frags.my

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.model.file.GetResourceKeyByPathResponse
import com.naver.android.ndrive.repository.ApiVaultRepository
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class FilePropertyViewModel : ViewModel() {
    private val apiVaultRepository = ApiVaultRepository()

    /**
     * Created with no replay, so a pair emitted while nothing collects is lost, and an emit waits
     * on any active collectors.
     */
    val onFail = MutableSharedFlow<Pair<Int, String?>>()

    /**
     * Second step of getResourceKey; the fetched response is discarded, so a caller learns only of
     * failure through onFail.
     */
    fun getFile(resourceKey: String) {
        viewModelScope.launch {
            val client = ApiFileApis.getClient()

            client.getFile(resourceKey).enqueue(object : DriveApiCallback<GetFileResponse>() {
                override fun onResponse(response: GetFileResponse) {
                    // Only failures are reported here.
                }

                override fun onFailure(code: Int, message: String?) {
                    Timber.d("FilePropertyViewModel getFile code=%s, message=%s", code, message)
                    // onFailure is a plain callback, so the suspending emit needs its own
                    // coroutine in viewModelScope, which is cancelled once the ViewModel is
                    // cleared.
                    viewModelScope.launch {
                        onFail.emit(Pair(code, message))
                    }
                }
            })
        }
    }

    /**
     * isVault picks the backend: true uses the vault repository, false uses the general file API;
     * both report to onSuccessAction and onFail alike.
     */
    fun getFile(resourceKey: String, isVault: Boolean, onSuccessAction: (GetFileResponse) -> Unit) {
        if (isVault) {
            vaultGetFile(resourceKey, onSuccessAction)
        } else {
            getFile(resourceKey, onSuccessAction)
        }
    }

    private fun getFile(resourceKey: String, onSuccessAction: (GetFileResponse) -> Unit) {
        viewModelScope.launch {
            val client = ApiFileApis.getClient()

            client.getFile(resourceKey).enqueue(object : DriveApiCallback<GetFileResponse>() {
                override fun onResponse(response: GetFileResponse) {
                    onSuccessAction(response)
                }

                override fun onFailure(code: Int, message: String?) {
                    Timber.d("FilePropertyViewModel getFile code=%s, message=%s", code, message)
                    viewModelScope.launch {
                        onFail.emit(Pair(code, message))
                    }
                }
            })
        }
    }

    private fun vaultGetFile(resourceKey: String, onSuccessAction: (GetFileResponse) -> Unit) {
        viewModelScope.launch {
            val responseWrapper = apiVaultRepository.getFile(resourceKey)
            // Any result that is not Success is mapped through ErrorDialogMessage to pull out a
            // code and message in the same shape as the API callbacks' failures.
            if (responseWrapper is ResultWrapper.Success) {
                onSuccessAction(responseWrapper.result)
            } else {
                val errorDialogMessage = ErrorDialogMessage.newInstance(ErrorDialogHelper.ServerType.API_SERVER, responseWrapper)
                Timber.d("FilePropertyViewModel vaultGetFile code=${errorDialogMessage.errorCode}, message=${errorDialogMessage.errorMessage}")
                // Already inside the launched coroutine, so the emit needs no extra launch here.
                onFail.emit(errorDialogMessage.errorCode to errorDialogMessage.errorMessage)
            }
        }
    }

    fun getResourceKey(resourcePath: String, ownerId: Long?, linkKey: String?, isSubFolderSharerFolder: Boolean = false) {
        viewModelScope.launch {
            val client = ApiFileApis.getClient()
            client.getResourceKeyByPath(resourcePath, ownerId, linkKey, isSubFolderSharerFolder).enqueue(object : DriveApiCallback<GetResourceKeyByPathResponse>() {
                override fun onResponse(response: GetResourceKeyByPathResponse) {
                    // A null result or null resourceKey ends the chain silently: neither getFile
                    // nor onFail is called.
                    response.result?.resourceKey?.let { resourceKey ->
                        getFile(resourceKey)
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    Timber.d("FilePropertyViewModel getResourceKey code=%s, message=%s", code, message)
                    viewModelScope.launch {
                        onFail.emit(Pair(code, message))
                    }
                }
            })
        }
    }
}
