/*
 * Backs a notification list screen with a paged, cached stream of notification messages and
 * request methods that act on single messages, on all messages or on share invitations. Each
 * request reports progress through isLoading, failures through errorCode, list-changing successes
 * through refresh and fetched files through fileItem. These are hot shared flows with no replay,
 * so a value emitted while nothing collects is lost. Share and file requests use enqueued
 * callbacks that relaunch in viewModelScope to emit, while delete and read go through safeApiCall
 * on the IO dispatcher. A resource-key lookup does not finish on its own but hands off to the
 * file-detail request.
 */
package com.naver.android.ndrive.ui.notification

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.ApiShareApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.api.EmsApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.model.file.FileItem
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.model.file.GetResourceKeyByPathResponse
import com.naver.android.ndrive.model.notification.NotificationListResponse
import com.naver.android.ndrive.prefs.BadgePreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.math.NumberUtils

class NotificationListViewModel : ViewModel() {
    companion object {
        const val DISPLAY_COUNT = 100
    }

    /**
     * Every request pairs setLoading(true) with a later setLoading(false); the resource-key path
     * emits true twice in a row because requestFileDetail sets it again.
     */
    val isLoading = MutableSharedFlow<Boolean>()
    val errorCode = MutableSharedFlow<Int>()
    /**
     * The value is the share response's codeInt for accept or reject, and 0 after a successful
     * delete.
     */
    val refresh = MutableSharedFlow<Int>()
    val fileItem = MutableSharedFlow<FileItem>()

    /**
     * Pager calls createPagingSource for a fresh NotificationPagingSource each time the previous
     * source is invalidated, and cachedIn keeps loaded pages alive for viewModelScope so a new
     * collector reuses them instead of reloading.
     */
    val notifications: Flow<PagingData<NotificationListResponse.Message>> =
        Pager(
            config = PagingConfig(
                pageSize = DISPLAY_COUNT
            ),
            pagingSourceFactory = { createPagingSource() }
        ).flow.cachedIn(viewModelScope)

    /**
     * Runs only after a successful accept or reject response: it lowers the new-share count by
     * one, then recomputes the badge from the stored counts.
     */
    private fun clearShareBadge() {
        val application = NaverNDriveApplication.context
        with(BadgePreferences.getInstance(application)) {
            decrementNewShareCount()
            updateBadgeCount()
        }
    }

    private fun createPagingSource(): PagingSource<String, NotificationListResponse.Message> {
        return NotificationPagingSource(DISPLAY_COUNT)
    }

    /**
     * A null or empty ownerId counts as the current user; otherwise it must equal the stored
     * userId exactly, so "abc" against a stored "abc" gives true and "abd" gives false.
     */
    fun isOwner(ownerId: String?): Boolean {
        val application = NaverNDriveApplication.context
        return StringUtils.isEmpty(ownerId)
                || (ownerId == UserPreferences.getInstance(application).userId
                )
    }

    fun requestAcceptShare(notification: NotificationListResponse.Message) {
        viewModelScope.launch {
            val uri = Uri.parse(notification.url)
            val ownerId = uri.getQueryParameter("ownerid")
            // NumberUtils.toLong returns 0 for a missing or non-numeric value, so "shareno=x"
            // becomes 0 and is rejected just below.
            val shareNo = NumberUtils.toLong(uri.getQueryParameter("shareno"))

            // Rejects bad links with 1001 before any loading state is emitted, so the screen never
            // sees a loading flag for them.
            if (ownerId.isNullOrEmpty() || shareNo == 0L) {
                errorCode.emit(1001)
                return@launch
            }

            setLoading(true)

            val apiCall = ApiShareApis.client.acceptShared(ownerId, shareNo)
            apiCall.enqueue(object :
                DriveApiCallback<SimpleResponse>() {
                // The callback is not a coroutine, so emitting needs a new launch; the badge is
                // lowered only here, never on failure.
                override fun onResponse(response: SimpleResponse) {
                    viewModelScope.launch {
                        refresh.emit(response.codeInt)
                    }
                    setLoading(false)
                    clearShareBadge()
                }

                override fun onFailure(code: Int, message: String?) {
                    viewModelScope.launch {
                        errorCode.emit(code)
                    }
                    setLoading(false)
                }
            })
        }
    }

    fun requestDeleteAllNotifications() {
        viewModelScope.launch {
            setLoading(true)

            // ApiError and HttpError pass on the server's code and NetworkError maps to -100, so
            // collectors can tell a lost connection from a server refusal.
            when (val result = safeApiCall(dispatcher = Dispatchers.IO, serverType = ErrorDialogHelper.ServerType.NDRIVE) {
                EmsApis.client.deleteAllNotifications()
            }) {
                is ResultWrapper.Success -> refresh.emit(0)

                is ResultWrapper.ApiError -> errorCode.emit(result.code)

                is ResultWrapper.HttpError -> errorCode.emit(result.code)

                is ResultWrapper.NetworkError -> errorCode.emit(-100)
            }

            // Reached after any of the four handled results, so loading is always cleared once the
            // when finishes.
            setLoading(false)
        }
    }

