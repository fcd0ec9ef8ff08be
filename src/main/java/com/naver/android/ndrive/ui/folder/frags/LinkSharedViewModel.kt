/*
 * Manages a folder's share links: creating, reading, updating and deleting them, checking link
 * passwords and access counts, and loading the file a link points to. Most public methods launch a
 * coroutine in viewModelScope, run the request through safeApiCall on Dispatchers.IO, and map the
 * ResultWrapper outcome onto the LiveData fields the screen observes. Most failures become an
 * ErrorDialogMessage on onRequestError, and a NetworkError is always reported as code -100.
 * Several paths treat the codes in isLinkErrorCode as a dead link: they delete it with the private
 * fire-and-forget deleteLink and then usually report code 4201. getFile and
 * getResourceKeyAndGetFile use enqueued callbacks instead of coroutines.
 */
package com.naver.android.ndrive.ui.folder.frags

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.ApiLinkApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.file.FileItem
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.model.file.GetResourceKeyByPathResponse
import com.naver.android.ndrive.model.link.GetLinkResponse
import com.naver.android.ndrive.model.share.FolderLinkPropertyRequest
import com.naver.android.ndrive.model.share.FolderLinkPropertyResponse
import com.naver.android.ndrive.model.share.FolderLinkRegisterRequest
import com.naver.android.ndrive.model.share.LinkListResponse
import com.naver.android.ndrive.model.share.SharedLinkPropertyResponse
import com.naver.android.ndrive.prefs.FolderPickPreferences
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.ui.pick.RecentUsedFolderItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class LinkSharedViewModel : ViewModel() {

    companion object {
        /**
         * notifyIfMaxInvalidCount forwards a count only when it equals this value exactly. For
         * example, 10 is forwarded, while 9 and 11 are dropped on that path.
         */
        const val MAX_INVALID_COUNT = 10
    }
    /**
     * Used only by the callback-based getFile and getResourceKeyAndGetFile.
     */
    private val apiFileApis: ApiFileApis = ApiFileApis.getClient()
    internal val apiLinkApis = ApiLinkApis.getClient()

    /**
     * Overwritten by getResourceKeyAndGetFile with the key it resolves, just before that key is
     * passed to getFile.
     */
    var resourceKey: String = ""
    var path: String = ""

    /**
     * Set true at the start of deleteLink, getLinkProperty, createLink and getFile.
     * getSharedLinkProperty and handleLinkPropertyResult only ever set it false.
     */
    val isLoading = MutableLiveData<Boolean>()
    val fileItem: MutableLiveData<FileItem> = MutableLiveData()

    /**
     * Receives the PropStat given to the public deleteLink on success, so observers see null when
     * only a resource key was passed.
     */
    val deleteLink = MutableLiveData<PropStat?>()

    val onRequestError = MutableLiveData<ErrorDialogMessage>()

    val onSharedOverQuota = MutableLiveData<Unit>()

    /**
     * A SharedFlow created with no replay, so an emit made while nothing is collecting is not
     * delivered later.
     */
    val onRegisterSuccess = MutableSharedFlow<Unit>()

    /**
     * Shared by getLinkProperty and createLink, so one observer handles both a fetched link and a
     * newly created one.
     */
    val folderLinkResult = MutableLiveData<FolderLinkPropertyResponse.Property>()

    /**
     * Set by getSharedLinkProperty, only when the link's accessibleCount is null or nonzero.
     */
    val linkProperty = MutableLiveData<SharedLinkPropertyResponse.Result>()

    val folderLinks = MutableLiveData<List<LinkListResponse.Item>>()

    /**
     * Posted only when updateFolderLink succeeds; on failure the caller's updateViewOnFail runs
     * instead.
     */
    val updateView = MutableLiveData<Unit>()

    val removeFolderLink = MutableLiveData<Unit>()

    fun deleteLink(resourceKey: String?, propStat: PropStat? = null) {
        // The PropStat's key wins over the argument. If both are null the method returns before
        // isLoading is touched, so no spinner is left stuck.
        val key = propStat?.resourceKey ?: resourceKey ?: return

        isLoading.value = true
        viewModelScope.launch {
            val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                deleteLinkResponse(key)
            }
            when (result) {
                is ResultWrapper.Success -> deleteLink.value = propStat
                is ResultWrapper.ApiError -> onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, result.code, result.result.message)
                is ResultWrapper.HttpError -> onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, result.code, result.message)
                is ResultWrapper.NetworkError -> onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, null)
            }
            // This sits after the when, so the loading flag clears for all four outcomes, errors
            // included.
            isLoading.value = false
        }
    }


    fun getLinkProperty(resourceKey: String) {
        isLoading.value = true
        viewModelScope.launch {
            val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                getLinkPropertyResponse(resourceKey)
            }
            // The flag clears before branching. A Success whose inner result is null therefore
            // posts nothing and raises no error.
            isLoading.value = false

            when (result) {
                is ResultWrapper.Success -> {
                    result.result.result?.let { folderLinkResult.value = it }
                }
                is ResultWrapper.ApiError -> onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, result.code, result.result.message)
                is ResultWrapper.HttpError -> onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, result.code, result.message)
                is ResultWrapper.NetworkError -> onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, null)
            }
        }
    }

    /**
     * This is fire-and-forget: the result is ignored, no loading state changes and no error is
     * shown. Inside the class, a one-argument call such as deleteLink(resourceKey) resolves here
     * rather than to the public overload, because Kotlin prefers the candidate that needs no
     * default argument.
     */
    private fun deleteLink(resourceKey: String?) {
        val key = resourceKey ?: return
        viewModelScope.launch {
            safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) { deleteLinkResponse(key) }
        }
    }

    private fun checkLinkPassword(
        shareKey: String,
        inputPassword: String,
        onSuccessAction: () -> Unit,
        onPasswdFail: (passwdFailCnt: Int) -> Unit,
    ) {
        viewModelScope.launch {
            // The mismatch count reaches the caller's callback unchanged; the wrapper only
            // forwards it.
            checkLinkPasswordBody(shareKey, inputPassword, onSuccessAction) { notifyPasswordMismatch(onPasswdFail, it) }
        }
    }

    private fun checkPasswordTryCount(
        shareKey: String,
        onMaxInvalid: (count: Int) -> Unit,
        onTryCountChanged: (count: Int) -> Unit,
    ) {
        viewModelScope.launch {
            // The suspend body reports through onMaxInvalid and onTryCountChanged.
            checkPasswordTryCountBody(shareKey, onMaxInvalid, onTryCountChanged)
        }
    }

    private fun notifyIfMaxInvalidCount(onPasswdFail: (passwdFailCnt: Int) -> Unit, count: Int) {
        if (count == MAX_INVALID_COUNT) {
            onPasswdFail(count)
        }
    }

    private fun notifyTryCountChanged(onPasswdFail: (passwdFailCnt: Int) -> Unit, count: Int) {
        onPasswdFail(count)
    }

    private fun notifyPasswordMismatch(onPasswdFail: (passwdFailCnt: Int) -> Unit, count: Int) {
        // Forwards the count unchanged, as notifyTryCountChanged does.
        onPasswdFail(count)
    }

    private fun toFolderLinkProperty(result: GetLinkResponse.Result): FolderLinkPropertyResponse.Property {
        // A null shortUrl, expireDate or blockDownload becomes an empty string, 0L or false. The
        // remaining fields pass through unchanged and may stay null.
        return FolderLinkPropertyResponse.Property(
            shortUrl = result.shortUrl ?: "",
            expireDate = result.expireDate ?: 0L,
            accessibleCount = result.remainAccessCount,
            createDate = result.createDate,
            blockDownload = result.blockDownload ?: false,
            accessibleCountConfig = result.remainAccessCountConfig,
            expireDaysConfig = result.expireDaysConfig,
            password = result.password,
        )
    }

    /**
     * Runs after getFileAndLinkProperty has fetched the file, then fetches the link's own
     * properties by shareKey. isOwner receives that caller's shouldDelete, so only owners get the
     * exhausted or expired check on success.
     */
    private suspend fun handleLinkPropertyResult(
        resourceKey: String,
        shareKey: String,
        isOwner: Boolean = true,
        data: ResultWrapper.Success<GetFileResponse>,
        onSuccessAction: (SharedLinkPropertyResponse.Result?, GetFileResponse) -> Unit,
    ) {
        val resultWrapper = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
            apiLinkApis.getSharedLinkProperty(shareKey)
        }
        isLoading.value = false
        when (resultWrapper) {
            is ResultWrapper.Success -> {
                val result = resultWrapper.result.result
                if (isOwner) {
                    // With a null result both comparisons are false (null == 0L and null ==
                    // false), so nothing is deleted. Suppose accessibleCount is 0 and the file has
                    // a member share: the link is deleted, yet onSuccessAction still runs with the
                    // result.
                    if (result?.accessibleCount == 0L || (result?.validateExpireDate() == false)) {
                        deleteLink(resourceKey)
                        // When no member share remains, code 4201 is reported and onSuccessAction
                        // is skipped.
                        if (!data.result.result.hasMemberShare()) {
                            onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, 4201, "link Exceeded")
                            return
                        }
                    }
                }
                onSuccessAction(result, data.result)
            }
            is ResultWrapper.ApiError -> {
                val resultCode = resultWrapper.result.codeInt
                // This deletion does not depend on isOwner. If a member share exists, execution
                // falls through to the error reporting below.
                if (isLinkErrorCode(resultCode)) {
                    deleteLink(resourceKey)
                    if (!data.result.result.hasMemberShare()) {
                        onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, 4201, "link Exceeded")
                        return
                    }
                }
                // Code 3503 is routed to onSharedOverQuota instead of a dialog.
                if (resultWrapper.result.codeInt == 3503) {
                    onSharedOverQuota.value = Unit
                } else {
                    onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, resultWrapper.result.codeInt, resultWrapper.result.getResultMessage())
                }
            }
            is ResultWrapper.HttpError -> {
                onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, resultWrapper.code, resultWrapper.message)
            }
            is ResultWrapper.NetworkError -> {
                onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, null)
            }
        }
    }

    /**
     * Holds the six codes this class treats as meaning the link should be deleted. For example,
     * 4206 returns true and 3503 returns false.
     */
    internal fun isLinkErrorCode(code: Int): Boolean = (code == 3101
            || code == 3111
            || code == 4101
            || code == 4201
            || code == 4206
            || code == 4207)

    /**
     * A suspend function, so the caller's scope runs it. It removes the recent folder entry whose
     * key is the one the server returns for the file, not the argument. A failed fetch is silently
     * ignored.
     */
    internal suspend fun removeMemberShareRecentItem(resourceKey: String) {
        val wrapper = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
            requestGetFile(resourceKey)
        }
        if (wrapper is ResultWrapper.Success) {
            val rsKey = wrapper.result.result.resourceKey ?: ""
            FolderPickPreferences.removeRecentItem(RecentUsedFolderItem(resourcekey = rsKey))
        }
    }

    fun checkPasswd(shareKey: String, resourceKey: String, onPasswdDlg: (shareKey: String, result: FolderLinkPropertyResponse.Property?) -> Unit, onSuccessAction: (shareKey: String, result: FolderLinkPropertyResponse.Property?) -> Unit) {
        viewModelScope.launch {
            // A success opens the password dialog when the link has a password, and otherwise goes
            // straight to onSuccessAction. A null inner result calls neither.
            when (val response = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                checkPasswdResponse(resourceKey)
            }) {
                is ResultWrapper.Success -> {
                    response.result.result?.let {
                        if (it.hasPassword) {
                            onPasswdDlg(shareKey, it)
                        } else {
                            onSuccessAction(shareKey, it)
                        }
                    }
                }
                is ResultWrapper.ApiError -> {
                    // A dead-link code deletes the link, and the error dialog still shows with the
                    // original code and message.
                    if (isLinkErrorCode(response.code)) {
                        deleteLink(resourceKey)
                    }
                    onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, response.code, response.result.message)
                }
                is ResultWrapper.HttpError -> {
                    onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, response.code, response.message)
                }
                is ResultWrapper.NetworkError -> {
                    onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, null)
                }
            }
        }
    }

    /**
     * Starts two independent coroutines, so the try-count check and the password check run
     * concurrently. Their callbacks may arrive in either order, and both report through the same
     * onPasswdFail.
     */
    fun checkTryCountAndPassword(
        shareKey: String,
        password: String,
        onSuccessAction: () -> Unit,
        onPasswdFail: (passwdFailCnt: Int) -> Unit,
    ) {
        checkPasswordTryCount(
            shareKey = shareKey,
            onMaxInvalid = { notifyIfMaxInvalidCount(onPasswdFail, it) },
            onTryCountChanged = { notifyTryCountChanged(onPasswdFail, it) },
        )
        checkLinkPassword(
            shareKey = shareKey,
            inputPassword = password,
            onSuccessAction = onSuccessAction,
            onPasswdFail = { notifyPasswordMismatch(onPasswdFail, it) },
        )
    }

    fun createLink(resourceKey: String) {
        isLoading.value = true
        viewModelScope.launch {
            val wrapper = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                createLinkResponse(resourceKey)
            }
            isLoading.value = false

            when (wrapper) {
                is ResultWrapper.Success -> folderLinkResult.value = toFolderLinkProperty(wrapper.result.result)
                is ResultWrapper.ApiError -> {
                    onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, wrapper.code, wrapper.result.message)
                }
                is ResultWrapper.HttpError -> {
                    onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, wrapper.code, wrapper.message)
                }
                is ResultWrapper.NetworkError -> {
                    onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, null)
                }
            }
        }
    }

    fun decreaseAccessCount(resourceKey: String, password: String? = null, onSuccessAction: (accessableCount: Long) -> Unit) {
        viewModelScope.launch {
            // A null password is sent as an empty string via orEmpty.
            runDecreaseAccessCount(resourceKey, password.orEmpty(), onSuccessAction)
        }
    }


    fun getFile(resourceKey: String) {
        isLoading.value = true
        // Uses an enqueued callback instead of viewModelScope. Both outcomes clear isLoading, and
        // a failure is also logged with the key.
        apiFileApis.getFile(resourceKey).enqueue(object : DriveApiCallback<GetFileResponse>() {
            override fun onResponse(response: GetFileResponse) {
                fileItem.value = response.result
                isLoading.value = false
            }

            override fun onFailure(code: Int, message: String?) {
                Timber.w("getFile() failed. resourceKey=%s", resourceKey)
                onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, code, message)
                isLoading.value = false
            }
        })
    }

    /**
     * Fetches the file first, and reads the link's properties only once that fetch succeeds.
     * isLoading is never set true here, while handleLinkPropertyResult sets it false.
     */
    fun getFileAndLinkProperty(resourceKey: String, shareKey: String, shouldDelete: Boolean = true, onSuccessAction: (SharedLinkPropertyResponse.Result?, GetFileResponse) -> Unit) {
        viewModelScope.launch {
            when (val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                requestGetFile(resourceKey)
            }) {
                is ResultWrapper.Success -> {
                    handleLinkPropertyResult(resourceKey, shareKey, shouldDelete, result, onSuccessAction)
                }
                is ResultWrapper.ApiError -> {
                    val resultCode = result.result.codeInt
                    // A dead-link code deletes the link and is reported as 4201, but keeps the
                    // server's message.
                    if (isLinkErrorCode(resultCode)) {
                        deleteLink(resourceKey)
                        onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, 4201, result.result.message)
                    } else {
                        onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, result.code, result.result.message)
                    }
                }
                is ResultWrapper.HttpError -> {
                    onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, result.code, result.message)
                }
                is ResultWrapper.NetworkError -> {
                    onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, null)
                }
            }
        }
    }




    /**
     * Defaults to all resource options. A success replaces folderLinks with the returned items.
     */
    fun getLinkShareFolders(resourceOption: DriveConstants.ResourceOption = DriveConstants.ResourceOption.ALL) {
        viewModelScope.launch {
            val wrapper = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                getLinkShareFoldersResponse(resourceOption)
            }
            when (wrapper) {
                is ResultWrapper.Success -> folderLinks.value = wrapper.result.result.items
                is ResultWrapper.ApiError -> onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, wrapper.code, wrapper.result.message)
                is ResultWrapper.HttpError -> onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, wrapper.code, wrapper.message)
                is ResultWrapper.NetworkError -> onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, null)
            }
        }
    }





    /**
     * Chains two requests: it resolves the href to a resource key, stores that key in resourceKey,
     * then calls getFile with it. A null key stops the chain with no error, and isLoading is not
     * raised during the first request.
     */
    fun getResourceKeyAndGetFile(href: String, event: Long?, e2eResKey: String?) {
        apiFileApis.getResourceKeyByPath(href, event, e2eResKey, false)
            .enqueue(object : DriveApiCallback<GetResourceKeyByPathResponse>() {
                override fun onResponse(response: GetResourceKeyByPathResponse) {
                    response.getResourceKey()?.let {
                        resourceKey = it
                        getFile(it)
                    }
                }

                override fun onFailure(errorCode: Int, errorMessage: String?) {
                    onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, errorCode, errorMessage)
                }
            })
    }

    fun getSharedLinkProperty(resourceKey: String, shareKey: String) {
        viewModelScope.launch {
            val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                requestSharedLinkProperty(shareKey)
            }
            isLoading.value = false
            when (result) {
                is ResultWrapper.Success -> {
                    result.result.result?.let {
                        // A null or nonzero count publishes the property. Exactly 0 deletes the
                        // link and reports 4201.
                        if (it.accessibleCount == null || it.accessibleCount != 0L) {
                            linkProperty.value = it
                        } else {
                            // 4201 is in isLinkErrorCode's set, so this condition always holds.
                            if (isLinkErrorCode(4201)) {
                                deleteLink(resourceKey)
                                onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, 4201, "link Exceeded")
                            }
                        }
                    }
                }
                is ResultWrapper.ApiError -> {
                    // API errors with codes outside isLinkErrorCode post nothing at all.
                    if (isLinkErrorCode(result.result.codeInt)) {
                        deleteLink(resourceKey)
                        onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, 4201, "link Exceeded")
                    }
                }
                is ResultWrapper.HttpError -> {
                    onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, result.code, result.message)
                }
                is ResultWrapper.NetworkError -> {
                    onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, null)
                }
            }
        }
    }



    fun registerLinkAccess(resourceKey: String, shareKey: String, displayName: String, url: String) {
        viewModelScope.launch {
            when (val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                // The request is built from url, displayName and shareKey in that order. On
                // success emit suspends until current collectors have received the event.
                apiLinkApis.registerLinkAccess(resourceKey, FolderLinkRegisterRequest(url, displayName, shareKey))
            }) {
                is ResultWrapper.Success -> onRegisterSuccess.emit(Unit)
                is ResultWrapper.ApiError -> {
                    onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, result.code, result.result.message)
                }
                is ResultWrapper.HttpError -> {
                    onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, result.code, result.message)
                }
                is ResultWrapper.NetworkError -> {
                    onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, null)
                }
            }
        }
    }

    fun requestCheckSubFolder(resourceKey: String, onComplete: (isExist: Boolean) -> Unit) {
        viewModelScope.launch {
            when (val response = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                requestCheckSubFolder(resourceKey)
            }) {
                is ResultWrapper.Success -> onComplete(response.result.result.folderExist)
                is ResultWrapper.ApiError -> {
                    onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, response.code, response.result.message)
                }
                is ResultWrapper.HttpError -> {
                    onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, response.code, response.message)
                }
                is ResultWrapper.NetworkError -> {
                    onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, null)
                }
            }
        }
    }

    /**
     * updateViewOnFail runs before the error is posted on every failure kind, so the caller can
     * restore its view. It defaults to a no-op.
     */
    fun updateFolderLink(resourceKey: String, request: FolderLinkPropertyRequest, updateViewOnFail: () -> Unit = {}) {
        viewModelScope.launch {
            when (val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                requestUpdateFolderLink(resourceKey, request)
            }) {
                is ResultWrapper.Success -> updateView.value = Unit
                is ResultWrapper.ApiError -> {
                    updateViewOnFail()
                    onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, result.code, result.result.message)
                }
                is ResultWrapper.HttpError -> {
                    updateViewOnFail()
                    onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, result.code, result.message)
                }
                is ResultWrapper.NetworkError -> {
                    updateViewOnFail()
                    onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, null)
                }
            }
        }
    }
}
