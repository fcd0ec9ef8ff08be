/*
 * Fetches photo lists and counts for photo widgets and stores the outcome per widget id in
 * PhotoWidgetStateInfo, as an error code and, on success, an image list. Two clients are used: the
 * legacy one returns call objects whose CloudCallback results are bridged into suspend functions
 * with suspendCancellableCoroutine, and the newer one returns ResultWrapper values matched by
 * type. Each success path resets the widget's error code to 0 before writing images, and each API
 * failure goes through onError, which records the code and decides whether to clear the images.
 * Flashback images take two steps: first the list of flashback days, then one detail request per
 * day, run concurrently.
 */
package com.naver.android.ndrive.ui.widget

import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.constants.PhotoConstants
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.model.photo.FileInfoResponse
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.model.moment.Flashback
import com.naver.android.ndrive.model.moment.FlashbackListResponse
import com.naver.android.ndrive.model.photo.SummaryDayResponse
import com.naver.android.ndrive.prefs.WidgetPreferences
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.coroutines.resume

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

import timber.log.Timber

class PhotoWidgetRepository {

    /**
     * Callback-based client; its calls are enqueued with CloudCallback and wrapped below so the
     * callers can suspend.
     */
    private val apiClient = PhotoCommonLegacyRepository()
    /**
     * Suspend client whose calls return a ResultWrapper, handled with a when over Success,
     * HttpError, ApiError and NetworkError.
     */
    private val repository = PhotoCommonRepository()

    // Range "{<dateKey - 6 days>000000-<dateKey>235959}" covering the seven days ending on dateKey
    private fun buildDateRange(dateKey: String): String {
        return "{${getDateSixDaysAgo(dateKey)}000000-${dateKey}235959}"
    }

    /**
     * Parses dateKey as yyyyMMdd in the default locale and steps back six calendar days, letting
     * Calendar carry across month and year boundaries; the result uses the same pattern, so with
     * dateKey as the end the range spans seven days inclusive.
     */
    private fun getDateSixDaysAgo(dateKey: String): String {
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val calendar = Calendar.getInstance()

        // If parsing fails, the start counts back from the current date, while buildDateRange
        // still uses the unparsed dateKey as the end.
        calendar.time = runCatching { dateFormat.parse(dateKey) }.getOrNull() ?: Date()
        calendar.add(Calendar.DATE, -6)

        return dateFormat.format(calendar.time)
    }

    /**
     * Returns false only for -2000, -100 and 90006; -100 is also the code this class assigns to
     * ResultWrapper.NetworkError.
     */
    private fun isRecoverableError(errorCode: Int): Boolean {
        return when (errorCode) {
            -2000,
            -100,
            90006 -> false

            else -> true
        }
    }

    /**
     * Logs and stores the code, then empties the image list for any code outside those three. For
     * example, a NetworkError arrives as -100 and the widget keeps its current images, while an
     * HttpError code of 500 clears them.
     */
    fun onError(widgetId: Int, errorCode: Int) {
        val widgetType: PhotoWidgetConstants.WidgetType? = WidgetPreferences.getWidgetType(widgetId)

        Timber.tag(tag).w("$className.onError()\nwidgetType : $widgetType\nerrorCode : $errorCode")

        PhotoWidgetStateInfo.setErrorCode(widgetId, errorCode)

        if (isRecoverableError(errorCode)) {
            PhotoWidgetStateInfo.setImageList(widgetId, emptyList())
        }
    }

