/*
 * Holds one album and a lazily created image fetcher for it, sorted by shooting date, newest
 * first. The fetcher's callbacks are turned into LiveData posts that the cover-selection screen
 * observes. initFetch is the call that starts loading.
 */
package com.naver.android.ndrive.ui.photo.album

import android.app.Application
import android.util.Pair

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.AlbumImageItemFetcher
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.ui.core.BaseActivity

class SetAlbumCoverViewModel(
    val albumInfo: Album,
    application: Application
) : AndroidViewModel(application){

    companion object {
        /**
         * The lazy delegate calls this, so the fetcher and its callback exist only from the first
         * read of fetcher.
         */
        private fun createFetcherLazily(model: SetAlbumCoverViewModel) = model.createFetcher()

    }

    /**
     * Carries the fetcher's reported total item count.
     */
    val fetcherOnCountChange = MutableLiveData<Int>()

    val fetcherOnComplete = MutableLiveData<Unit>()


    /**
     * Holds the error code and description reported by a failed fetch.
     */
    val onFetchError = MutableLiveData<Pair<Int, String>>()

    /**
     * 스낵바에 메시지를 보여주기 위함
     */
    val showShortSnackbar = MutableLiveData<CharSequence>()

    /**
     * Because the lazy is kept, the adapter and initFetch share one fetcher instance for the view
     * model's lifetime.
     */
    val fetcher: AlbumImageItemFetcher by lazy { createFetcherLazily(this) }

    private fun createFetcher() = AlbumImageItemFetcher.createInstance(albumInfo, false).apply {
        sortOptions = createSortOptions()
        // Forwards fetch results to the LiveData observed by the activity
        setCallback(object : BaseItemFetcher.OnFetchCallback {
            override fun onFetchComplete() {
                fetcherOnComplete.postValue(Unit)
            }

            // postValue lets the fetcher report from any thread; the value reaches observers later
            // on the main thread.
            override fun onCountChange(totalCount: Int) {
                fetcherOnCountChange.postValue(totalCount)
            }

            override fun onFetchError(errorcode: Int, description: String) {
                onFetchError.postValue(Pair(errorcode, description))
            }

            override fun onFetchAllComplete() {}
        })
    }

    private fun createSortOptions() = SortPreferences.PhotoSortOptions(
        FileSortType.SHOOTING_DATE,
        SortOrderType.DESC
    )

    fun initFetch(activity : BaseActivity){
        // The activity argument is not used; loading starts with fetch(0).
        fetcher.fetch(0)
    }
}
