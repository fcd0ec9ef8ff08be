/*
 * Backs a user album screen: a lazily built image fetcher reports count, completion and error
 * events into LiveData fields that the screen observes. Coroutines in viewModelScope call the
 * repository to rename the album, change its cover or reload its details. Sort options and the
 * view mode are read from and written to preferences. The fetcher copies the sort options once
 * when it is built, and setSortOption only saves and posts the new choice without touching the
 * fetcher.
 */
package com.naver.android.ndrive.ui.photo.album.user

import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.constants.ViewMode
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.AlbumImageItemFetcher
import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.AlbumDetailInfoResponse
import com.naver.android.ndrive.data.model.photo.AlbumRequest
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.prefs.ViewPropertyPreferences
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch

class UserAlbumViewModel(val albumInfo: Album) : ViewModel() {
    /**
     * Preference key shared by loadPhotoSortOption and setSortOption, so a saved choice is found
     * again on the next load.
     */
    private val KEY_SORT_REFERENCE = "sort_my_album_images"

    val repository: PhotoCommonRepository = PhotoCommonRepository()

    /**
     * Built on first access. Its callbacks use postValue, so they can fire from any thread.
     */
    val fetcher: AlbumImageItemFetcher by lazy {
        createFetcher()
    }

    /**
     * Initializers run in declaration order, so the sort key above is already set when this loads
     * from preferences; moving this field above the key would load with a null key.
     */
    val sortChange = MutableLiveData<SortPreferences.PhotoSortOptions>(loadPhotoSortOption())

    val changeViewType = MutableLiveData<ViewMode>(loadLastViewMode())

    val changeEdit = MutableLiveData<Boolean>(false)

    val changeCheckItemCount = MutableLiveData<Int>()

    val fetcherOnCountChange = MutableLiveData<Int>()

    val fetcherOnComplete = MutableLiveData<Unit>()

    val onFetchError = MutableLiveData<Pair<Int, String>>()

    val showShortSnackbar = MutableLiveData<CharSequence>()

    val updateAlbumInfo = MutableLiveData<AlbumDetailInfoResponse.ResultValue>()

    private fun createFetcher(): AlbumImageItemFetcher {
        val fetcher = AlbumImageItemFetcher.createInstance(albumInfo, true)
        fetcher.sortOptions = loadPhotoSortOption()
        fetcher.setCallback(object : BaseItemFetcher.OnFetchCallback {
            override fun onFetchAllComplete() {

            }

            override fun onCountChange(totalCount: Int) {
                fetcherOnCountChange.postValue(totalCount)
            }

            override fun onFetchError(errorCode: Int, message: String?) {
                onFetchError.postValue(Pair(errorCode, message))
            }

            override fun onFetchComplete() {
                fetcherOnComplete.postValue(Unit)
            }
        })
        return fetcher
    }

    private fun loadLastViewMode(): ViewMode {
        return ViewPropertyPreferences.getLastViewMode(NaverNDriveApplication.context).albumImage
    }

    /**
     * Uses the id of the passed album, not albumInfo. The request carries only the new name.
     * handleResponse runs in the launched coroutine with the raw wrapper, success or failure.
     */
    fun doRename(album: Album, albumName: String?, handleResponse: (result: ResultWrapper<BaseNPhotoResult>) -> Unit) {
        val albumRequest = AlbumRequest()
        albumRequest.album.albumName = albumName

        viewModelScope.launch {
            val wrapper = repository.editAlbumInfo(album.albumId, albumRequest)
            handleResponse(wrapper)
        }
    }

    fun initFetch(activity: BaseActivity) {
        fetcher.fetch(0)
    }

    /**
     * A null checked set gives false. An empty set gives true, because the loop never runs.
     * Otherwise this returns false at the first non-video item.
     */
    fun isAllVideoChecked(): Boolean {
        fetcher.checkedItems?.let {
            repeat(it.size()) { index ->
                val item = it.valueAt(index)
                if(!item.isVideo) {
                    return false
                }
            }
            return true
        }
        return false
    }

    fun loadPhotoSortOption(): SortPreferences.PhotoSortOptions {
        // The defaults apply only where load finds nothing saved under the key.
        return SortPreferences.PhotoSortOptions(KEY_SORT_REFERENCE, AlbumImageItemFetcher.DEFAULT_SORT_TYPE, AlbumImageItemFetcher.DEFAULT_ORDER_TYPE).apply {
            SortPreferences.getInstance(NaverNDriveApplication.context).load(this)
        }
    }

    fun saveLastViewType(viewMode: ViewMode) {
        ViewPropertyPreferences.getLastViewMode(NaverNDriveApplication.context).albumImage = viewMode
    }

    fun setAlbumCover(albumId: Long, coverIdx: Long, coverName: String?) {
        val albumRequest = AlbumRequest()
        // Only the cover index is set on the request.
        albumRequest.album.coverIdx = coverIdx.toString();

        viewModelScope.launch {
            val wrapper = repository.editAlbumInfo(albumId, albumRequest)
            var name = coverName

            // A null cover name becomes an empty string, so both snackbar strings always get a
            // value to format.
            name = if(name == null) {
                ""
            }else {
                name
            }

            if(wrapper is ResultWrapper.Success) {
                // Setting value directly works because viewModelScope runs on the main thread by
                // default.
                showShortSnackbar.value = ResourceUtils.getString(R.string.snack_changedalbumcover, name)
            }else {
                showShortSnackbar.value = ResourceUtils.getString(R.string.snack_cannotchagealbumcover, name)
            }
        }
    }

    fun setSortOption(fileSort: FileSortType, orderSort: SortOrderType): SortPreferences.PhotoSortOptions {
        // Saves first, then posts the options to observers, and returns the same object to the
        // caller.
        return SortPreferences.PhotoSortOptions(KEY_SORT_REFERENCE, fileSort, orderSort).apply {
            SortPreferences.getInstance(NaverNDriveApplication.context).save(this)
            sortChange.postValue(this)
        }
    }

    fun updateAlbumInfo() {
        viewModelScope.launch {
            val wrapper = repository.getAlbumDetail(albumInfo.albumId)
            if(wrapper is ResultWrapper.Success) {
                // Assumes a success result is an AlbumDetailInfoResponse. A failed call leaves
                // updateAlbumInfo unchanged and gives no signal.
                val resultValue = (wrapper.result as AlbumDetailInfoResponse).resultValue
                updateAlbumInfo.value = resultValue
            }
        }
    }
}
