/*
 * Holds the state of a tour album screen. It loads the album detail from the server and flattens
 * its day-by-day tour views into one mixed list of dates, LocationAlbum entries and a trailing
 * TourLocationDataSet, which it publishes through tourAlbumItems. A location row can then ask for
 * nearby POIs; these are merged with the POIs already tagged on its files and pushed into a
 * PoiTagListAdapter cached per list index. Edit-mode selection lives in checkedItems, and
 * checkedCount is refreshed from its size. Album edits (new album from a bundle, rename, cover
 * change, info refresh) go through the two repositories and report back through LiveData fields or
 * a callback.
 */
package com.naver.android.ndrive.ui.photo.album.tour

import android.util.SparseArray
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.fetcher.photo.LocationItemFetcher
import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.AlbumDetailInfoResponse
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.data.model.photo.AlbumRequest
import com.naver.android.ndrive.data.model.photo.AlbumResponse
import com.naver.android.ndrive.data.model.photo.TourLocationDataSet
import com.naver.android.ndrive.data.model.photo.addition.Addition
import com.naver.android.ndrive.data.model.photo.addition.LocationAlbum
import com.naver.android.ndrive.data.model.photo.poi.Poi
import com.naver.android.ndrive.data.model.photo.poi.PoiInfoResponse
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.photo.moment.tour.poi.PoiTagListAdapter
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

class TourAlbumViewModel : ViewModel() {
    companion object {
        /**
         * Caps both the server POI request and the merged list in requestPoiByLocation. Existing
         * POIs are added without the cap, and server POIs only fill the list up to nine.
         */
        private const val MAX_POI_COUNT = 9

        /**
         * Collage items requested per tour view by requestTourAlbum; requestTourAlbumAndPoi asks
         * for 10 instead.
         */
        const val COLLAGE_DISPLAY_COUNT = 20

        @JvmStatic
        fun getInstance(activity: FragmentActivity): TourAlbumViewModel {
            // The instance is scoped to the activity, so every fragment of that activity shares
            // one instance and its state.
            return ViewModelProvider(activity).get(TourAlbumViewModel::class.java)
        }
    }

    /**
     * requestPoiByLocation does nothing while this is 0 or below; the album detail requests send
     * it unchecked.
     */
    var albumId: Long = 0

    var albumTitle: String? = null

    /**
     * Only compared by firstLocationView.
     */
    var startDate: String? = null
    var endDate: String? = null
    /**
     * Overwritten by each buildTourItems call with the server's value, or with null when there is
     * no result value.
     */
    var catalogType: String? = null

    /**
     * Holds date entries, LocationAlbum entries and at most one TourLocationDataSet at the end, as
     * buildTourItems lays them out. Location indices used by the other methods point into this
     * list, and a failed load publishes an empty list.
     */
    var tourAlbumItems: MutableLiveData<List<*>> = MutableLiveData()

    /**
     * Fires only after the list is published, and only when requestTourAlbum is called with
     * doAfterAllCheck.
     */
    var afterAllCheck: MutableLiveData<Unit> = MutableLiveData()

    var listMode: MutableLiveData<ListMode> = MutableLiveData(ListMode.NORMAL)

    var checkedCount: MutableLiveData<Int> = MutableLiveData()

    /**
     * Membership uses AlbumItem equality. setCheck and toggleCheck test membership first, but
     * setCheckForce does not, so it can add duplicates and leaves checkedCount unchanged until
     * initCheckedCount runs.
     */
    var checkedItems: ArrayList<AlbumItem> = ArrayList()

    var onSuccessAddToAlbum: MutableLiveData<Album> = MutableLiveData()

    /**
     * Event only: the observer does the actual checking.
     */
    val setCheckAll = MutableLiveData<Unit>()

    /**
     * Carries the error code and message of a failed request.
     */
    var onError: MutableLiveData<Pair<Int, String?>> = MutableLiveData()
    val updateAlbumInfo = MutableLiveData<AlbumDetailInfoResponse.ResultValue>()
    val showShortSnackbar: MutableLiveData<CharSequence> = MutableLiveData()
    /**
     * Keyed by location index. Entries are never removed here, so an index keeps its adapter for
     * the life of the view model.
     */
    private val poiTagListAdapterArray = SparseArray<PoiTagListAdapter>()

