/*
 * Loads photos taken inside a map area and lays them out as a list grouped by date and place.
 * requestFetch first asks the server for per-day place counts and rebuilds headerData from them.
 * Only then does it request a page of files, so header positions exist before any items arrive.
 * Both requests build their bounds from geoBox on every call and send the same date pattern and
 * level argument. A server-side failure and a transport error both go through the callback's
 * onFail, which reports the error and clears fetch history.
 */
package com.naver.android.ndrive.ui.photo.album.place

import androidx.compose.runtime.internal.StabilityInferred
import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.ViewerModel
import com.naver.android.ndrive.model.geo.GeoCountResponse
import com.naver.android.ndrive.model.geo.GeoFileListResponse
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.photo.album.MapUtils
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.ResourceUtils
import com.naver.android.ndrive.utils.toDateStringWithDay
import com.nhn.android.ndrive.R

@StabilityInferred(parameters = 0)
class PlaceDetailFetcher : PropStatBaseItemFetcher<PropStat>() {

    var apiClient: PhotoCommonLegacyRepository? = null
    var geoBox: String? = null
    var includeParams: ArrayList<String> = arrayListOf(
        "resourceKey",
        "extra",
        "detail",
        "exif",
    )
    /**
     * Keys are the list positions of header rows, in the order the count response lists them;
     * photo rows fill the positions between two headers.
     */
    var headerData: LinkedHashMap<Int/*position*/, PlaceItemHeader> = linkedMapOf()

    private fun formatDate(value: String): String {
        val utcTimeMillis = DateTimeUtils.parsePhotoString(value, false)
        return utcTimeMillis.toDateStringWithDay()
    }

    private fun formatAddress(value: String): String {
        // Empty segments are dropped and the order reversed, so "KR|Seoul|Gangnam|" becomes
        // [Gangnam, Seoul, KR], giving area "Seoul" and country "KR", shown as "Seoul KR". Fewer
        // than two non-empty segments falls back to the no-address string.
        val list = value.split("|").filter { it.isNotEmpty() }.reversed()
        if (list.isEmpty() || list.size < 2) {
            return ResourceUtils.getString(R.string.location_photolist_no_address)
        } else {
            val area = list[list.lastIndex - 1]
            val country = list.lastOrNull()
            return "$area $country"
        }
    }

    private fun toServerBounds(): Array<String> {
        // With no geoBox, or when the conversion yields null, an empty bounds array is sent
        // instead of failing.
        val box = geoBox ?: return arrayOf()
        return MapUtils.toServerStringArray(MapUtils.getLatLngBoundsFrom(box)) ?: return arrayOf()
    }

    override fun getFileSize(position: Int): Long {
        return getItem(position)?.fileSize ?: 0
    }

    override fun getHref(position: Int): String {
        return getItem(position)?.href ?: ""
    }

    override fun getOwnerIdx(position: Int): Long {
        return getItem(position)?.ownerIdx ?: 0
    }

    override fun getResourceNo(position: Int): Long {
        return getItem(position)?.resourceNo ?: 0
    }

    override fun getResourceType(position: Int): String {
        // These getters return neutral defaults when the position has no loaded item yet.
        return getItem(position)?.resourceType ?: "property"
    }

    override fun addPhotoItem(position: Int, photo: PropStat?) {
        photoItems.put(position, ViewerModel.from(photo))
    }

    override fun checkAll() {
        super.checkAll()
        // Each header then shows all of its photos as selected, matching the base class's full
        // selection.
        headerData.forEach { (_, item) ->
            item.selectedCount = item.totalCount
        }
    }

    override fun clearCheckedItems() {
        super.clearCheckedItems()
        // Every header's tally resets so no group still reports selected photos.
        headerData.forEach { (_, item) ->
            item.selectedCount = 0
        }
    }

    private fun ensureApiClient() {
        if (apiClient == null) {
            apiClient = PhotoCommonLegacyRepository()
        }
    }

    override fun requestFetch(startNum: Int) {
        ensureApiClient()
        // History is recorded with negative starts clamped to 0, while the file request below
        // still receives startNum as given.
        addFetchHistory(startNum.coerceAtLeast(0))
        apiClient?.requestGeoCount(toServerBounds(), "yyyyMMdd", 4)?.enqueue(object : CloudCallback<GeoCountResponse>() {
            override fun onSuccess(data: GeoCountResponse) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, data, BaseNPhotoResult::class.java)) {
                    fillHeaderData(data)
                    // The file page is requested only after the headers are rebuilt, so items and
                    // headers come from the same count response.
                    fetchItemsAt(startNum)
                } else {
                    // A response that arrives but is not a success takes the same path as a
                    // transport failure.
                    onFail(ApiHelper.getResultCode(data), ApiHelper.getResultMessage(data))
                }
            }

            override fun onFail(code: Int, message: String?) {
                notifyFetchError2(code, message)
                clearFetchHistory()
            }
        })
    }

    override fun fetchItemsAt(startNum: Int) {
        apiClient?.requestGeoFiles(toServerBounds(), "yyyyMMdd", 4, startNum.toLong(), itemsPerRequest.toLong(), includeParams)
            ?.enqueue(object : CloudCallback<GeoFileListResponse>() {
                override fun onSuccess(data: GeoFileListResponse) {
                    if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, data, BaseNPhotoResult::class.java)) {
                        val result = data.resultValue
                        if (result != null) {
                            // A missing total is treated as 0 items.
                            setItemCount(result.totalCount?.toInt() ?: 0)
                            val items = ModelConverter.toPropStats(result.files)
                            // An empty page adds nothing but still signals completion, so the
                            // caller stops waiting.
                            if (items.isNotEmpty()) {
                                addFetchedItems(startNum, items)
                            }
                            notifyFetchComplete()
                        }
                    } else {
                        onFail(ApiHelper.getResultCode(data), ApiHelper.getResultMessage(data))
                    }
                }

                override fun onFail(code: Int, message: String?) {
                    notifyFetchError2(code, message)
                    clearFetchHistory()
                }
            })
    }

    private fun fillHeaderData(response: GeoCountResponse) {
        // 날짜별 지역 그룹마다 헤더를 두고, 다음 헤더의 position 은 (사진 수 + 헤더 1칸)만큼 뒤로 간다.
        var position = 0L
        // Positions are rebuilt from zero on every count response, so stale headers from an
        // earlier bounds or page must not survive. A header that reappears at the same position keeps
        // its selected count, so checked items stay reflected in the tallies.
        val previous = LinkedHashMap(headerData)
        headerData.clear()
        // showDateHeader is true only for the first place of each date, so each date label appears
        // once above its places.
        response.resultValue?.forEach { item ->
            item.geoTags.forEachIndexed { index, locItem ->
                headerData[position.toInt()] = PlaceItemHeader(
                    date = item.date,
                    displayDate = formatDate(item.date),
                    showDateHeader = (index == 0),
                    displayPlace = formatAddress(locItem.value),
                    totalCount = locItem.count
                ).apply {
                    // The old tally is kept only when the header at this position has the same
                    // date and place; otherwise it starts at its default.
                    previous[position.toInt()]
                        ?.takeIf { it.date == date && it.displayPlace == displayPlace }
                        ?.let { selectedCount = it.selectedCount }
                }
                // Each header takes one slot plus its photo count: counts 3 then 2 put headers at
                // 0 and 4, photos at 1–3 and 5–6, and the next header at 7, continuing across
                // dates.
                position += locItem.count + 1
            }
        }
    }
}
