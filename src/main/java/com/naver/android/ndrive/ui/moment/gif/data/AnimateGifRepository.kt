/*
 * A repository for the animated GIF screens that works on one MyPhotoItemFetcher for saved GIFs.
 * That fetcher is kept in ItemFetchManager under MOMENT_SAVE_GIF and limited to ANIMATED_GIF.
 * Delete, download, check-all and fetch results are posted as one-shot LiveData events through the
 * inherited setWorkOn and setFetchOn helpers. Delete acts on the fetcher's checked items, and
 * check-all changes that same checked set. Sort options must be loaded into the fetcher before it
 * is used, and setFetchCallback connects the fetcher's progress to loadDataSavedGif.
 */
package com.naver.android.ndrive.ui.moment.gif.data

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.naver.android.ndrive.PhotoConstants
import com.naver.android.ndrive.common.support.ui.LiveDataEvent
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DeleteImageActionHelper
import com.naver.android.ndrive.helper.FetchAllProgressHelper
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.transfer.manager.DownloadManager
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.moment.data.MomentRepository
import org.apache.commons.io.FilenameUtils

class AnimateGifRepository : MomentRepository() {
    /**
     * Receives fetch progress for saved GIFs: complete, all complete, count change or error.
     */
    val loadDataSavedGif = MutableLiveData<LiveDataEvent<LoadMoreDataInfo>>()
    val doWorkDownloadSavedGif = MutableLiveData<LiveDataEvent<DoWorkDoneInfo>>()
    val doWorkDeleteSavedGif = MutableLiveData<LiveDataEvent<DoWorkDoneInfo>>()
    val doWorkCheckAllItem = MutableLiveData<LiveDataEvent<DoWorkDoneInfo>>()

    /**
     * Lazy, so the first access goes through getOrCreateFetcher and picks up a fetcher that is
     * already registered instead of making a second one.
     */
    val savedGifItemFetcher: MyPhotoItemFetcher by lazy {
        createSavedGifFetcher()
    }

    private fun createSavedGifFetcher(): MyPhotoItemFetcher {
        return getOrCreateFetcher(ItemFetchManager.ItemType.MOMENT_SAVE_GIF) as MyPhotoItemFetcher
    }

