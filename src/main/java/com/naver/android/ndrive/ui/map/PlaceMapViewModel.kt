/*
 * Loads photo location markers for a map. getMarkerList widens the given bounds and asks the
 * repository for geoBox filter values at a given precision, then hands those values to
 * getFilterCover, which fetches a cover photo for each value. Covers whose photos lie close
 * together are merged into one, with their bounds joined and their counts summed. Each remaining
 * cover becomes a SimpleMarkerItem, placed at its photo's EXIF position or at the filter centroid.
 * Results, response times and failure codes are published through LiveData, and both requests run
 * in viewModelScope.
 */
package com.naver.android.ndrive.ui.map

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.constants.PhotoConstants
import com.naver.android.ndrive.data.model.filter.CoverInfo
import com.naver.android.ndrive.data.model.filter.FilterValue
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.photo.album.MapUtils
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.pow

class PlaceMapViewModel: ViewModel() {
    private val repository = PhotoCommonRepository()
    /**
     * Receives the HTTP or API error code of a failed request, or -100 when the repository reports
     * a network error.
     */
    val onFail = MutableLiveData<Int>()
    val isLoading = MutableLiveData<Boolean>()
    val markerItems = MutableLiveData<List<CustomMapView.SimpleMarkerItem>>()
    /**
     * Milliseconds from just before the list request until its successful response;
     * coverResponseTime does the same for the cover request.
     */
    val listResponseTime = MutableLiveData<Long>()
    val coverResponseTime = MutableLiveData<Long>()

    var geoBox: LatLngBounds? = null
    /**
     * Read by mergeFiltersIfNeeded to size the merge distance; when null, the merge uses 14.
     */
    var precision: Int? = null

    /**
     * 위치정보 +-를 구분하여 상하 좌우 각각 50%, 총 100% 여백주어서 영역 확장
     */
    private fun expandBounds(bounds: LatLngBounds): LatLngBounds {
        // Each side grows by span / r, so r = 2 adds half the span on every side and doubles the
        // total span; for example, latitudes 10..20 (span 10) become 5..25.
        val r = 2.0 // 50% => 1/2 ===> 2.0
        val latDiff = bounds.northeast.latitude - bounds.southwest.latitude
        val lngDiff = bounds.northeast.longitude - bounds.southwest.longitude
        val expandNorthWest = bounds.including(LatLng(bounds.northeast.latitude + latDiff / r, bounds.northeast.longitude + lngDiff / r ))
        // The first step only pushed the northeast corner out, so subtracting half the span from
        // the still unchanged southwest corner moves it out by the same margin.
        return expandNorthWest.including(LatLng(expandNorthWest.southwest.latitude - latDiff / r, expandNorthWest.southwest.longitude - lngDiff / r))
    }

