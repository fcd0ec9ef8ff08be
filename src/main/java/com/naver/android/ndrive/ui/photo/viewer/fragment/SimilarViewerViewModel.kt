/*
 * Backs a viewer of similar photos by delegating to the SimilarPhotoDetailFetcher returned by
 * getInstance(true). initFetcher publishes the fetcher's items and checked items through list, and
 * it must run before photoPosition or toggleChecked because fetcher is lateinit.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.naver.android.ndrive.data.fetcher.cleanup.SimilarPhotoDetailFetcher
import com.naver.android.ndrive.data.model.cleanup.similar.CleanupPhotoItem

class SimilarViewerViewModel(application: Application) : AndroidViewModel(application) {

    val list: MutableLiveData<FetchResult> = MutableLiveData()
    lateinit var fetcher: SimilarPhotoDetailFetcher

    var photoPosition: Int = 0
        get() = fetcher.photoPosition
        set(position) {
            field = position
            fetcher.setPhotoPosition(position)
        }

    fun initFetcher() {
        fetcher = SimilarPhotoDetailFetcher.getInstance(true)
        // initial is true only when list has no value yet, so a later call publishes the same data
        // with initial false.
        list.value = FetchResult(list.value == null, fetcher.items, fetcher.checkedItems)
    }

    fun toggleChecked(position: Int) {
        fetcher.toggleChecked(position)
    }

    data class FetchResult(
        val initial: Boolean,
        val list: List<CleanupPhotoItem>,
        val checkedItems: SparseArray<CleanupPhotoItem>
    )
}