    private var photoCommonLegacyRepository = PhotoCommonLegacyRepository()

    var onViewMoreListener: MutableLiveData<LocationItemFetcher.QueryParameter?> = MutableLiveData()

    /**
     * Uses the list that is currently published.
     */
    fun requestPoiByLocation(activity: NDriveBaseActivity, locationIndex: Int) {
        requestPoiByLocation(activity, locationIndex, tourAlbumItems.value)
    }

    fun requestPoiByLocation(activity: NDriveBaseActivity, locationIndex: Int, items: List<*>?) {

        if (albumId <= 0) {
            Timber.d("%s.requestPoiByLocation(): albumId is small than 0", TourAlbumViewModel::class.java.simpleName)
            return
        }

        // Every path below hides the progress again: an invalid index, success and failure.
        activity.showProgress()

        // When the index does not point at a LocationAlbum, the progress is hidden again and this
        // returns.
        val locationAlbum = findLocationAlbum(locationIndex, items) ?: run {
            activity.hideProgress()
            return
        }

        val latLng = locationAlbum.location

        // The request is centred on the location's coordinates and asks for at most MAX_POI_COUNT
        // results.
        photoCommonLegacyRepository.requestPoiListByLocation(latLng.latitude, latLng.longitude, MAX_POI_COUNT)
            .enqueue(object : CloudCallback<PoiInfoResponse>() {
                override fun onSuccess(result: PoiInfoResponse) {
                    // A non-success result goes through onFail, so the progress is hidden and the
                    // error dialog is shown.
                    if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, result, PoiInfoResponse::class.java)) {
                        onFail(ApiHelper.getResultCode(result), ApiHelper.getResultMessage(result))
                        return
                    }
                    activity.hideProgress()
                    val resultValue = result.resultValue
                    // With a null result value, the progress is hidden but the adapter is left
                    // untouched.
                    if (resultValue != null) {
                        val newPoiList = ArrayList<Poi>()
                        // POIs already on the album get state 2, and new server POIs get state 0.
                        // contains relies on Poi equality. Example: existing [A, B] and server [B,
                        // C, D] give A(2), B(2), C(0), D(0).
                        for (poi in locationAlbum.poiList) {
                            poi.setState(2)
                            newPoiList.add(poi)
                        }
                        for (poi in resultValue.pois) {
                            if (newPoiList.size >= MAX_POI_COUNT) {
                                break
                            }
                            if (!newPoiList.contains(poi)) {
                                poi.setState(0)
                                newPoiList.add(poi)
                            }
                        }

                        // Fetches or creates the adapter for this index, then refreshes it and
                        // opens it with the merged list.
                        val adapter = getPoiTagListAdapter(activity, locationIndex)
                        adapter.setPoiList(newPoiList)
                        adapter.refreshLocationAlbum()
                        adapter.onPoiTitleChanged()
                        adapter.setOpen(true)
                    }
                }

                override fun onFail(errorCode: Int, msg: String?) {
                    Timber.d("TourViewModel.requestPoiByLocation : $errorCode($msg)")
                    activity.hideProgress()
                    // The dialog uses the fixed code shown together with the server message;
                    // errorCode itself is only logged.
                    activity.showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, 90018, msg)
                }

            })
    }

    /**
     * Returns null for a null or empty list, or when the entry is not a LocationAlbum. On a
     * non-empty list the index must be in range, because get is called without a bounds check.
     */
    private fun findLocationAlbum(index: Int, items: List<*>?): LocationAlbum? {
        if (CollectionUtils.isEmpty(items)) {
            return null
        }
        val albumItem = items?.get(index)

        return if (albumItem is LocationAlbum) {
            albumItem
        } else null

    }

    /**
     * Example: day d1 with locations L1 and L2, and day d2 with L3, give [d1, L1, L2, d2, L3,
     * set(L1, L2, L3 locations)]. It runs on Dispatchers.Default from both album requests and sets
     * catalogType as a side effect.
     */
    private fun buildTourItems(response: AlbumDetailInfoResponse): ArrayList<Any?> {
        val dateList = ArrayList<Any?>()
        val locationList = TourLocationDataSet()
        val resultValue = response.resultValue
        val tourViews = resultValue?.addition?.tourAlbums
        if (tourViews != null) {
            for (tourView in tourViews) {
                dateList.add(tourView.date)
                for (locationAlbum in tourView.locationAlbums) {
                    // Each location is stamped with its day's date.
                    locationAlbum.date = tourView.date

                    //파일들의 POI를 중복 없이 모음
                    val items = locationAlbum.files.filter { (it as? AlbumItem)?.poiList != null }
                    val pois = items.flatMap { (it as AlbumItem).poiList }
                    locationAlbum.poiList = pois.toMutableSet().toMutableList()

                    dateList.add(locationAlbum)
                    locationList.addLocation(locationAlbum.location)
                }
            }
        }

        // The data set is appended only when at least one location was added.
        if (locationList.isNotEmpty()) {
            dateList.add(locationList)
        }
        this.catalogType = resultValue?.catalogType
        return dateList
    }


    fun clearCheckAll() {
        checkedItems.clear()
        checkedCount.value = 0
    }

    /**
     * The copy is shallow. Only the TourLocationDataSet gets a new locationList; the LocationAlbum
     * objects are shared, so removing files also changes the published entries.
     */
    fun deleteItem(item: AlbumItem?) {
        //현재 내부에서 리스트를 변경하고 필요한 변경은 다시 넣어주기 때문에 복사로 처리함.
        val copyList = tourAlbumItems.value?.map {
            if (it is TourLocationDataSet) {
                TourLocationDataSet().apply {
                    locationList = it.locationList.toMutableList()
                }
            } else {
                it
            }
        }?.toMutableList()

        if (copyList == null || CollectionUtils.isEmpty(copyList)) {
            return
        }
        // Finds the first LocationAlbum whose files contain the item. When nothing matches, i ends
        // at the list size and nothing changes.
        var i = 0
        while (i < copyList.size) {
            if (copyList[i] is LocationAlbum) {
                val locationAlbum = copyList[i] as LocationAlbum
                if (locationAlbum.files.indexOf(item) >= 0) {
                    break
                }
            }
            i++
        }

        if (i < copyList.size) {
            val locationAlbum = copyList[i] as LocationAlbum

            // When the collage still has items after this removal, the list is not republished;
            // only the in-place removal takes effect.
            locationAlbum.files.remove(item)
            locationAlbum.collage.remove(item)

            if (locationAlbum.collage.size == 0) {
                // The location leaves the data set, and the data set itself leaves the list once
                // it is empty. Because the data set sits after index i, removing it first keeps i
                // valid for removeAt.
                val locationDataSet = copyList.filterIsInstance<TourLocationDataSet>()
                    .firstOrNull()
                locationDataSet?.deleteLocation(locationAlbum.location)
                if (locationDataSet?.locationList?.size == 0) {
                    copyList.remove(locationDataSet)
                }

                copyList.removeAt(i)
                // Drops the preceding date entry when it no longer has any location, that is, when
                // the entry now at i is another date, the data set, or the end of the list.
                // Example: [d1, L1, d2, L2, set] losing L1 becomes [d1, d2, L2, set]; with i = 1,
                // d1 is removed.
                if (i > 0 && copyList[i - 1] is String && (i >= copyList.size || (copyList[i] is String || copyList[i] is TourLocationDataSet))) {
                    copyList.removeAt(i - 1)
                }
                tourAlbumItems.value = copyList.toList()
            }
        }

        // Covers the case where the removals emptied the whole list, for example [d1, L1, set]
        // losing its last file.
        if (CollectionUtils.isEmpty(copyList)) {
            tourAlbumItems.value = ArrayList<Any?>()
        }
    }

    /**
     * File indices follow the SparseArray's key order. The new album is created with the catalog
     * type "tour", and the results are posted to LiveData.
     */
    fun doAddBundleToAlbum(newAlbumName: String?, images: SparseArray<AlbumItem>) {
        val fileIndexList = ArrayList<Long>()
        for (i in 0 until images.size()) {
            val item = images.valueAt(i)
            fileIndexList.add(item.fileIdx)
        }

        val request = AlbumRequest()
        request.album.setNewAlbumName(newAlbumName)
        request.album.catalogType = "tour"
        request.fileSource.fileIdx = fileIndexList

        photoCommonLegacyRepository.api.putAlbums(request)
            .enqueue(object : CloudCallback<AlbumResponse>() {
                override fun onSuccess(result: AlbumResponse) {
                    if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, result, AlbumResponse::class.java)) {
                        onFail(ApiHelper.getResultCode(result), ApiHelper.getResultMessage(result))
                        return
                    }
                    val resultValue = result.resultValue
                    if (resultValue != null) {
                        onSuccessAddToAlbum.postValue(resultValue)
                    }
                }

                override fun onFail(errorCode: Int, msg: String?) {
                    onError.postValue(Pair.create(errorCode, msg))
                }
            })
    }

    /**
     * Uses the album's own id rather than the albumId field. The result goes only to the callback,
     * and no LiveData is set.
     */
    fun doRename(album: Album, newAlbumName: String?, handleResponse: ((ResultWrapper<BaseNPhotoResult>) -> Unit)) {
        val request = AlbumRequest()
        request.album.albumName = newAlbumName

        viewModelScope.launch {
            val response = repository.editAlbumInfo(album.albumId, request)
            handleResponse(response)
        }
    }

    /**
     * Evaluates to 1 when startDate and endDate differ and to 0 when they match; two nulls count
     * as equal.
     */
    val firstLocationView: Int
        get() = if (!StringUtils.equals(startDate, endDate)) {
            1
        } else {
            0
        }


    fun getLocationItem(locationIndex: Int): LocationAlbum? {
        return findLocationAlbum(locationIndex, tourAlbumItems.value)
    }

    /**
     * The adapter is created with the given activity on the first request for an index. Later
     * calls return the cached adapter even when they pass a different activity.
     */
    fun getPoiTagListAdapter(activity: NDriveBaseActivity?, locationIndex: Int): PoiTagListAdapter {
        if (poiTagListAdapterArray.indexOfKey(locationIndex) >= 0) {
            return poiTagListAdapterArray.get(locationIndex)
        }
        val poiTagListAdapter = PoiTagListAdapter(activity, locationIndex)
        poiTagListAdapterArray.put(locationIndex, poiTagListAdapter)
        return poiTagListAdapter
    }


    fun initCheckedCount() {
        checkedCount.value = checkedItems.size
    }

    fun isChecked(item: AlbumItem): Boolean {
        return checkedItems.contains(item)
    }

    /**
     * Evaluates to false when listMode holds null.
     */
    val isEditMode: Boolean
        get() = listMode.value?.isEditMode ?: false

    /**
     * Evaluates to true when listMode holds null.
     */
    val isNormalMode: Boolean
        get() = listMode.value?.isNormalMode ?: true


    /**
     * Success with a null result value is treated as a failure. The list is built off the main
     * thread and then set from viewModelScope.
     */
    fun requestTourAlbum(doAfterAllCheck: Boolean = false) {

        val requestBuilder = Addition.RequestBuilder.create()
            .addTourView(
                Addition.TourView()
                    .addCollage(
                        Addition.Collage()
                            .addDisplayCount(COLLAGE_DISPLAY_COUNT)
                            .addInclude(
                                "extra",
                                "detail",
                                "poi",
                                "resourceKey"
                            )
                    )
            )

        photoCommonLegacyRepository.requestAlbumDetail(albumId, requestBuilder.build())
            .enqueue(object : CloudCallback<AlbumDetailInfoResponse>() {
                override fun onSuccess(result: AlbumDetailInfoResponse) {
                    if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, result, AlbumDetailInfoResponse::class.java)) {
                        onFail(ApiHelper.getResultCode(result), ApiHelper.getResultMessage(result))
                        return
                    }

                    if (result.resultValue == null) {
                        onFail(result.resultCode, result.resultMessage)
                        return
                    }

                    viewModelScope.launch {
                        // 1.표시할 Tour item 를 만들기위한 작업.
                        val tourItems = withContext(Dispatchers.Default) { buildTourItems(result) }

                        // 2.View 에 변경 사항 이벤트 전송.
                        tourAlbumItems.setValue(tourItems)
                        if (doAfterAllCheck) {
                            afterAllCheck.value = Unit
                        }
                    }
                }

                override fun onFail(errorCode: Int, msg: String?) {
                    // Uses setValue, so the callback must run on the main thread; it also clears
                    // the list.
                    onError.setValue(Pair(errorCode, msg))
                    tourAlbumItems.setValue(ArrayList<Any?>())
                }
            })
    }

    /**
     * Same load as requestTourAlbum but with a collage count of 10, followed by a POI request for
     * locationIndex.
     */
    fun requestTourAlbumAndPoi(activity: NDriveBaseActivity, locationIndex: Int) {
        val requestBuilder = Addition.RequestBuilder.create()
            .addTourView(
                Addition.TourView()
                    .addCollage(
                        Addition.Collage()
                            .addDisplayCount(10)
                            .addInclude(
                                "extra",
                                "detail",
                                "poi",
                                "resourceKey"
                            )
                    )
            )

        photoCommonLegacyRepository.requestAlbumDetail(albumId, requestBuilder.build())
            .enqueue(object : CloudCallback<AlbumDetailInfoResponse>() {
                override fun onSuccess(result: AlbumDetailInfoResponse) {
                    if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, result, AlbumDetailInfoResponse::class.java)) {
                        onFail(ApiHelper.getResultCode(result), ApiHelper.getResultMessage(result))
                        return
                    }

                    if (result.resultValue == null) {
                        onFail(result.resultCode, result.resultMessage)
                        return
                    }

                    viewModelScope.launch {
                        // 1.표시할 Tour item 를 만들기위한 작업.
                        val tourItems = withContext(Dispatchers.Default) { buildTourItems(result) }

                        // 2.View 에 변경 사항 이벤트 전송.
                        tourAlbumItems.setValue(tourItems)

                        // Passes the freshly built list rather than reading tourAlbumItems back.
                        requestPoiByLocation(activity, locationIndex, tourItems)
                    }
                }


                override fun onFail(errorCode: Int, msg: String?) {
                    onError.setValue(Pair(errorCode, msg))
                    tourAlbumItems.setValue(ArrayList<Any?>())
                }
            })
    }

    /**
     * Uses the albumId parameter, not the field. The snackbar text depends on whether the edit
     * succeeded, and a null name becomes an empty string.
     */
    fun setAlbumCover(albumId: Long, coverIdx: Long, albumName: String?) {
        val request = AlbumRequest()
        request.album.coverIdx = coverIdx.toString()

        viewModelScope.launch {
            val response = repository.editAlbumInfo(albumId, request)
            if (response is ResultWrapper.Success) {
                showShortSnackbar.value = ResourceUtils.getString(R.string.snack_changedalbumcover, albumName ?: "")
            } else {
                showShortSnackbar.value = ResourceUtils.getString(R.string.snack_cannotchagealbumcover, albumName ?: "")
            }
        }
    }

    /**
     * Does nothing when the item is already checked.
     */
    fun setCheck(item: AlbumItem) {
        if (!isChecked(item)) {
            setCheckForce(item)
            checkedCount.value = checkedItems.size
        }
    }

    fun setCheckAllItems() {
        setCheckAll.value = Unit
    }

    fun setCheckForce(item: AlbumItem) {
        checkedItems.add(item)
    }

    /**
     * Returns the new checked state; remove drops the first equal occurrence.
     */
    fun toggleCheck(item: AlbumItem): Boolean {
        val prevChecked = isChecked(item)
        val isCheck = !prevChecked
        if (!prevChecked) {
            setCheckForce(item)
        } else {
            checkedItems.remove(item)
        }
        checkedCount.value = checkedItems.size
        return isCheck
    }

    /**
     * Initialised during construction, before any method can run, even though it is declared after
     * the methods that use it.
     */
    val repository = PhotoCommonRepository()

    /**
     * Failures are ignored; only a successful response updates the LiveData.
     */
    fun updateAlbumInfo() {
        viewModelScope.launch {
            val response = repository.getAlbumDetail(albumId)
            if (response is ResultWrapper.Success) {
                updateAlbumInfo.value = response.result.resultValue
            }
        }
    }

}
