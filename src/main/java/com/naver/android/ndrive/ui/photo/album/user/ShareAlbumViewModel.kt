/*
 * Turns UI share actions into share-album server calls and reports each outcome as a one-shot
 * event on shared flows. Every public entry point builds a ShareAlbumRequest or passes a share
 * key, and runs the call in viewModelScope. Each call first emits showProgress true. On success it
 * emits showProgress false, then either the album paired with the caller's sheet type or a delete
 * signal. On failure it emits an error code. The flows have no replay, so the UI must already be
 * collecting to see these events.
 */
package com.naver.android.ndrive.ui.photo.album.user

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.model.share.Album
import com.naver.android.ndrive.model.share.FileSource
import com.naver.android.ndrive.model.share.GetAShareAlbumResponse
import com.naver.android.ndrive.model.share.ShareAlbumRequest
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetType
import com.naver.android.ndrive.utils.DateUtil
import com.naver.android.ndrive.utils.toDate
import com.naver.android.ndrive.utils.toDateString
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow

class ShareAlbumViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * A single repository instance serves every request made by this view model.
     */
    val repository = PhotoCommonRepository()

    /**
     * These are plain MutableSharedFlow instances with no replay or buffer, so an emit with no
     * active collector drops the value rather than queueing it.
     */
    val onDeleteComplete = MutableSharedFlow<Unit>()
    val onShareAlbumInfoComplete = MutableSharedFlow<Pair<GetAShareAlbumResponse.ShareAlbum, ShareBottomSheetType>>()
    val errorCode = MutableSharedFlow<Int>()
    val showProgress = MutableSharedFlow<Boolean>()

    /**
     * 날짜를 이동시켜 반환한다.
     */
    private fun shiftDate(date: String, pattern: String, shiftDay: Int): String {
        val calendar = Calendar.getInstance()
        // The date must match the pattern, otherwise SimpleDateFormat.parse throws ParseException
        // and nothing is caught here.
        calendar.time = SimpleDateFormat(pattern, Locale.getDefault()).parse(date)
        // Calendar.add rolls across month and year boundaries, so a date on the 3rd shifted by -6
        // lands in the previous month.
        calendar.add(Calendar.DATE, shiftDay)
        return SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.time).toString()
    }

    /**
     * Holds the request and response handling shared by all create entry points, so the only
     * difference between them is the request they build.
     */
    private fun createAlbumShare(request: ShareAlbumRequest, sheetType: ShareBottomSheetType) {
        viewModelScope.launch {
            showProgress.emit(true)
            when (val response = repository.createShareAlbum(request)) {
                is ResultWrapper.Success -> {
                    showProgress.emit(false)
                    // The unchecked cast assumes a successful create result is always a
                    // GetAShareAlbumResponse; any other type throws ClassCastException inside the
                    // coroutine.
                    val shareAlbumSuccessData = response.result as GetAShareAlbumResponse
                    onShareAlbumInfoComplete.emit(Pair(shareAlbumSuccessData.resultvalue, sheetType))
                }
                is ResultWrapper.ApiError -> errorCode.emit(response.code)
                is ResultWrapper.HttpError -> errorCode.emit(response.code)
                is ResultWrapper.NetworkError -> errorCode.emit(-100)
            }
        }
    }

    /**
     * 폴더 또는 파일 목록으로 공유하기.
     *
     */
    fun createShareAlbumByPhotoFolder(folders: List<String>? = null, fileIds: List<Long>? = null, sheetType: ShareBottomSheetType) {
        // The call is skipped only when both folders and fileIds are absent or empty, so either
        // one alone is enough to start a share.
        if (folders.isNullOrEmpty() && fileIds.isNullOrEmpty()) return

        val shareAlbumRequest = ShareAlbumRequest(
            fileSource = FileSource(albumId = null, path = folders, fileIdx = fileIds, file = null)
        )
        createAlbumShare(shareAlbumRequest, sheetType)
    }

    /**
     * 앨범 공유하기.
     *
     */
    fun createShareAlbumByAlbumId(albumName: String?, fileIds: List<Long>?, sheetType: ShareBottomSheetType) {
        // Only null stops the call here, so an empty list still triggers a request.
        if (fileIds == null) return

        val shareAlbumRequest = ShareAlbumRequest(
            album = Album(albumName = albumName),
            fileSource = FileSource(fileIds, null, null, null)
        )
        createAlbumShare(shareAlbumRequest, sheetType)
    }

    /**
     * 파일 목록으로 공유하기.
     *
     */
    fun createShareAlbumByFileIds(albumName: String?, fileIds: List<Long>?, sheetType: ShareBottomSheetType) {
        // A null albumName is allowed and leaves album unset in the request, unlike the album-id
        // variant, which always sends an Album.
        if (fileIds == null) return

        val shareAlbumRequest = ShareAlbumRequest(
            album = albumName?.let { Album(albumName = it) },
            fileSource = FileSource(albumId = null, path = null, fileIdx = fileIds, file = null)
        )
        createAlbumShare(shareAlbumRequest, sheetType)
    }

    /**
     * 플래쉬백 제목과 날짜 범위(yyyyMMdd 기준 7일)를 앨범명으로 공유하기.
     */
    fun createShareAlbumWithFlashbackTitle(date: String?, fileIds: List<Long>?, sheetType: ShareBottomSheetType) {
        // Only date is checked, and fileIds may still be null when the request is sent.
        if (date == null) return

        // Going back six days gives a seven-day range that includes the end date itself.
        val flashbackDate = shiftDate(date, "yyyyMMdd", -6)
        val flashBackTitle = DateUtil.getFlashbackTitle(getApplication(), date)
        val startDate = flashbackDate.toDate("yyyyMMdd").toDateString()
        // The first six characters of the formatted end date are dropped, so only its tail follows
        // the tilde.
        val endDate = date.toDate("yyyyMMdd").toDateString().substring(6)
        var albumName = "$startDate~$endDate"
        // The name becomes the flashback title, a space, then the start date, a tilde and the
        // trimmed end date.
        albumName = "$flashBackTitle $albumName"
        val shareAlbumRequest = ShareAlbumRequest(
            album = Album(albumName = albumName),
            fileSource = FileSource(albumId = null, path = null, fileIdx = fileIds, file = null)
        )
        createAlbumShare(shareAlbumRequest, sheetType)

    }

    /**
     * 공유앨범 삭제.
     */
    fun requestDeleteShareAlbum(shareKey: String) {
        viewModelScope.launch {
            showProgress.emit(true)
            // A successful delete carries no payload, so only Unit is sent to signal completion.
            when (val response = repository.deleteShareAlbum(shareKey)) {
                is ResultWrapper.Success -> {
                    showProgress.emit(false)
                    onDeleteComplete.emit(Unit)
                }
                is ResultWrapper.ApiError -> errorCode.emit(response.code)
                is ResultWrapper.HttpError -> errorCode.emit(response.code)
                is ResultWrapper.NetworkError -> errorCode.emit(-100)
            }
        }
    }

    fun requestShareAlbum(shareKey: String?, sheetType: ShareBottomSheetType) {
        // A null key is ignored silently, and no progress or error event is sent.
        shareKey ?: return
        viewModelScope.launch {
            showProgress.emit(true)
            // This mirrors createAlbumShare, so the same success event and sheet type are
            // delivered whether an album is newly created or simply looked up.
            when (val response = repository.getShareAlbumDetail(shareKey)) {
                is ResultWrapper.Success -> {
                    showProgress.emit(false)
                    val shareAlbumSuccessData = response.result as GetAShareAlbumResponse
                    onShareAlbumInfoComplete.emit(Pair(shareAlbumSuccessData.resultvalue, sheetType))
                }
                is ResultWrapper.ApiError -> errorCode.emit(response.code)
                is ResultWrapper.HttpError -> errorCode.emit(response.code)
                is ResultWrapper.NetworkError -> errorCode.emit(-100)
            }
        }
    }
}
