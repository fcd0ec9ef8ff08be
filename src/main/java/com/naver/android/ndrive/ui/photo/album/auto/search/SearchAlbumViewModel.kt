/*
 * Feeds an album search screen with filter data: it loads the "exifdate" values that match a
 * search key and hands them to a SearchFilterCloudItemFetcher, and it loads geo filters with cover
 * thumbnails. Results reach the screen through onRequestExifDateComplete, geoList and errorCode.
 * The exif-date path uses RxJava, and its subscriptions are kept in disposables until onCleared.
 * The geo path uses a callback and coroutines. setSearchRequestParam only rewrites the fetcher's
 * query parameters and makes no request.
 */
package com.naver.android.ndrive.ui.photo.album.auto.search

import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.api.ProxyRetrofitQueryMap
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.search.SearchFilterCloudItemFetcher
import com.naver.android.ndrive.data.model.filter.FilterValue
import com.naver.android.ndrive.data.model.filter.GetCoverListResponse
import com.naver.android.ndrive.data.model.filter.GetFilterListResponse
import com.naver.android.ndrive.data.model.photo.geo.Filter
import com.naver.android.ndrive.data.model.photo.geo.GeoResponse
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.photo.album.auto.FilterType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.apache.commons.collections4.map.MultiValueMap
import timber.log.Timber

class SearchAlbumViewModel: ViewModel() {
    val client = PhotoCommonLegacyRepository()
    val repository = PhotoCommonRepository()
    var filterType: FilterType? = null
    /**
     * Set to Unit once new date values are ready, so observers can refresh; the value itself
     * carries nothing.
     */
    val onRequestExifDateComplete = MutableLiveData<Unit>()
    /**
     * Emits the geo filter list, possibly empty. For a non-empty list, cover thumbnails are filled
     * in before emitting.
     */
    val geoList = MutableSharedFlow<List<Filter>>()
    /**
     * Receives server codes from failed geo requests and -100 from failed exif-date requests.
     */
    val errorCode = MutableSharedFlow<Int>()

    /**
     * Holds every exif-date subscription so onCleared can dispose of any that are still running.
     */
    val disposables = CompositeDisposable()