    /**
     * 대표 사진 위치가 가까운 커버끼리 하나로 병합
     */
    private fun mergeFiltersIfNeeded(filterValues: List<FilterValue>, coverList: MutableList<CoverInfo>) {
        val coverLocation = Location("")
        val otherLocation = Location("")
        // The merge radius in metres halves for every two precision steps, because (precision - 3)
        // / 2 is integer division; with the default 14 it is 1,000,000 * 0.5^5 = 31,250 m, and
        // with 16 it is 1,000,000 * 0.5^6 = 15,625 m.
        val meter = (1000000 * 0.5.pow(((precision ?: 14) - 3 )/2)).toDouble()

        // Sorting by the first photo's latitude puts covers that are close in latitude next to
        // each other; covers without a latitude sort first, since sortBy orders nulls first.
        if (coverList.size > 1) {
            coverList.sortBy {
                it.fileList.firstOrNull()?.exif?.latitude
            }
        }

        // Walks backwards with a ListIterator so the current cover can be dropped through
        // iterator.remove() without breaking the walk.
        val iterator = coverList.listIterator(coverList.size)
        while (iterator.hasPrevious()) {
            val coverInfo = iterator.previous()
            val file = coverInfo.fileList.firstOrNull()
            // A missing photo or EXIF position counts as 0,0, so such covers measure their
            // distance from that point.
            coverLocation.latitude = file?.exif?.latitude ?: 0.0
            coverLocation.longitude = file?.exif?.longitude ?: 0.0
            // Searches the whole list, including covers already visited, for the first other cover
            // within the radius; the fileIdx check stops a cover from matching itself.
            val distanceCoverInfo = coverList.firstOrNull {
                val file2 = it.fileList.firstOrNull()
                otherLocation.latitude = file2?.exif?.latitude ?: 0.0
                otherLocation.longitude = file2?.exif?.longitude ?: 0.0
                coverLocation.distanceTo(otherLocation) < meter && file?.fileIdx != file2?.fileIdx
            }
            if (distanceCoverInfo != null) {
                val filterValue1 = filterValues.firstOrNull { it.value == coverInfo.coverValue }
                val filterValue2 = filterValues.firstOrNull { it.value == distanceCoverInfo.coverValue }
                // Folds the current cover into its neighbour: the neighbour's cover and filter
                // value take the merged bounds string, the counts are added, and the current cover
                // leaves the list. The FilterValue objects are changed in place, so getFilterCover
                // later matches and counts against the merged values. If either filter value is
                // missing, nothing is merged.
                if (filterValue1 != null && filterValue2 != null) {
                    val mergeValue = mergeBoundsToString(filterValue1.value, filterValue2.value)
                    distanceCoverInfo.coverValue = mergeValue
                    filterValue2.value = mergeValue
                    filterValue2.count = filterValue2.count + filterValue1.count
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Parses both server bound strings, builds the smallest box that holds all four corners, and
     * writes it back in server format.
     */
    private fun mergeBoundsToString(s1: String, s2: String): String {
        val bounds1 = MapUtils.getLatLngBoundsFrom(s1)
        val bounds2 = MapUtils.getLatLngBoundsFrom(s2)

        val merged = LatLngBounds.builder()
            .include(bounds1.northeast)
            .include(bounds1.southwest)
            .include(bounds2.northeast)
            .include(bounds2.southwest)
            .build()
        return MapUtils.toServerString(merged)
    }

    /**
     * filter/cover api 호출
     */
    fun getFilterCover(filterValues: List<FilterValue>) {
        // Taken before launch, so coverResponseTime also includes the time before the coroutine
        // starts.
        val startTime = System.currentTimeMillis()
        viewModelScope.launch {

            val resultWrapper = repository.getFilterCover("geoBox",filterValues.map { it.value },true)

            when (resultWrapper) {
                is ResultWrapper.Success -> {
                    coverResponseTime.value =  System.currentTimeMillis() - startTime
                    // isLoading is cleared only on this success branch.
                    isLoading.value = false
                    val coverList = resultWrapper.result.resultvalue.coverList
                    mergeFiltersIfNeeded(filterValues,coverList)
                    // Keeps only the covers whose value still matches a filter value after
                    // merging, which also ensures that the first call below finds a match.
                    val filteredCoverList = coverList.filter {
                        filterValues.any { filterValue -> filterValue.value == it.coverValue }
                    }
                    val list = filteredCoverList.map {
                        val coverFile = it.fileList.firstOrNull()
                        // With no first file there is no thumbnail URL, and the marker gets a null
                        // cover thumbnail.
                        val imageUrl = coverFile?.let {file ->
                            ThumbnailUrl.buildPhotoUrl(
                                resourceNo = file.resourceNo,
                                authToken = file.authToken,
                                noCache = file.nocache,
                                thumbnailType = ThumbnailType.TYPE_CROP_200
                            ).toString()
                        }

                        val filterValue = filterValues.first { filterValue -> filterValue.value == it.coverValue }

                        val lat = coverFile?.exif?.latitude
                        val long = coverFile?.exif?.longitude
                        // Uses the cover photo's EXIF position and falls back to the filter
                        // value's centroid when either coordinate is missing.
                        val latLng = if (lat != null && long != null) {
                            LatLng(lat, long)
                        } else {
                            LatLng(filterValue.centroid.lat, filterValue.centroid.lon)
                        }

                        CustomMapView.SimpleMarkerItem(
                            value = filterValue.value,
                            latLng = latLng,
                            coverThumbnail = imageUrl,
                            count = filterValue.count
                        )
                    }
                    markerItems.value = list
                }
                is ResultWrapper.HttpError -> onFail.value = resultWrapper.code

                is ResultWrapper.ApiError -> onFail.value = resultWrapper.code

                is ResultWrapper.NetworkError -> onFail.value = -100
            }
        }
    }

    fun getMarkerList(latLngBounds: LatLngBounds?, precision: Int?) {
        // The request needs both arguments; when either is null, nothing is requested and no
        // LiveData changes.
        if (latLngBounds == null || precision == null) {
            Timber.w("latLngBounds or presicion  is null")
            return
        }

        val startTime = System.currentTimeMillis()
        // The request covers the widened area from expandBounds, not only the given bounds.
        val expandBounds = expandBounds(latLngBounds)
        val geoBoxParam = MapUtils.toServerStringArray(expandBounds)

        viewModelScope.launch {

            val resultWrapper = repository.getFilterList(
                PhotoConstants.FileFilter.FILTER_ALL.fileTypes,
                filterName = arrayOf("geoBox"),
                geoBox = geoBoxParam,
                precision = precision
            )

            when (resultWrapper) {
                is ResultWrapper.Success -> {
                    listResponseTime.value =  System.currentTimeMillis() - startTime
                    val filters = resultWrapper.result.resultvalue.filters
                    // Only the first filter is read, matching the single "geoBox" filter name
                    // requested; an empty filters list leaves the markers as they are.
                    val filterValues = filters.firstOrNull()?.values ?: return@launch
                    // Chains into the cover request with the returned filter values; that call
                    // starts its own coroutine and its own timer.
                    getFilterCover(filterValues)
                }

                is ResultWrapper.HttpError -> onFail.value = resultWrapper.code

                is ResultWrapper.ApiError -> onFail.value = resultWrapper.code

                is ResultWrapper.NetworkError -> onFail.value = -100
            }
        }
    }
}