    /**
     * Requests the summary for the seven-day range ending at dateKey with fixed arguments, then
     * flattens each summary's items, built with headers off, into one list, skipping entries whose
     * item is null.
     */
    private suspend fun requestFlashBackDetail(widgetId: Int, dateKey: String): List<MyPhoto> {
        return suspendCancellableCoroutine { continuation ->
            apiClient.getFlashBackDetail(
                PhotoConstants.FileFilter.FILTER_ALL.fileTypes,
                buildDateRange(dateKey),
                6,
                SortOrderType.DESC.tag,
                10
            ).enqueue(object : CloudCallback<SummaryDayResponse>() {
                override fun onSuccess(response: SummaryDayResponse) {
                    // A response the API helper rejects is routed into onFail, so both failure
                    // kinds share the same error handling.
                    if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, SummaryDayResponse::class.java)) {
                        onFail(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response))
                        return
                    }

                    PhotoWidgetStateInfo.setErrorCode(widgetId, 0)

                    val images = mutableListOf<MyPhoto>()
                    val summaryList = response.resultValue?.summaryList

                    summaryList?.forEach { summary ->
                        val summaryItems = summary.toSummaryItems(showHeader = false)

                        summaryItems.forEach { summaryItem ->
                            summaryItem.item?.let { item ->
                                images.add(item)
                            }
                        }
                    }

                    continuation.resume(images)
                }

                override fun onFail(retCode: Int, retMsg: String?) {
                    onError(widgetId, retCode)
                    // Cancelling makes the suspended call end with a CancellationException instead
                    // of returning a list.
                    continuation.cancel()
                }
            })
        }
    }

    /**
     * Returns the flashback days from a single request. When the list is empty, the error code has
     * already been reset to 0, the widget's images are cleared, and the call is cancelled rather
     * than returning an empty list.
     */
    private suspend fun requestFlashbacks(widgetId: Int): ArrayList<Flashback> {
        return suspendCancellableCoroutine { continuation ->
            apiClient.requestFlashBack(
                0,
                0,
                20
            ).enqueue(object : CloudCallback<FlashbackListResponse>() {
                override fun onSuccess(response: FlashbackListResponse) {
                    if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, FlashbackListResponse::class.java)) {
                        onFail(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response))
                        return
                    }

                    PhotoWidgetStateInfo.setErrorCode(widgetId, 0)

                    val dayList = response.resultValue?.dayList

                    if (dayList != null) {
                        if (dayList.size > 0) {
                            continuation.resume(dayList)
                        } else {
                            updateImageList(widgetId, emptyList())
                            continuation.cancel()
                        }
                    }

                    // Reached after either branch above, so a non-empty dayList is resumed and
                    // then cancelled; since the resume came first, that later cancel does not
                    // change the result. A null dayList is cancelled here as well, so the
                    // caller does not stay suspended.
                    continuation.cancel()
                }

                override fun onFail(retCode: Int, retMsg: String?) {
                    onError(widgetId, retCode)
                    continuation.cancel()
                }
            })
        }
    }

    /**
     * The single write point for image lists; every request in this class stores its images
     * through here.
     */
    fun updateImageList(widgetId: Int, imageList: List<MyPhoto>) {
        PhotoWidgetStateInfo.setImageList(widgetId, imageList)
    }

    /**
     * Asks for 100 random images from the album.
     */
    suspend fun requestAlbumImages(widgetId: Int, albumSeq: Long) {
        val result = repository.getRandomAlbumImages(albumSeq, 100)

        when (result) {
            is ResultWrapper.Success -> {
                PhotoWidgetStateInfo.setErrorCode(widgetId, 0)

                // If resultvalue is null, the error code is already 0 but the previous images stay
                // in place.
                result.result.resultvalue?.let { resultValue ->
                    updateImageList(widgetId, resultValue)
                }
            }

            is ResultWrapper.HttpError -> onError(widgetId, result.code)

            is ResultWrapper.ApiError -> onError(widgetId, result.code)

            is ResultWrapper.NetworkError -> onError(widgetId, -100)
        }
    }

    /**
     * Same handling as requestAlbumImages, but draws 100 random files from the whole library.
     */
    suspend fun requestAllImages(widgetId: Int) {
        val result = repository.getRandomFiles(100)
        when (result) {
            is ResultWrapper.Success -> {
                PhotoWidgetStateInfo.setErrorCode(widgetId, 0)

                result.result.resultvalue.files?.let { files ->
                    updateImageList(widgetId, files)
                }
            }

            is ResultWrapper.HttpError -> onError(widgetId, result.code)

            is ResultWrapper.ApiError -> onError(widgetId, result.code)

            is ResultWrapper.NetworkError -> onError(widgetId, -100)
        }
    }

    /**
     * Unlike the other callback wrappers, a failure resumes with null instead of cancelling, so
     * the caller always gets a value. Null is also returned when a successful response carries no
     * count.
     */
    suspend fun requestFavoriteCount(widgetId: Int): Int? {
        return suspendCancellableCoroutine { continuation ->
            val sectionYn = true
            val fileTypes = PhotoConstants.FileFilter.FILTER_ALL.fileTypes
            val keywords = emptyList<String>()

            apiClient.getTotalFileCount(sectionYn, fileTypes, keywords)
                .enqueue(object : CloudCallback<FileInfoResponse>() {
                    override fun onSuccess(response: FileInfoResponse) {
                        if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, FileInfoResponse::class.java)) {
                            onFail(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response))
                            return
                        }

                        PhotoWidgetStateInfo.setErrorCode(widgetId, 0)

                        val count = response.resultValue?.addition?.count
                        continuation.resume(count)
                    }

                    override fun onFail(retCode: Int, retMsg: String?) {
                        onError(widgetId, retCode)
                        continuation.resume(null)
                    }
                })
        }
    }

    /**
     * Loads one page of 100 files starting at offset, clamped to at least 0, and stores them in
     * shuffled order.
     */
    suspend fun requestFavoriteImagesList(widgetId: Int, offset: Int) {
        return suspendCancellableCoroutine { continuation ->
            val spec = "E"
            val sort = "D"
            val keywords = ArrayList<String>()

            apiClient.getFiles(
                true,
                PhotoConstants.FileFilter.FILTER_ALL.fileTypes,
                offset.coerceAtLeast(0),
                100,
                spec,
                sort,
                keywords
            ).enqueue(object : CloudCallback<FileInfoResponse>() {
                override fun onSuccess(response: FileInfoResponse) {
                    if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, FileInfoResponse::class.java)) {
                        onFail(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response))
                        return
                    }
                    PhotoWidgetStateInfo.setErrorCode(widgetId, 0)
                    response.resultValue?.fileList?.let { files ->
                        updateImageList(widgetId, files.shuffled())
                    }
                    // Resumes even when fileList is absent, in which case the error code is reset
                    // but the stored list is left unchanged.
                    continuation.resume(Unit)
                }

                override fun onFail(retCode: Int, retMsg: String?) {
                    onError(widgetId, retCode)
                    // The caller's suspended call ends with a CancellationException rather than
                    // returning.
                    continuation.cancel()
                }
            })
        }
    }

    /**
     * The day list is fetched first; if that call cancels, no detail requests are made. Each day's
     * detail request runs in its own async inside coroutineScope, awaitAll waits for all of them,
     * and the combined images are shuffled once before being stored.
     */
    suspend fun requestFlashbackImages(widgetId: Int) = coroutineScope {
        val images = ArrayList<MyPhoto>()

        requestFlashbacks(widgetId).map { item ->
            async {
                images.addAll(requestFlashBackDetail(widgetId, item.dateKey ?: ""))
            }
        }.awaitAll()

        updateImageList(widgetId, images.shuffled())
    }

    /**
     * Passes the current time in milliseconds along with personSeq and a count of 100, then
     * handles the result the same way as requestAlbumImages.
     */
    suspend fun requestPeopleImages(widgetId: Int, personSeq: Long) {
        val result = repository.getRandomPeopleImages(
            System.currentTimeMillis(), personSeq, 100
        )

        when (result) {
            is ResultWrapper.Success -> {
                PhotoWidgetStateInfo.setErrorCode(widgetId, 0)

                result.result.resultvalue.files?.let { files ->
                    updateImageList(widgetId, files)
                }
            }

            is ResultWrapper.HttpError -> onError(widgetId, result.code)

            is ResultWrapper.ApiError -> onError(widgetId, result.code)

            is ResultWrapper.NetworkError -> onError(widgetId, -100)
        }
    }

    /**
     * Both constants are used only in the log line written by onError.
     */
    companion object {
        private const val className = "PhotoWidgetRepository"
        private const val tag = "Widget"
    }
}
