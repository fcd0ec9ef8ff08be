/*
 * Holds the state behind a list of photos matched to one person, optionally joined with further
 * persons and a face count. A caller sets personId and personIds, calls initFetcher, then
 * setRequestPersonParam or reload; these write the person parameters into the shared fetcher and
 * ask the server for exifdate filter values, which replace the fetcher's date filters before it is
 * cleared and refetched from position 0. Deletion results, errors and refresh signals reach the
 * screen through the MutableLiveData fields. onCleared reads the lateinit fetcher, so initFetcher
 * must have run first.
 */
package com.naver.android.ndrive.ui.photo.album.person.viewmodel

import android.util.Pair
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository
import com.naver.android.ndrive.api.ProxyRetrofitQueryMap
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.search.SearchFilterCloudItemFetcher
import com.naver.android.ndrive.data.model.filter.FilterValue
import com.naver.android.ndrive.data.model.filter.GetFilterListResponse
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DeleteCloudPhotoSearchInfoActionHelper
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.apache.commons.collections4.map.MultiValueMap
import org.apache.commons.lang3.StringUtils

class FaceResultViewModel : ViewModel() {
    val client = PhotoCommonLegacyRepository()

    val disposables = CompositeDisposable()
    val onEditMode = MutableLiveData<Boolean>()

    val notifyDataSetChanged = MutableLiveData<Unit>()

    val onRequestExifDateComplete = MutableLiveData<Unit>()

    val deleteOnComplete = MutableLiveData<Pair<Int, Int>>()
    val deleteOnError = MutableLiveData<Pair<Int, String>>()
    val onError = MutableLiveData<Throwable>()

    lateinit var fetcher: SearchFilterCloudItemFetcher

    var personId: String = ""

    var faceCount: Long? = null
    var personIds: List<String>? = null

    // Fetchers are cached per person, additional persons and face count
    private fun getOrCreateFetcher(
        personId: String,
        personIds: List<String>?,
        faceCount: Long
    ): SearchFilterCloudItemFetcher {
        // Concatenating the parts gives one key per combination: personId "p1", personIds [a, b]
        // and faceCount 3 give "p1[a, b]3", while a null personIds gives "p1null3".
        val key = personId + personIds?.toString() + faceCount
        val itemFetcherManager = ItemFetchManager.getInstance()
        val type = ItemFetchManager.ItemType.PERSON
        return (if (itemFetcherManager.hasFetcher(type, key)) {
            ItemFetchManager.getInstance().getFetcher(type, key)
        } else {
            val fetcher = SearchFilterCloudItemFetcher()
            // addFetcher takes no separate key, so the key is set as the new fetcher's path before
            // it is registered.
            fetcher.setPath(key)
            ItemFetchManager.getInstance().addFetcher(type, fetcher)
            fetcher
        }) as SearchFilterCloudItemFetcher
    }

