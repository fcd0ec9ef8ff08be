/*
 * Holds the auto-album screen's state as LiveData, and forwards fetcher and delete events into it
 * for the UI to observe. An item fetcher is built lazily from filterType, and its callback turns
 * fetch results into progress, empty-view, completion, count and error signals. Deleting the
 * checked items picks a delete helper by filter type. Each item that is deleted is removed from
 * the fetcher, and the run then posts the success and fail totals and leaves edit mode. Rx
 * subscriptions collected in disposables are disposed when the ViewModel is cleared.
 */
package com.naver.android.ndrive.ui.photo.album.auto

import android.app.Application
import android.util.Pair
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher
import com.naver.android.ndrive.data.fetcher.search.SearchFilterCloudItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DeleteCloudPhotoSearchInfoActionHelper
import com.naver.android.ndrive.helper.DeleteImageActionHelper
import com.naver.android.ndrive.helper.DeletePhotoImageActionHelper
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoItemFetcher
import com.naver.android.ndrive.ui.photo.album.auto.random.RandomPhotoItemFetcher
import io.reactivex.disposables.CompositeDisposable

class AutoAlbumViewModel(application: Application, var filterType: FilterType) : AndroidViewModel(application) {
    val photoSort = MutableLiveData<SortPreferences.PhotoSortOptions>()
    val editMode = MutableLiveData(false)
    val checkItemCount = MutableLiveData<Unit>()
    /**
     * The pair holds the success count first and the fail count second, as passed to onComplete.
     */
    val deleteOnComplete = MutableLiveData<Pair<Int, Int>>()
    /**
     * The pair holds the status code and the href of the item that failed; the helper's message is
     * not included.
     */
    val deleteOnError = MutableLiveData<Pair<Int, String?>>()
    val refresh = MutableLiveData<Unit>()
    val fetcherOnComplete = MutableLiveData<Unit>()
    val fetcherOnCountChange = MutableLiveData<Int>()
    /**
     * The pair holds the fetcher's result code and its message.
     */
    val onFetchError = MutableLiveData<Pair<Int, String?>>()

    val showEmptyView = MutableLiveData<Boolean>()
    val progressVisible = MutableLiveData<Boolean>()
    val showPhotoView = MutableLiveData<Int>()
    val titleName = MutableLiveData<String?>()

    var shuffleOnStart = true

    val disposables = CompositeDisposable()

    /**
     * Because this is lazy, the fetcher is built from filterType on first access only. Assigning
     * filterType later does not replace it.
     */
    val fetcher by lazy { createFetcher(this) }

    private companion object {
        /**
         * Takes the fetcher from filterType.orCreateFetcher and attaches a callback that maps
         * fetch events onto this model's LiveData.
         */
        private fun createFetcher(model: AutoAlbumViewModel): BaseItemFetcher<*> {
            return model.filterType.orCreateFetcher.also { fetcher ->
                fetcher.setCallback(object : BaseItemFetcher.OnFetchCallback {
                    override fun onFetchAllComplete() {
                    }

                    override fun onFetchComplete() {
                        // progressVisible and showEmptyView use setValue, which LiveData only
                        // allows on the main thread, so these callbacks must arrive there. The
                        // other values are posted.
                        model.progressVisible.value = false
                        model.fetcherOnComplete.postValue(Unit)
                    }

                    override fun onCountChange(count: Int) {
                        model.progressVisible.value = false
                        model.fetcherOnCountChange.postValue(count)
                        // Emptiness comes from the fetcher's own itemCount, not the count
                        // argument. For example, a count change with itemCount 0 shows the empty
                        // view.
                        model.showEmptyView.value = model.fetcher.itemCount == 0
                    }

                    override fun onFetchError(resultCode: Int, message: String?) {
                        model.progressVisible.value = false
                        model.onFetchError.postValue(Pair(resultCode, message))
                    }
                })
            }
        }
    }

    /**
     * Each branch casts checkedItems to the element type its helper expects. The cast is
     * unchecked, so a mismatched element type would only fail when an item is read.
     */
    @Suppress("UNCHECKED_CAST")
    fun deleteCheckedItem(activity: BaseActivity) {
        // Place deletes CloudPhotoSearch.Info items, HiddenPhoto deletes PropStat items, and Date,
        // Favorite and RandomPhoto delete MyPhoto items.
        when (filterType) {
            is FilterType.Place -> {
                DeleteCloudPhotoSearchInfoActionHelper(activity).apply {
                    setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<CloudPhotoSearch.Info> {
                        override fun onError(item: CloudPhotoSearch.Info, statusCode: Int, message: String?) {
                            // The failed item's href is reported in place of the message.
                            deleteOnError.postValue(Pair(statusCode, item.href))
                        }

                        override fun onSuccess(item: CloudPhotoSearch.Info) {
                            with(fetcher) {
                                // The deleted item is dropped from the list only when the fetcher
                                // is a SearchFilterCloudItemFetcher; otherwise it stays until a
                                // refresh.
                                if (this is SearchFilterCloudItemFetcher) {
                                    removeItem(item)
                                }
                            }
                        }

                        // Posting (rather than setValue) lets completion be reported from any
                        // thread, and it ends edit mode after every run regardless of failures.
                        override fun onComplete(success: Int, fail: Int) {
                            deleteOnComplete.postValue(Pair(success, fail))
                            editMode.postValue(false)
                        }
                    })
                }.performActions(fetcher.checkedItems as SparseArray<CloudPhotoSearch.Info>)
            }
            is FilterType.HiddenPhoto -> {
                DeletePhotoImageActionHelper(activity).apply {
                    setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<PropStat> {
                        override fun onError(item: PropStat, statusCode: Int, message: String?) {
                            deleteOnError.postValue(Pair(statusCode, item.href))
                        }

                        override fun onSuccess(item: PropStat) {
                            with(fetcher) {
                                if (this is HiddenPhotoItemFetcher) {
                                    removeItem(item)
                                }
                            }
                        }

                        override fun onComplete(success: Int, fail: Int) {
                            deleteOnComplete.postValue(Pair(success, fail))
                            editMode.postValue(false)
                        }
                    })
                }.performActions(fetcher.checkedItems as SparseArray<PropStat>)
            }
            is FilterType.Date, is FilterType.Favorite,
            is FilterType.HiddenPhoto, is FilterType.RandomPhoto ->
                DeleteImageActionHelper(activity).apply {
                    setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<MyPhoto> {
                        override fun onError(item: MyPhoto, statusCode: Int, message: String?) {
                            deleteOnError.postValue(Pair(statusCode, item.href))
                        }

                        override fun onSuccess(item: MyPhoto) {
                            with(fetcher) {
                                // This when has no else branch, so with any other fetcher type the
                                // deleted item stays in the fetcher.
                                when (this) {
                                    is MyPhotoItemFetcher -> removeItem(item)
                                    is RandomPhotoItemFetcher -> removeItem(item)
                                }
                            }
                        }

                        override fun onComplete(success: Int, fail: Int) {
                            deleteOnComplete.postValue(Pair(success, fail))
                            editMode.postValue(false)
                        }
                    })
                }.performActions(fetcher.checkedItems as SparseArray<MyPhoto>)
        }
    }

    fun isHiddenFileType(): Boolean {
        // True only when filterType equals FilterType.HiddenPhoto.
        return filterType == FilterType.HiddenPhoto
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels every subscription added to disposables, and any added later is
        // disposed at once.
        disposables.dispose()
    }
}