    private fun fetchFilterList(
        fieldName: String,
        fieldValue: String
    ): Observable<GetFilterListResponse> {
        // A single search condition: for example, fieldName "geo" and fieldValue "x" give the
        // query map {geo=x}.
        val params = HashMap<String, Any>()
        params[fieldName] = fieldValue

        val queryMap = ProxyRetrofitQueryMap(params)

        val fieldValues: MutableList<String> = ArrayList()
        // Asks the server only for the "exifdate" field of the filter list.
        fieldValues.add("exifdate")

        return client.getFilterList(
            "I", null, null, null,
            UserPreferences.getInstance(NaverNDriveApplication.context).userIdx,
            fieldValues,
            queryMap
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
    /**
     * Fills coverThumbnail in place on the given filters and returns nothing. Callers must read
     * the same Filter objects afterwards.
     */
    suspend fun requestFilterCover(filterName: String, filters: List<Filter>) {
        val filterValues = filters.map { it.value }
        when (val result = repository.getFilterCover(filterName, filterValues)) {
            is ResultWrapper.Success -> {
                try {
                    val response = result.result as GetCoverListResponse
                    val responseValue = response.resultvalue
                    val coverList = responseValue.coverList
                    // Each cover is matched to the filter whose value equals coverValue, and uses
                    // its first file. A cover with no match is skipped. An empty fileList throws,
                    // which the catch below logs, and any remaining covers are then left unset.
                    for(coverInfo in coverList) {
                        val fileList = coverInfo.fileList
                        val file = fileList.first()
                        val filter = filters.firstOrNull { it.value == coverInfo.coverValue }
                        filter?.coverThumbnail = ThumbnailUrl.buildPhotoUrl(
                            file.resourceNo,
                            file.authToken,
                            file.nocache,
                            ThumbnailType.TYPE_CROP_600_450
                        ).toString()
                    }
                } catch (e: Exception) {
                    Timber.w(e, "requestFilterCover failed. filterValues=%s", filters)
                }
            }
            is ResultWrapper.ApiError -> {
                Timber.w("requestFilterCover failed. code=%s", result.code)
            }
            else -> {
            }
        }
    }
    /**
     * Loads the date values for filterKey/requestKey, stores them on the fetcher and restarts its
     * fetching. On failure, the fetcher is cleared and -100 is emitted instead.
     */
    fun requestFilterExifDate(
        activity: BaseActivity,
        filterKey: String,
        requestKey: String,
        searchFilterCloudItemFetcher: SearchFilterCloudItemFetcher
    ) {
        viewModelScope.launch {
            // The network call runs on the io scheduler and the result is handled on the main
            // thread, because LiveData.value must be set there.
            val disposable = fetchFilterList(filterKey, requestKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: GetFilterListResponse? ->
                    ApiHelper.checkSuccess(
                        ErrorDialogHelper.ServerType.NPHOTO,
                        response,
                        GetFilterListResponse::class.java
                    )
                    val exifDates = ArrayList<FilterValue>()
                    exifDates.addAll(
                        response?.resultvalue?.filters?.filter {
                            "exifdate" == it.filterName
                        }?.flatMap { it.values } as ArrayList<FilterValue>
                    )
                    // Reverses the server order, so values received as [A, B, C] are stored as [C,
                    // B, A].
                    exifDates.reverse()
                    searchFilterCloudItemFetcher.dateFilterValues = exifDates
                    // Observers are notified before the fetch history is cleared and the fetch is
                    // forced from index 0.
                    onRequestExifDateComplete.value = Unit
                    searchFilterCloudItemFetcher.clearFetchHistory()
                    searchFilterCloudItemFetcher.forceFetchCount(0)
                }, { throwable: Throwable? ->
                    viewModelScope.launch {
                        searchFilterCloudItemFetcher.clearAll()
                        // error code reported when the exif date request fails
                        errorCode.emit(-100)
                    }
                })
            // Tracked so the subscription is disposed of together with the ViewModel.
            disposables.add(disposable)
        }
    }
    /**
     * Re-triggers the completion signal and restarts the given fetcher from index 0 without a new
     * request, so it reuses the date values the fetcher already has.
     */
    fun setFilterExifDate(activity: BaseActivity, fetcher: BaseItemFetcher<*>) {
        onRequestExifDateComplete.value = Unit
        fetcher.forceFetchCount(0)
    }
    fun requestGeoNext(key: String) {
        viewModelScope.launch {
            client.requestGeo(key).enqueue(object: CloudCallback<GeoResponse>() {
                override fun onSuccess(geoResponse: GeoResponse) {
                    // A response that fails the success check is treated like an empty result.
                    val resultValue = if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, geoResponse, GeoResponse::class.java)) {
                        val filters = geoResponse.resultValue.filters
                        // For a non-empty list, covers are requested on the IO dispatcher before
                        // the list is emitted. The return then skips the emit below, so geoList
                        // gets the list only once.
                        if (!filters.isNullOrEmpty()) {
                            viewModelScope.launch(Dispatchers.IO) {
                                requestFilterCover("geo", filters)
                                geoList.emit(filters)
                            }
                            return
                        }
                        filters
                    } else {
                        null
                    }
                    // Reached when the response failed the check or the filters were null or
                    // empty, and emits an empty list in either case.
                    viewModelScope.launch {
                        geoList.emit(resultValue ?: emptyList())
                    }
                }

                override fun onFail(code: Int, message: String?) {
                    viewModelScope.launch {
                        errorCode.emit(code)
                    }
                }
            })
        }
    }
    /**
     * Replaces the fetcher's allParams with a single entry. For example, category 3, key "geo" and
     * value "v" give {3={geo=[(geo, v)]}}.
     */
    fun setSearchRequestParam(
        categoryType: Int,
        filterKey: String, requestKey: String,
        searchFilterCloudItemFetcher: SearchFilterCloudItemFetcher
    ) {
        val queryMap = MultiValueMap<String, Pair<String, Any>>()
        queryMap.put(filterKey, Pair(filterKey, requestKey))
        val paramMap = HashMap<Int, MultiValueMap<String, Pair<String, Any>>>()
        paramMap[categoryType] = queryMap
        searchFilterCloudItemFetcher.allParams = paramMap
    }
}