    /**
     * Success and error events fire once per item, then onComplete fires with the totals. Checks
     * are cleared only at completion, so items still checked stay selected until every action has
     * reported.
     */
    fun deleteSavedGif(activity: BaseActivity) {
        val helper: BaseFileActionHelper<MyPhoto> = DeleteImageActionHelper(activity)
        helper.setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<MyPhoto> {
            override fun onSuccess(data: MyPhoto) {
                savedGifItemFetcher.removeItem(data)
                setWorkOnSuccess(doWorkDeleteSavedGif)
            }

            override fun onError(data: MyPhoto, errorStatus: Int, errorMessage: String?) {
                // Uses the part of href after the last path separator, so "/photo/a.gif" becomes
                // "a.gif". A null href gives no name.
                val name = data?.href?.let { FilenameUtils.getName(it) } ?: ""
                setWorkOnFail(doWorkDeleteSavedGif, errorStatus, name)
            }

            override fun onComplete(successCount: Int, failCount: Int) {
                savedGifItemFetcher.clearCheckedItems()
                setWorkOnCompleted(doWorkDeleteSavedGif, successCount, failCount)
            }
        })
        helper.performActions(savedGifItemFetcher.checkedItems)
    }

    fun downloadSavedGif(context: Context) {
        // The whole fetcher is handed to DownloadManager, and only a success raises a download
        // event.
        DownloadManager.start(context, savedGifItemFetcher) {
            onDownloadSuccess()
        }
    }

    private fun onDownloadSuccess() {
        setWorkOnSuccess(doWorkDownloadSavedGif)
    }

    /**
     * For MOMENT_SAVE_GIF this returns the registered fetcher, or creates one limited to
     * ANIMATED_GIF and registers it so later calls share it. If ItemFetchManager.getInstance() is
     * null, a new unregistered fetcher is returned on every call. All other types go to the base
     * class.
     */
    override fun getOrCreateFetcher(fetchType: ItemFetchManager.ItemType): BaseItemFetcher<*> {
        return when (fetchType) {
            ItemFetchManager.ItemType.MOMENT_SAVE_GIF -> {
                var fetcher = ItemFetchManager.getInstance()?.getFetcher(fetchType)
                if (fetcher == null) {
                    fetcher = MyPhotoItemFetcher().apply {
                        addMediaType(PhotoConstants.MediaType.ANIMATED_GIF)
                    }
                    ItemFetchManager.getInstance()?.addFetcher(fetchType, fetcher)
                }
                fetcher
            }
            else -> {
                super.getOrCreateFetcher(fetchType)
            }
        }
    }

    fun loadSortOrder(context: Context, type: ItemFetchManager.ItemType, screenKey: String?) {
        // The defaults are creation date, descending, tagged with the screen key. They are then
        // passed to SortPreferences.load, so they stand for whatever load leaves unchanged.
        val sortOptions = SortPreferences.PhotoSortOptions(FileSortType.CREATE, SortOrderType.DESC).apply {
            this.screenKey = screenKey
        }

        when (type) {
            ItemFetchManager.ItemType.MOMENT_SAVE_GIF -> {
                savedGifItemFetcher.sortOptions = sortOptions
                SortPreferences.getInstance(context).load(savedGifItemFetcher.sortOptions)
            }
            // The recommended GIF fetcher is inherited from MomentRepository. Any other type
            // leaves every fetcher's sort as it is.
            ItemFetchManager.ItemType.MOMENT_RECOMMEND_GIF -> {
                recommendGifItemFetcher.sortOptions = sortOptions
                SortPreferences.getInstance(context).load(recommendGifItemFetcher.sortOptions)
            }
            else -> {}
        }
    }

    /**
     * Checking everything first needs every page, so FetchAllProgressHelper fetches the rest
     * before checkAll runs, and a cancel posts a failure. Unchecking needs no fetch and posts
     * success right away.
     */
    fun savedGifCheckAll(activity: BaseActivity, checkAll: Boolean) {
        if (checkAll) {
            val helper = FetchAllProgressHelper(activity, savedGifItemFetcher)
            helper.setOnActionCallback(object : FetchAllProgressHelper.OnActionCallback {
                override fun onSuccess() {
                    savedGifItemFetcher.checkAll()
                    setWorkOnSuccess(doWorkCheckAllItem)
                }

                override fun onCancel() {
                    setWorkOnFail(doWorkCheckAllItem)
                }
            })
            helper.performAction()
        } else {
            savedGifItemFetcher.clearCheckedItems()
            setWorkOnSuccess(doWorkCheckAllItem)
        }
    }

    /**
     * super runs first so the inherited fetchers also get their callbacks before the saved GIF
     * fetcher is wired.
     */
    override fun setFetchCallback() {
        super.setFetchCallback()
        savedGifItemFetcher.setCallback(object : BaseItemFetcher.OnFetchCallback {
            override fun onFetchComplete() {
                setFetchOnSuccess(
                    loadDataSavedGif,
                    LoadMoreDataInfo.EventType.COMPLETE,
                    savedGifItemFetcher.itemCount
                )
            }

            override fun onFetchAllComplete() {
                setFetchOnSuccess(
                    loadDataSavedGif,
                    LoadMoreDataInfo.EventType.ALL_COMPLETE,
                    savedGifItemFetcher.itemCount
                )
            }

            override fun onFetchError(code: Int, message: String?) {
                setFetchOnFail(loadDataSavedGif, code, message)
            }

            // Reports the totalCount passed in, which may differ from the number of items loaded
            // so far (itemCount).
            override fun onCountChange(totalCount: Int) {
                setFetchOnSuccess(
                    loadDataSavedGif,
                    LoadMoreDataInfo.EventType.COUNT_CHANGE,
                    totalCount
                )
            }
        })
    }
}