    /**
     * The faceCount argument only picks the cached fetcher; the faceCount property used for
     * requests is set separately by setRequestPersonParam.
     */
    fun initFetcher(faceCount: Long = 0) {
        fetcher = getOrCreateFetcher(personId, personIds, faceCount)
    }


    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        // Clearing the fetch history is needed because the fetcher lives on in ItemFetchManager
        // after this ViewModel is gone.
        fetcher.clearFetchHistory()
    }

    private fun putPersonParams(personIds: List<String>, personCd: String, faceCount: Long?) {
        val params = MultiValueMap<String, Pair<String, Any>>()
        for (id in personIds) {
            // MultiValueMap keeps every value put under a key, so each id becomes its own person
            // entry instead of overwriting the previous one.
            params.put(personParam, Pair(personParam, id))
        }
        // A face count n restricts results to the range startFace n to endFace n+1, for example 2
        // gives "2" and "3"; null adds neither bound.
        faceCount?.run {
            params.put(startFaceParam, Pair(startFaceParam, this.toString()))
            params.put(endFaceParam, Pair(endFaceParam, (this + 1L).toString()))
        }

        params.put(personCdParam, Pair(personCdParam, personCd))

        val paramsMap = HashMap<Int, MultiValueMap<String, Pair<String, Any>>>()
        // A new map is assigned, so any parameter sets the fetcher held under other indices are
        // dropped, and the person parameters sit under index 2 only.
        paramsMap[2] = params
        fetcher.allParams = paramsMap
    }

    fun deleteCheckedItem(activity: BaseActivity) {
        val helper = DeleteCloudPhotoSearchInfoActionHelper(activity)
        helper.setOnActionCallback(object :
            BaseFileActionHelper.OnActionCallback<CloudPhotoSearch.Info> {
            // postValue lets these callbacks report from any thread; finishing a delete also
            // leaves edit mode.
            override fun onComplete(success: Int, failed: Int) {
                deleteOnComplete.postValue(Pair(success, failed))
                onEditMode.postValue(false)
            }

            override fun onError(item: CloudPhotoSearch.Info, reason: Int, message: String?) {
                deleteOnError.postValue(Pair(reason, item.href))
            }

            override fun onSuccess(item: CloudPhotoSearch.Info) {
                // Each deleted item is removed from the fetcher as it succeeds, so the list
                // shrinks before onComplete reports the totals.
                fetcher.removeItem(item)
            }
        })
        helper.performActions(fetcher.checkedItems as SparseArray<CloudPhotoSearch.Info>)
    }

    fun reload(activity: BaseActivity) {
        // Reload repeats the last request with the stored faceCount and the fixed personCd "and".
        setRequestPersonParam(activity, "and", faceCount)
    }

    fun requestFilterExifDate(
        activity: BaseActivity,
        personIdsParam: List<String>,
        personCd: String,
        faceCount: Long?
    ) {
        val paramMap = HashMap<String, Any>()
        // Unlike putPersonParams, the whole id list goes under a single key of the query map.
        paramMap[personParam] = personIdsParam
        faceCount?.let {
            paramMap[startFaceParam] = it.toString()
            paramMap[endFaceParam] = (it + 1L).toString()
        }
        paramMap[personCdParam] = personCd

        val params = ProxyRetrofitQueryMap(paramMap)

        val filters = ArrayList<String>()
        filters.add("exifdate")

        val userIdx =
            UserPreferences.getInstance(NaverNDriveApplication.context).userIdx
        // The request runs on the io scheduler and its result is handled on the main thread, which
        // is why the handler can set LiveData values directly.
        val observable = client.getFilterList(
            "I", null, null, null,
            userIdx, filters, params
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposables.add(observable.subscribe({
            ApiHelper.checkSuccess(
                ErrorDialogHelper.ServerType.NPHOTO,
                it,
                GetFilterListResponse::class.java
            )
            val dateFilters = it?.resultvalue?.filters?.filter {
                StringUtils.equals(
                    "exifdate",
                    it.filterName
                )
            }
            val values = dateFilters?.flatMap { it.values }
            val dateValues = ArrayList<FilterValue>()
            dateValues.addAll(values as ArrayList<FilterValue>)
            // The server's exifdate values are stored in reversed order.
            dateValues.reverse()
            fetcher.dateFilterValues = dateValues
            // Observers hear that dates are ready before the fetcher is cleared and forced to
            // fetch again from position 0.
            onRequestExifDateComplete.value = Unit
            fetcher.clearAll()
            fetcher.forceFetchCount(0)
        }, {
            // On failure the fetch history is cleared and the error is passed to observers.
            fetcher.clearFetchHistory()
            onError.value = it
        }))
    }

    fun setRequestPersonParam(
        activity: BaseActivity,
        personCd: String,
        faceCount: Long?
    ) {
        // The count is stored so that reload can send the same range again.
        this.faceCount = faceCount
        val ids = ArrayList<String>()
        personIds?.let { ids.addAll(it) }
        // The primary person goes last: personIds [a] and personId "p" give [a, p].
        ids.add(personId)
        putPersonParams(ids, personCd, faceCount)
        requestFilterExifDate(activity, ids, personCd, faceCount)
    }

    /**
     * These names serve both as fetcher parameter keys and as query map keys.
     */
    companion object {
        const val personParam = "person"
        const val startFaceParam = "startFace"
        const val endFaceParam = "endFace"
        const val personCdParam = "personCd"
    }
}
