/*
 * Backs a screen that shows who a folder is shared with and applies sharing changes to it:
 * cancelling a share, leaving a share, removing a user who has left, and switching a user between
 * "W" and "R". Calls that return a ResultWrapper run through safeApiCall on Dispatchers.IO inside
 * viewModelScope. The code after each call then writes LiveData or emits to the shared flows.
 * Failures of those calls become an ErrorDialogMessage on showErrorDlg. The file lookups use
 * Retrofit enqueue with callback classes that receive this ViewModel. A typical chain runs
 * requestResourceKeyAndRequestSharingList, then requestResourceKeyAndDoAction, which resolves the
 * key by path, then isNotOverQuota, then requestSharingUser, which falls back to requestShareNo
 * when no share number is known.
 */
package com.naver.android.ndrive.ui.folder.share

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.ApiShareApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.model.quota.StateQuotaResponse
import com.naver.android.ndrive.model.share.GetShareResponse
import com.naver.android.ndrive.model.share.ListSharedUserResponse
import com.naver.android.ndrive.model.share.ShareUser
import com.naver.android.ndrive.model.share.UpdateShareRequest
import com.naver.android.ndrive.prefs.FolderPickPreferences
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.ui.pick.RecentUsedFolderItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils

/**
 * savedStateHandle is only read once, to fill ownerId.
 */
class FolderSharedInfoViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val fileClient = ApiFileApis.client
    internal val shareClient = ApiShareApis.client
    /**
     * A value of 0 means no share number is known; requestSharingUser resets it to 0 when the
     * share comes back without a user list.
     */
    var shareNo = 0L
    var resourceKey: String = ""
    var path: String = ""
    /**
     * Read once at construction from the "owner_id" key; becomes an empty string when the key is
     * missing.
     */
    val ownerId = savedStateHandle.get<String>("owner_id").orEmpty()

    val users = MutableLiveData<List<ShareUser>>()
    val showProgress = MutableLiveData<Boolean>()
    /**
     * With the default MutableSharedFlow settings (no replay, no extra buffer), events emitted
     * while nothing collects are dropped, and emit suspends until active collectors take them.
     */
    val showErrorDlg = MutableSharedFlow<ErrorDialogMessage>()
    val onQuotaExceeded = MutableSharedFlow<StateQuotaResponse>()
    val requestUserList = MutableLiveData<Long>()
    /**
     * cancelSharing and leaveShared carry Unit because only the fact that the call succeeded
     * matters to observers.
     */
    val cancelSharing = MutableLiveData<Unit>()
    val leaveShared = MutableLiveData<Unit>()
    val showReInviteToastOrErrorDialog = MutableLiveData<String>()
    /**
     * Holds the user object as it was before the change, paired with the new ownership code, "W"
     * or "R".
     */
    val updateOwnership = MutableLiveData<Pair<ShareUser, String>>()
    val removeLeftUser = MutableLiveData<ShareUser>()
    val folderName = MutableLiveData<String>()

    private fun filterAcceptedUsers(list: List<ShareUser>?): List<ShareUser> {
        // A null list yields an empty list. For example, statuses [null, "ACCEPTED", "invited"]
        // keep the first two entries.
        return list?.filter { isAcceptedStatus(it.shareStatus) }.orEmpty()
    }

    private fun requestShareNo(resourceKey: String) {
        viewModelScope.launch {
            // The launch only starts the enqueue, which is itself asynchronous; GetShareNoCallback
            // receives both this ViewModel and the coroutine scope.
            fileClient.getFile(resourceKey, DriveConstants.ResourceOption.FAST.value, null).enqueue(GetShareNoCallback(this@FolderSharedInfoViewModel, this))
        }
    }

    private fun isAcceptedStatus(status: String?): Boolean {
        // StringUtils.isEmpty is true for null and "", so a user with no status counts as
        // accepted; the comparison ignores case.
        return StringUtils.isEmpty(status) || StringUtils.equalsIgnoreCase(status, "accepted")
    }

    private fun requestResourceKeyAndDoAction(
        path: String?,
        shareNo: Long? = null,
        resourceKey: String? = null,
        onRequestResourceKeySuccess: (String) -> Unit
    ) {
        viewModelScope.launch {
            // A null path ends the coroutine quietly: no request is sent, no progress is shown and
            // no error is raised.
            val path = path ?: return@launch

            // shareNo and resourceKey are forwarded exactly as given, nulls included; the lambda
            // is handed to RequestResourceKeyCallback together with this ViewModel.
            fileClient.getResourceKeyByPath(path, shareNo, resourceKey, false)
                .enqueue(RequestResourceKeyCallback(this@FolderSharedInfoViewModel, onRequestResourceKeySuccess))
        }
    }

    fun cancelSharing(shareNo: Long) {
        // Progress is turned on before the launch and cleared right after safeApiCall returns,
        // whatever the outcome, so each branch below runs with progress already hidden.
        showProgress.value = true
        viewModelScope.launch {
            val response = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) { cancelSharingResultWrapper(shareNo) }
            showProgress.value = false
            when (response) {
                is ResultWrapper.Success -> {
                    cancelSharing.value = Unit
                }

                is ResultWrapper.NetworkError -> {
                    // Network failures carry no server code, so -100 with an empty message is used
                    // instead.
                    showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, ""))
                }

                is ResultWrapper.HttpError -> {
                    showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, response.code, response.message))
                }

                is ResultWrapper.ApiError<*> -> {
                    // This assumes the ApiError payload for this call is a SimpleResponse; any
                    // other type would throw ClassCastException here.
                    val errorResult = response.result as SimpleResponse
                    showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, response.code, errorResult.message))
                }
            }
        }
    }

    /**
     * Shows no progress itself. doAction runs only on success when isOverQuota is false. An
     * over-quota result goes to onQuotaExceeded in full, and any error goes to showErrorDlg; in
     * both cases doAction is skipped.
     */
    fun isNotOverQuota(resourceKey: String, doAction: () -> Unit) {
        viewModelScope.launch {
            when (val response = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) { requestStateQuota(resourceKey) }) {
                is ResultWrapper.Success -> {
                    if (response.result.result.isOverQuota.not()) {
                        doAction()
                    } else {
                        onQuotaExceeded.emit(response.result)
                    }
                }

                is ResultWrapper.NetworkError -> {
                    showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, ""))
                }

                is ResultWrapper.HttpError -> {
                    showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, response.code, response.message))
                }

                is ResultWrapper.ApiError<*> -> {
                    // Here the ApiError payload is cast to StateQuotaResponse, the same type as
                    // the success result.
                    val errorResult = response.result as StateQuotaResponse
                    showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, response.code, errorResult.message))
                }
            }
        }
    }

    fun leaveShared(resourceKey: String) {
        showProgress.value = true
        viewModelScope.launch {
            val response = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) { leaveSharedResultWrapper(resourceKey) }
            showProgress.value = false
            when (response) {
                is ResultWrapper.Success -> {
                    leaveShared.value = Unit
                    // After a successful leave, the folder is also dropped from the recently used
                    // folder picker list, matched by its resource key.
                    FolderPickPreferences.removeRecentItem(RecentUsedFolderItem(resourcekey = resourceKey))
                }

                is ResultWrapper.NetworkError -> {
                    showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, ""))
                }

                is ResultWrapper.HttpError -> {
                    showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, response.code, response.message))
                }

                is ResultWrapper.ApiError<*> -> {
                    val errorResult = response.result as SimpleResponse
                    showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, response.code, errorResult.message))
                }
            }
        }
    }

    fun removeLeftUser(shareNo: Long, leftUser: ShareUser) {
        showProgress.value = true

        // Only the identifying fields are copied, so the removal request carries no ownership or
        // status of the departed user.
        val removeUser = ShareUser(id = leftUser.id, email = leftUser.email, phoneNo = leftUser.phoneNo, inviteNo = leftUser.inviteNo)
        val request = UpdateShareRequest(shareNo, "", removeUserList = listOf(removeUser))

        viewModelScope.launch {
            val response = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) { removeLeftUserResultWrapper(request) }
            showProgress.value = false
            when (response) {
                is ResultWrapper.Success -> {
                    removeLeftUser.value = leftUser
                    // Removes every entry equal to leftUser from the current list; if users has
                    // never been set, it stays null.
                    users.value = users.value?.filter { it != leftUser }
                }

                is ResultWrapper.NetworkError -> {
                    showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, ""))
                }

                is ResultWrapper.HttpError -> {
                    showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, response.code, response.message))
                }

                is ResultWrapper.ApiError<*> -> {
                    val errorResult = response.result as SimpleResponse
                    showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, response.code, errorResult.message))
                }
            }
        }
    }

    fun requestFolderName(resourceKey: String) {
        viewModelScope.launch {
            // FAST is the option used for this lookup; RequestFolderNameCallback receives this
            // ViewModel and the scope.
            fileClient.getFile(resourceKey, DriveConstants.ResourceOption.FAST.value, null)
                .enqueue(RequestFolderNameCallback(this@FolderSharedInfoViewModel, this))
        }
    }

    fun requestResourceKeyAndRequestFolderName(path: String?, shareNo: Long? = null, resourceKey: String? = null) {
        // Uses a method reference, so the resolved key goes straight into requestFolderName.
        requestResourceKeyAndDoAction(path, shareNo, resourceKey, ::requestFolderName)
    }

    fun requestResourceKeyAndRequestSharedList(path: String?, shareNo: Long?, resourceKey: String?) {
        // Runs three steps in turn: resolve the key, check the quota for that key, then load the
        // users via listSharedUserResult, keeping only accepted ones.
        requestResourceKeyAndDoAction(path, shareNo, resourceKey) { key -> isNotOverQuota(key) { requestSharedUser(key) } }
    }

    fun requestResourceKeyAndRequestSharingList(path: String?, shareNo: Long? = null, resourceKey: String? = null) {
        // The shareNo captured here is this method's argument, not the field. A null or 0 value
        // makes requestSharingUser look up the share number instead.
        requestResourceKeyAndDoAction(path, shareNo, resourceKey) { key -> isNotOverQuota(key) { requestSharingUser(key, shareNo) } }
    }

    fun requestSharedUser(resourceKey: String) {
        showProgress.value = true
        viewModelScope.launch {
            val response = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) { listSharedUserResult(resourceKey) }
            showProgress.value = false
            when (response) {
                is ResultWrapper.Success -> {
                    // Unlike requestSharingUser, this path filters out users whose status is
                    // neither empty nor "accepted".
                    users.value = filterAcceptedUsers(response.result.result.list)
                }

                is ResultWrapper.NetworkError -> {
                    showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, ""))
                }

                is ResultWrapper.HttpError -> {
                    showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, response.code, response.message))
                }

                is ResultWrapper.ApiError<*> -> {
                    val errorResult = response.result as ListSharedUserResponse
                    showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, response.code, errorResult.message))
                }
            }
        }
    }

    fun requestSharingUser(resourceKey: String, shareNo: Long?) {
        // The lookup path shows no progress; it only hands off to requestShareNo with the same
        // resource key.
        if (shareNo == null || shareNo == 0L) {
            // No share number yet: look it up from the file first
            requestShareNo(resourceKey)
        } else {
            showProgress.value = true
            viewModelScope.launch {
                val response = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) { getShareResult(shareNo) }
                showProgress.value = false
                when (response) {
                    is ResultWrapper.Success -> {
                        val userList = response.result.result.userList
                        if (userList != null) {
                            users.value = userList
                        } else {
                            // The qualifier targets the ViewModel field rather than the parameter.
                            // A share with no user list is treated as no share at all, so the list
                            // becomes empty.
                            this@FolderSharedInfoViewModel.shareNo = 0L
                            users.value = listOf()
                        }
                    }

                    is ResultWrapper.NetworkError -> {
                        showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, ""))
                    }

                    is ResultWrapper.HttpError -> {
                        showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, response.code, response.message))
                    }

                    is ResultWrapper.ApiError<*> -> {
                        val errorResult = response.result as GetShareResponse
                        showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, response.code, errorResult.message))
                    }
                }
            }
        }
    }

    fun toggleOwnership(shareNo: Long, shareUser: ShareUser) {
        showProgress.value = true

        // Switches the access code. A user whose ownership passes ItemProperties.Ownership.canRead
        // is sent "W"; any other user is sent "R".
        val responsibility = if (ItemProperties.Ownership.canRead(shareUser.ownership)) "W" else "R"
        // The request user carries the new code plus contact and invite fields; id is not copied
        // here, unlike in removeLeftUser.
        val modifyUser = ShareUser(
            ownership = responsibility,
            email = shareUser.email,
            phoneNo = shareUser.phoneNo,
            inviteNo = shareUser.inviteNo
        )
        val request = UpdateShareRequest(shareNo, "", changeUserList = listOf(modifyUser))

        viewModelScope.launch {
            val response = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) { updateShareResult(request) }
            showProgress.value = false
            when (response) {
                is ResultWrapper.Success -> {
                    // Only the updateOwnership event is published; the users list is left
                    // unchanged, so observers must apply the new code to the matching entry
                    // themselves.
                    updateOwnership.value = Pair(shareUser, responsibility)
                }

                is ResultWrapper.NetworkError -> {
                    showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, ""))
                }

                is ResultWrapper.HttpError -> {
                    showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, response.code, response.message))
                }

                is ResultWrapper.ApiError<*> -> {
                    val errorResult = response.result as SimpleResponse
                    showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, response.code, errorResult.message))
                }
            }
        }
    }
}
