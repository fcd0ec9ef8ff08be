/*
 * Loads a seven-day flashback detail for a day key in two chained requests. fetch first asks for
 * per-day photo counts over the range from buildDateRange and copies each day's imageCount into
 * groupCountMap. Only after that succeeds does it call fetchFlashbackDetail for the same range.
 * The detail callback turns each day summary into a FlashbackDetailItem carrying the count from
 * groupCountMap and posts the list to fetchComplete. If either request fails, or returns a
 * non-success result, a code and message go to requestError and the chain stops.
 */
package com.naver.android.ndrive.ui.photo.moment.flashback.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository
import com.naver.android.ndrive.constants.PhotoConstants
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.model.photo.PhotoDaysCountResult
import com.naver.android.ndrive.model.photo.SummaryDayResponse
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import org.apache.commons.collections4.CollectionUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class FlashbackDetailViewModel : ViewModel() {
    /**
     * Declared var, so another repository instance can be assigned before fetch is called.
     */
    var commonPhotoApi = PhotoCommonLegacyRepository()

    val fetchComplete = MutableLiveData<List<FlashbackDetailItem>>()
    val requestError = MutableLiveData<Pair<Int, String?>>()
    val changeEdit = MutableLiveData<Boolean>(false)
    /**
     * Maps day key to image count. fetch's count callback fills it and fetchFlashbackDetail reads
     * it, which is why the detail request is only sent from that callback.
     */
    val groupCountMap = HashMap<String, Int>()

    // "[start-end]" covering the seven days that end on dateKey
    private fun buildDateRange(dateKey: String): String =
        "[${createStartDate(toStartOfDay(dateKey), "yyyyMMddHHmmss")}-${toEndOfDay(dateKey)}]"
    /**
     * Each summary keeps the order the server returns and is built without a header row.
     */
    private fun fetchFlashbackDetail(dateKey: String) {
        commonPhotoApi.getFlashBackDetail(
            PhotoConstants.FileFilter.FILTER_ALL.fileTypes,
            buildDateRange(dateKey),
            6,
            SortOrderType.DESC.tag,
            10

        ).enqueue(object : CloudCallback<SummaryDayResponse>() {
            override fun onSuccess(data: SummaryDayResponse) {
                if (ApiHelper.isSuccess(
                        ErrorDialogHelper.ServerType.NPHOTO,
                        data,
                        SummaryDayResponse::class.java
                    )
                ) {
                    val summaryList = data.resultValue.summaryList
                    val summaryListProcessed = ArrayList<FlashbackDetailItem>()
                    for (summary in summaryList) {
                        val summaryRowList = summary.toSummaryItems(
                            showHeader = false
                        )
                        // Days absent from the count response get a total of 0 rather than
                        // failing.
                        val totalCount = groupCountMap.get(summary.dateKey) ?: 0
                        summaryListProcessed.add(FlashbackDetailItem(summary.dateKey, totalCount, summaryRowList))
                    }
                    fetchComplete.value = summaryListProcessed
                } else {
                    val code = ApiHelper.getResultCode(data)
                    val message = ApiHelper.getResultMessage(data)
                    // A null server message becomes an empty string here, whereas onFail passes
                    // its message through unchanged.
                    requestError.value = Pair(code, message ?: "")
                }
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                requestError.value = Pair(errorCode, errorMessage)
            }

        })
    }

    private fun toEndOfDay(dateKey: String): String = "${dateKey}235959"

    private fun toStartOfDay(dateKey: String): String = "${dateKey}000000"

    /**
     * Parses with the given pattern, steps back six calendar days through Calendar (rolling over
     * month and year ends), and formats with the same pattern. With the 000000 start and 235959
     * end, the range spans seven days inclusive.
     */
    fun createStartDate(datekey: String, pattern: String): String {
        val endDay = SimpleDateFormat(pattern, Locale.getDefault()).parse(datekey)
        val endDate = Calendar.getInstance()
        endDate.time = endDay
        endDate.add(Calendar.DATE, -6)

        return SimpleDateFormat(pattern, Locale.getDefault()).format(endDate.time)
    }

    fun fetch(dateKey: String) {
        commonPhotoApi.requestPhotoCountGroupByDate(
            "day",
            buildDateRange(dateKey),
            PhotoConstants.FileFilter.FILTER_ALL.fileTypes
        ).enqueue(object : CloudCallback<PhotoDaysCountResult>() {
            override fun onSuccess(data: PhotoDaysCountResult) {
                if (ApiHelper.isSuccess(
                        ErrorDialogHelper.ServerType.NPHOTO,
                        data,
                        PhotoDaysCountResult::class.java
                    )
                ) {
                    val dayList = data.resultValue.dayList
                    // An empty or null day list leaves the map as it is, but the detail request is
                    // still sent.
                    if (CollectionUtils.isNotEmpty(dayList)) {
                        for (item in dayList) {
                            groupCountMap[item.dateKey] = item.imageCount
                        }
                    }
                    fetchFlashbackDetail(dateKey)
                } else {
                    val code = ApiHelper.getResultCode(data)
                    val message = ApiHelper.getResultMessage(data)
                    requestError.value = Pair(code, message ?: "")
                }
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                requestError.value = Pair(errorCode, errorMessage)
            }

        })
    }
}