    fun requestDeleteNotification(notification: NotificationListResponse.Message) {
        viewModelScope.launch {
            setLoading(true)

            when (val result = safeApiCall(dispatcher = Dispatchers.IO, serverType = ErrorDialogHelper.ServerType.NDRIVE) {
                // A single notification is identified by the triple serviceId, catId and
                // messageTimeKey, which is the same triple requestReadNotification sends.
                EmsApis.client.deleteNotification(
                    id = notification.serviceId,
                    catId = notification.catId,
                    key = notification.messageTimeKey,
                )
            }) {
                is ResultWrapper.Success -> refresh.emit(0)

                is ResultWrapper.ApiError -> errorCode.emit(result.code)

                is ResultWrapper.HttpError -> errorCode.emit(result.code)

                is ResultWrapper.NetworkError -> errorCode.emit(-100)
            }

            setLoading(false)
        }
    }

    fun requestFileDetail(resourceKey: String) {
        viewModelScope.launch {
            setLoading(true)

            // Called directly by the screen or chained from requestResourceKey; either way,
            // success emits the file's result to fileItem for the screen to open.
            val apiCall = ApiFileApis.client.getFile(resourceKey)
            apiCall.enqueue(object : DriveApiCallback<GetFileResponse>() {
                override fun onResponse(response: GetFileResponse) {
                    viewModelScope.launch {
                        fileItem.emit(response.result)
                    }

                    setLoading(false)
                }

                override fun onFailure(code: Int, message: String?) {
                    viewModelScope.launch {
                        errorCode.emit(code)
                    }

                    setLoading(false)
                }
            })
        }
    }

    /**
     * Fire-and-forget: the result is discarded and neither loading nor errorCode is emitted, so a
     * failed read mark is silent.
     */
    fun requestReadNotification(notification: NotificationListResponse.Message) {
        viewModelScope.launch {
            safeApiCall(dispatcher = Dispatchers.IO, serverType = ErrorDialogHelper.ServerType.NDRIVE) {
                EmsApis.client.readNotification(
                    id = notification.serviceId,
                    catId = notification.catId,
                    key = notification.messageTimeKey,
                )
            }
        }
    }

    /**
     * Same validation and flow as requestAcceptShare, calling rejectShared instead; a success also
     * emits refresh and lowers the share badge.
     */
    fun requestRejectShare(notification: NotificationListResponse.Message) {
        viewModelScope.launch {
            val uri = Uri.parse(notification.url)
            val ownerId = uri.getQueryParameter("ownerid")
            val shareNo = NumberUtils.toLong(uri.getQueryParameter("shareno"))

            if (ownerId.isNullOrEmpty() || shareNo == 0L) {
                errorCode.emit(1001)
                return@launch
            }

            setLoading(true)

            val apiCall = ApiShareApis.client.rejectShared(ownerId, shareNo)
            apiCall.enqueue(object :
                DriveApiCallback<SimpleResponse>() {
                override fun onResponse(response: SimpleResponse) {
                    viewModelScope.launch {
                        refresh.emit(response.codeInt)
                    }
                    setLoading(false)
                    clearShareBadge()
                }

                override fun onFailure(code: Int, message: String?) {
                    viewModelScope.launch {
                        errorCode.emit(code)
                    }
                    setLoading(false)
                }
            })
        }
    }

    fun requestResourceKey(path: String?, ownerId: String?, srcSvrId: String?, isOwner: Boolean) {
        viewModelScope.launch {
            // An empty path is reported as 1001 without a network call, matching the code used for
            // malformed share links.
            if (path.isNullOrEmpty()) {
                errorCode.emit(1001)
                return@launch
            }

            setLoading(true)

            val apiCall = ApiFileApis.client
                .getResourceKeyByPath(path, ownerId?.toLongOrNull(), srcSvrId, isOwner)
            apiCall.enqueue(object : DriveApiCallback<GetResourceKeyByPathResponse>() {
                // On success this only chains into requestFileDetail, which later emits the file
                // and clears loading; an empty key reports 1001 and clears loading.
                override fun onResponse(response: GetResourceKeyByPathResponse) {
                    val resourceKey = response.getResourceKey()
                    if (!resourceKey.isNullOrEmpty()) {
                        requestFileDetail(resourceKey)
                    } else {
                        viewModelScope.launch {
                            errorCode.emit(1001)
                        }
                        setLoading(false)
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    viewModelScope.launch {
                        errorCode.emit(code)
                    }
                    setLoading(false)
                }
            })
        }
    }

    /**
     * Launches its own coroutine so the non-suspending API callbacks can call it directly.
     */
    fun setLoading(isLoading: Boolean) {
        viewModelScope.launch {
            this@NotificationListViewModel.isLoading.emit(isLoading)
        }
    }
}
