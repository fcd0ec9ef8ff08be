/*
 * Acts as the data layer for a moments screen. It drives three shared item fetchers (flashback,
 * recommended GIF and travels), merges their items into one album list, and sends album actions
 * (delete, rename, hide, save GIF, download GIF) to remote repositories. Every result reaches
 * observers as a LiveDataEvent posted to a MutableLiveData: fetch progress as LoadMoreDataInfo,
 * action outcomes as DoWorkDoneInfo. Fetchers are kept in the ItemFetchManager singleton, so
 * instances are shared beyond this class. The refresh methods install the fetch callbacks before
 * fetching, and generateDataList later rebuilds momentDataList from whatever the fetchers hold at
 * that moment.
 */
package com.naver.android.ndrive.ui.moment.data

import android.content.Context
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.MapiCustomRepository
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository
import com.naver.android.ndrive.common.support.ui.LiveDataEvent
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.photo.AlbumImageItemFetcher
import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.data.model.photo.AlbumRequest
import com.naver.android.ndrive.helper.MomentListTaskActionHelper
import com.naver.android.ndrive.helper.SchemeUploadFileActionHelper
import com.naver.android.ndrive.model.file.UploadFileResponse
import com.naver.android.ndrive.prefs.BadgePreferences
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.manager.DownloadManager
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.moment.main.list.data.AlbumCatalogType
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.ResourceKeyUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.getScreenHeight
import com.naver.android.ndrive.utils.getScreenWidth
import com.rennedex.mybox.base.network.url.Domain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.lang3.StringUtils
import org.json.JSONObject
import timber.log.Timber

open class MomentRepository {
    /**
     * Holds the running generateDataList coroutine, so the next call can cancel it before starting
     * a new one.
     */
    private var generateDataListJob: Job? = null
    /**
     * Carries the size of momentDataList after each rebuild, not the list itself.
     */
    val loadDataList = MutableLiveData<LiveDataEvent<Int>>()
    /**
     * One stream per fetcher, fed by the callbacks that setFetchCallback installs.
     */
    val loadDataRecommendGif = MutableLiveData<LiveDataEvent<LoadMoreDataInfo>>()
    val loadDataFlashback = MutableLiveData<LiveDataEvent<LoadMoreDataInfo>>()
    val loadDataTravels = MutableLiveData<LiveDataEvent<LoadMoreDataInfo>>()
    /**
     * One stream per album action; each carries a SUCCESS or ERROR DoWorkDoneInfo.
     */
    val doWorkSaveGif = MutableLiveData<LiveDataEvent<DoWorkDoneInfo>>()
    val doWorkDownloadGif = MutableLiveData<LiveDataEvent<DoWorkDoneInfo>>()
    val doWorkAddAlbum = MutableLiveData<LiveDataEvent<DoWorkDoneInfo>>()
    val doWorkRenameAlbum = MutableLiveData<LiveDataEvent<DoWorkDoneInfo>>()
    val doWorkDeleteItem = MutableLiveData<LiveDataEvent<DoWorkDoneInfo>>()
    val doWorkHideItem = MutableLiveData<LiveDataEvent<DoWorkDoneInfo>>()
    
    /**
     * Each fetcher resolves through getOrCreateFetcher on first access, so it is the instance
     * registered in ItemFetchManager if one already exists.
     */
    val flashbackItemFetcher by lazy { createFlashbackItemFetcher() }
    val recommendGifItemFetcher by lazy { createRecommendGifItemFetcher() }
    val travelsItemFetcher by lazy { createTravelsItemFetcher() }
    /**
     * Rebuilt in place by generateDataList from the travels items, at most one GIF album and an
     * optional leading placeholder.
     */
    val momentDataList = ArrayList<Album>()

    private val photoCommonLegacyRepository by lazy { createPhotoCommonLegacyRepository() }
    private val mapiCustomRepository by lazy { createMapiRepository() }

    /**
     * Only creates the helper and registers its callback; on success the helper itself is passed
     * on, so the caller can read its albumItemList.
     */
    private fun prepareMomentTask(activity: BaseActivity, item: Album, googleType: String?, followUpAction: FollowUpAction) {
        val helper = MomentListTaskActionHelper(activity, item, googleType)
        helper.setOnActionReadyCallback(object : MomentListTaskActionHelper.OnActionReadyCallback {
            override fun onSuccess() {
                followUpAction.onSuccess(helper)
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                followUpAction.onError(errorCode, errorMessage)
            }
        })
    }

    private fun createPhotoCommonLegacyRepository(): PhotoCommonLegacyRepository {
        return PhotoCommonLegacyRepository()
    }

    private fun createMapiRepository(): MapiCustomRepository {
        return MapiCustomRepository()
    }

    /**
     * Publishes the outcome to doWorkSaveGif through onSaveGifSuccess and onSaveGifFail.
     */
    private fun saveAlbumGif(context: Context, albumImages: List<AlbumItem>) {
        requestSaveAlbumGif(context, albumImages, ::onSaveGifSuccess, ::onSaveGifFail)
    }

    /**
     * Reinstalls all three callbacks, then clears the chosen fetcher and fetches from position 0,
     * so its observers receive events for a fresh first page.
     */
    fun refreshDataList(fetchType: ItemFetchManager.ItemType) {
        setFetchCallback()
        getOrCreateFetcher(fetchType).let { fetcher ->
            fetcher.removeAll()
            fetcher.fetch(0)
        }
    }

    /**
     * Every fetcher is emptied before any fetch starts, so results from an earlier load are never
     * mixed with the new ones.
     */
    fun refreshMomentDataList(context: Context) {
        // remove all first
        flashbackItemFetcher.removeAll()
        recommendGifItemFetcher.removeAll()
        travelsItemFetcher.removeAll()

        setFetchCallback()

        // set initial sorting order
        recommendGifItemFetcher.setSortOrder(context, FileSortType.CREATE, SortOrderType.DESC);

        // The GIF fetcher's sort order is set to create date descending before its fetch, so its
        // item 0, the only GIF that getUpdateDataList uses, comes from that ordering.
        flashbackItemFetcher.fetch(0)
        travelsItemFetcher.fetch(0)
        recommendGifItemFetcher.fetch(0)
    }

    /**
     * Fetches from itemPosition without resetting callbacks, so events go to whichever callback
     * was installed last.
     */
    fun loadMoreData(activity: BaseActivity, type: ItemFetchManager.ItemType, itemPosition: Int) {
        getOrCreateFetcher(type).fetch(itemPosition)
    }

    /**
     * Deletes on the server, and only after a success result removes the album from the
     * recommended GIF fetcher and emits SUCCESS.
     */
    fun deleteAlbumItemById(albumId: Long) {
        photoCommonLegacyRepository.deleteAlbum(albumId)?.enqueue(object : CloudCallback<BaseNPhotoResult>() {

            override fun onSuccess(response: BaseNPhotoResult) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, BaseNPhotoResult::class.java)) {
                    recommendGifItemFetcher.removeItemById(albumId)
                    setWorkOnSuccess(doWorkDeleteItem)
                }
                else {
                    // A non-success response whose resultCode is 0 emits no event; any other code
                    // is reported as ERROR with that code.
                    if (response.resultCode != 0) {
                        setWorkOnFail(doWorkDeleteItem, response.resultCode)
                    }
                }
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                setWorkOnFail(doWorkDeleteItem, errorCode, errorMessage)
            }
        })
    }

    /**
     * The request carries only the new name. The local item is renamed only after the server
     * reports success, so a failure leaves the shown name as it was.
     */
    fun renameAlbum(item: Album, name: String) {
        val albumRequest = AlbumRequest()
        albumRequest.album.albumName = name
        photoCommonLegacyRepository.api?.modifyAlbum(item.albumId, albumRequest)?.enqueue(object : CloudCallback<BaseNPhotoResult>() {

            override fun onSuccess(response: BaseNPhotoResult) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, BaseNPhotoResult::class.java)) {
                    item.albumName = name
                    setWorkOnSuccess(doWorkRenameAlbum)
                }
                else {
                    if (response.resultCode != 0) {
                        // The album is attached to the ERROR event so observers can tell which one
                        // failed to rename.
                        setWorkOnFail(doWorkRenameAlbum, response.resultCode, null, item)
                    }
                }
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                setWorkOnFail(doWorkRenameAlbum, errorCode, errorMessage)
            }
        })
    }

    /**
     * Hiding is done by setting the album's catalogType to "hiddenEvent" through modifyAlbum. On
     * success the album is removed from the travels fetcher.
     */
    fun hideAlbumItemById(albumId: Long) {
        val albumRequest = AlbumRequest()
        albumRequest.album.catalogType = "hiddenEvent"
        photoCommonLegacyRepository.api?.modifyAlbum(albumId, albumRequest)?.enqueue(object : CloudCallback<BaseNPhotoResult>() {

            override fun onSuccess(response: BaseNPhotoResult) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, BaseNPhotoResult::class.java)) {
                    travelsItemFetcher.removeItemById(albumId)
                    setWorkOnSuccess(doWorkHideItem)
                }
                else {
                    // As with delete, a failed response whose resultCode is 0 emits nothing.
                    if (response.resultCode != 0) {
                        setWorkOnFail(doWorkHideItem, response.resultCode)
                    }
                }
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                setWorkOnFail(doWorkHideItem, errorCode, errorMessage)
            }
        })
    }

    /**
     * Loads the album's images through the helper with googleType "A", then imports them as a GIF.
     * A helper error or a missing image list emits ERROR with the default code -1.
     */
    fun saveCloudGif(activity: BaseActivity, item: Album) {
        prepareMomentTask(activity, item, "A", object : FollowUpAction {
            override fun onSuccess(helper: MomentListTaskActionHelper?) {
                // save gif from album list
                helper?.albumItemList?.let {
                    saveAlbumGif(activity, it)
                } ?: run {
                    setWorkOnFail(doWorkSaveGif)
                }
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                setWorkOnFail(doWorkSaveGif)
            }
        })
    }

    /**
     * If the secondary task-block check applies, only a notice is shown and no event is emitted.
     * Otherwise the album's images go to DownloadManager.startGifDownload, whose two lambdas
     * publish to doWorkDownloadGif.
     */
    fun downloadGif(activity: BaseActivity, item: Album) {
        if (SpaceUtils.isTaskBlockedSecondary(activity)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, "none")
        } else {
            prepareMomentTask(activity, item, "A", object : FollowUpAction {
                override fun onSuccess(helper: MomentListTaskActionHelper?) {
                    // download gif from album list
                    helper?.albumItemList?.let {
                        DownloadManager.startGifDownload(
                            activity,
                            item.albumName,
                            it,
                            { setWorkOnSuccess(doWorkDownloadGif) },
                            { errorCode, errorMessage -> setWorkOnFail(doWorkDownloadGif, errorCode, errorMessage) }
                        )
                    } ?: run {
                        setWorkOnFail(doWorkDownloadGif)
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    setWorkOnFail(doWorkDownloadGif)
                }
            })
        }
    }

    /**
     * Each fetcher gets its own callback that maps COMPLETE, ALL_COMPLETE and count changes to its
     * own LiveData, and errors to an ERROR event. Completion events carry the fetcher's itemCount
     * at that moment; COUNT_CHANGE carries the reported count.
     */
    open fun setFetchCallback() {
        flashbackItemFetcher.setCallback(object : BaseItemFetcher.OnFetchCallback {
            override fun onFetchComplete() {
                setFetchOnSuccess(loadDataFlashback, LoadMoreDataInfo.EventType.COMPLETE, flashbackItemFetcher.itemCount)
            }

            override fun onFetchAllComplete() {
                setFetchOnSuccess(loadDataFlashback, LoadMoreDataInfo.EventType.ALL_COMPLETE, flashbackItemFetcher.itemCount)
            }

            override fun onFetchError(errorCode: Int, errorMessage: String?) {
                setFetchOnFail(loadDataFlashback, errorCode, errorMessage)
            }

            override fun onCountChange(count: Int) {
                setFetchOnSuccess(loadDataFlashback, LoadMoreDataInfo.EventType.COUNT_CHANGE, count)
            }
        })

        recommendGifItemFetcher.setCallback(object : BaseItemFetcher.OnFetchCallback {
            override fun onFetchComplete() {
                setFetchOnSuccess(loadDataRecommendGif, LoadMoreDataInfo.EventType.COMPLETE, recommendGifItemFetcher.itemCount)
            }

            override fun onFetchAllComplete() {
                setFetchOnSuccess(loadDataRecommendGif, LoadMoreDataInfo.EventType.ALL_COMPLETE, recommendGifItemFetcher.itemCount)
            }

            override fun onFetchError(errorCode: Int, errorMessage: String?) {
                setFetchOnFail(loadDataRecommendGif, errorCode, errorMessage)
            }

            override fun onCountChange(count: Int) {
                setFetchOnSuccess(loadDataRecommendGif, LoadMoreDataInfo.EventType.COUNT_CHANGE, count)
            }
        })

        travelsItemFetcher.setCallback(object : BaseItemFetcher.OnFetchCallback {
            override fun onFetchComplete() {
                setFetchOnSuccess(loadDataTravels, LoadMoreDataInfo.EventType.COMPLETE, travelsItemFetcher.itemCount)
            }

            override fun onFetchAllComplete() {
                setFetchOnSuccess(loadDataTravels, LoadMoreDataInfo.EventType.ALL_COMPLETE, travelsItemFetcher.itemCount)
            }

            override fun onFetchError(errorCode: Int, errorMessage: String?) {
                setFetchOnFail(loadDataTravels, errorCode, errorMessage)
            }

            override fun onCountChange(count: Int) {
                setFetchOnSuccess(loadDataTravels, LoadMoreDataInfo.EventType.COUNT_CHANGE, count)
            }
        })
    }

    /**
     * Converts the resource key to a resource number and requests a sync for that single file.
     */
    private fun syncFiles(resourceKey: String) {
        photoCommonLegacyRepository.getSyncFiles(longArrayOf(ResourceKeyUtils.getResourceNo(resourceKey)))
    }

    /**
     * Returns null for an empty list. Example: a 1080x1920 screen and fileIdx 11 and 12 give
     * Domain.thumb + "/?animation&maxDelay=33&canvasSize=1080x1920&images=11|12".
     */
    private fun buildGifUrl(context: Context, albumImages: List<AlbumItem>): String? {
        return if (albumImages.isEmpty()) null else run {
            var gifUrl = Domain.thumb + "/?animation&maxDelay=33"
            // The canvas size is added when either dimension is positive, so a 0 can still appear
            // in it.
            if (context.getScreenWidth() > 0 || context.getScreenHeight() > 0) {
                gifUrl += "&canvasSize=" + context.getScreenWidth() + "x" + context.getScreenHeight()
            }

            // e.g: images=fileIdx|fileIdx|fileIdx...
            gifUrl += "&images="
            for (albumImage in albumImages) {
                gifUrl += "${albumImage.fileIdx}|"
            }
            // Strips the one trailing "|" that the loop leaves after the last index.
            StringUtils.removeEnd(gifUrl, "|")
        }
    }

    /**
     * Returns the fetcher registered for fetchType if there is one. Otherwise it builds one:
     * flashback gets MomentFlashbackItemFetcher, recommended GIF gets MomentItemFetcher with
     * ANIMATION, and every other type gets MomentItemFetcher with EVENT and RECOMMEND.
     */
    protected open fun getOrCreateFetcher(fetchType: ItemFetchManager.ItemType): BaseItemFetcher<*> {
        val itemFetchManager = ItemFetchManager.getInstance()
        return itemFetchManager?.getFetcher(fetchType) ?: run {
            val fetcher = when (fetchType) {
                ItemFetchManager.ItemType.MOMENT_FLASH_BACK -> MomentFlashbackItemFetcher()
                ItemFetchManager.ItemType.MOMENT_RECOMMEND_GIF -> MomentItemFetcher(arrayListOf(AlbumCatalogType.ANIMATION))
                else -> MomentItemFetcher(arrayListOf(AlbumCatalogType.EVENT, AlbumCatalogType.RECOMMEND))
            }
            // Registering the new fetcher lets later calls and the lazy fields share it. When
            // getInstance returns null, each call builds a fresh fetcher that is never registered.
            itemFetchManager?.addFetcher(fetchType, fetcher)
            return fetcher
        }
    }

    private fun onSaveGifSuccess() {
        setWorkOnSuccess(doWorkSaveGif)
    }

    private fun onSaveGifFail(errorCode: Int) {
        setWorkOnFail(doWorkSaveGif, errorCode)
    }

    /**
     * Reads the auto-upload setting through the application context.
     */
    fun isAutoUploadEnable(context: Context): Boolean {
        return SettingsPreferences.getInstance(context.applicationContext).autoUpload
    }

    /**
     * The badge count is reset to 0 at once, without waiting for the server call to finish.
     */
    fun updateLastMomentVisibleAndCount(context: Context, date: String) {
        updateLastMomentVisibleDate(date)
        setNewMomentCount(context, 0)
    }

    /**
     * The server result is only logged; no LiveData event is emitted either way.
     */
    fun updateLastMomentVisibleDate(date: String) {
        photoCommonLegacyRepository.setMomentLastAccessDate(date)?.enqueue(object : CloudCallback<BaseNPhotoResult>() {
            override fun onSuccess(result: BaseNPhotoResult) {
                Timber.d("Success Cookie Update")
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                Timber.d("Fail Cookie Update Because API Call")
            }
        })
    }

    /**
     * Stores the count in badge preferences, which is where the new-moment badge number lives.
     */
    fun setNewMomentCount(context: Context, count: Int) {
        BadgePreferences.getInstance(context.applicationContext).newMomentCount = count
    }

    /**
     * Assigns through value, which LiveData only permits on the main thread, so every caller of
     * these helpers must be on it.
     */
    protected fun setFetchOnSuccess(liveData: MutableLiveData<LiveDataEvent<LoadMoreDataInfo>>, eventType: LoadMoreDataInfo.EventType, count: Int = 0) {
        LoadMoreDataInfo(eventType).also { info ->
            info.count = count
            liveData.value = LiveDataEvent(info)
        }
    }

    protected fun setFetchOnFail(liveData: MutableLiveData<LiveDataEvent<LoadMoreDataInfo>>, errorCode: Int, errorMessage: String? = null) {
        LoadMoreDataInfo(LoadMoreDataInfo.EventType.ERROR).also { info ->
            info.errorCode = errorCode
            info.errorMessage = errorMessage
            liveData.value = LiveDataEvent(info)
        }
    }

    /**
     * Reports a batch outcome as a COMPLETE event; both counts default to 0.
     */
    protected fun setWorkOnCompleted(liveData: MutableLiveData<LiveDataEvent<DoWorkDoneInfo>>, successCount: Int = 0, errorCount: Int = 0) {
        DoWorkDoneInfo(DoWorkDoneInfo.EventType.COMPLETE).also { info ->
            info.successCount = successCount
            info.errorCount = errorCount
            liveData.value = LiveDataEvent(info)
        }
    }

    /**
     * SUCCESS event; item and itemArray stay null unless a caller passes them.
     */
    protected fun setWorkOnSuccess(
        liveData: MutableLiveData<LiveDataEvent<DoWorkDoneInfo>>,
        item: Album? = null,
        itemArray: SparseArray<AlbumItem>? = null
    ) {
        DoWorkDoneInfo(DoWorkDoneInfo.EventType.SUCCESS).also { info ->
            info.item = item
            info.itemArray = itemArray
            liveData.value = LiveDataEvent(info)
        }
    }

    /**
     * ERROR event; errorCode defaults to -1 when the caller has no code to pass.
     */
    protected fun setWorkOnFail(
        liveData: MutableLiveData<LiveDataEvent<DoWorkDoneInfo>>,
        errorCode: Int = -1,
        errorMessage: String? = null,
        item: Album? = null
    ) {
        DoWorkDoneInfo(DoWorkDoneInfo.EventType.ERROR).also { info ->
            info.item = item
            info.errorCode = errorCode
            info.errorMessage = errorMessage
            liveData.value = LiveDataEvent(info)
        }
    }

    /**
     * Payload for fetch events. count is set for the three success types and the error fields only
     * for ERROR.
     */
    class LoadMoreDataInfo(val eventType: EventType) {
        var count = 0
        var errorCode = 0
        var errorMessage: String? = null

        enum class EventType {
            COUNT_CHANGE, COMPLETE, ALL_COMPLETE, ERROR
        }
    }

    /**
     * Payload for action events. Which fields are filled depends on eventType: counts for
     * COMPLETE, item data for SUCCESS, error fields and an optional item for ERROR.
     */
    class DoWorkDoneInfo(val eventType: EventType) {
        var item: Album? = null
        var itemArray: SparseArray<AlbumItem>? = null
        var successCount = 0
        var errorCount = 0
        var errorCode = 0
        var errorMessage: String? = null

        enum class EventType {
            COMPLETE, SUCCESS, ERROR
        }
    }

    /**
     * Lets callers of prepareMomentTask continue once the helper is ready or has failed.
     */
    interface FollowUpAction {
        fun onSuccess(helper: MomentListTaskActionHelper?)
        fun onError(errorCode: Int, errorMessage: String?)
    }

    /**
     * Builds a JSON body of type and encoded GIF link. If building the URL or encoding it throws,
     * the error is logged and the method returns without calling either callback.
     */
    fun requestSaveAlbumGif(context: Context, imageResourceList: List<AlbumItem>, onSuccess: () -> Unit, onFail: (errorCode: Int) -> Unit) {

        val obj = JSONObject()
        obj.put("type", "cloud-storage-public")
        try {
            val fileName = buildGifUrl(context, imageResourceList)
            val encodedFileName = SchemeUploadFileActionHelper.getEncodeFileName(fileName)

            obj.put("link", encodedFileName)
        } catch (e: Exception) {
            Timber.d(e, "$e")
            return
        }

        // The target file name is the current time formatted by toPhotoString, followed by ".gif".
        val targetPath = DateTimeUtils.toPhotoString(System.currentTimeMillis()).plus(".gif")

        // Sends the import for the current user's userIdx, read from UserPreferences.
        mapiCustomRepository.importGifFiles(targetPath, obj.toString(), UserPreferences.getInstance(context).userIdx)?.enqueue(object : CloudCallback<UploadFileResponse>() {

            override fun onSuccess(result: UploadFileResponse) {
                // Success requires a resourceKey in the response, which is then synced. Without
                // one, onFail receives the response code as an Int, or -1 if there is no code.
                result.result.resourceKey?.let { key ->
                    syncFiles(key)
                    onSuccess.invoke()
                } ?: run {
                    onFail.invoke(result.code?.toInt() ?: -1)
                }
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                onFail.invoke(errorCode)
            }
        })
    }

    /**
     * The cast holds only if the fetcher registered for MOMENT_TRAVEL is a MomentItemFetcher.
     */
    private fun createTravelsItemFetcher(): MomentItemFetcher {
        return getOrCreateFetcher(ItemFetchManager.ItemType.MOMENT_TRAVEL) as MomentItemFetcher
    }

    /**
     * A null album does nothing. Otherwise it clears the my-album list history and that album's
     * image fetcher history.
     */
    private fun clearAlbumFetchHistory(album: Album?) {
        album?.let {
            ItemFetchManager.getInstance().clearFetcherHistory(ItemFetchManager.ItemType.PHOTO_MY_ALBUM)
            AlbumImageItemFetcher.getInstance(it)?.clearFetchHistory()
        }
    }

    /**
     * The cast requires the fetcher registered for MOMENT_FLASH_BACK to be a
     * MomentFlashbackItemFetcher.
     */
    private fun createFlashbackItemFetcher(): MomentFlashbackItemFetcher {
        return getOrCreateFetcher(ItemFetchManager.ItemType.MOMENT_FLASH_BACK) as MomentFlashbackItemFetcher
    }

    /**
     * The cast requires the fetcher registered for MOMENT_RECOMMEND_GIF to be a MomentItemFetcher.
     */
    private fun createRecommendGifItemFetcher(): MomentItemFetcher {
        return getOrCreateFetcher(ItemFetchManager.ItemType.MOMENT_RECOMMEND_GIF) as MomentItemFetcher
    }

    /**
     * The merge runs on the IO dispatcher inside getUpdateDataList. The result is applied on Main,
     * so momentDataList and loadDataList are only touched there.
     */
    fun generateDataList() {
        // only the latest generation is kept
        generateDataListJob?.cancel()
        generateDataListJob = CoroutineScope(Dispatchers.Main).launch {
            val updatedList = getUpdateDataList()
            // Cleared and refilled in place, so anyone holding a reference to momentDataList sees
            // the new contents.
            momentDataList.clear()
            momentDataList.addAll(updatedList)
            loadDataList.value = LiveDataEvent(momentDataList.size)
        }
    }

    /**
     * Starts from the travels items, inserts GIF item 0 by comparing createDate strings, then adds
     * a placeholder. Example: travels dates "20","15","10" and GIF "17" give "20","17","15","10".
     * A GIF "05" is appended at the end.
     */
    private suspend fun getUpdateDataList(): ArrayList<Album> = withContext(Dispatchers.IO) {
        return@withContext ArrayList<Album>().apply {
            addAll(travelsItemFetcher.items)

            recommendGifItemFetcher.takeIf { it.itemCount > 0 }?.let { fetcher ->
                val gifItem = fetcher.getItem(0)
                    
                gifItem?.let { gifItem ->
                    if (this.isNotEmpty() && !StringUtils.isEmpty(gifItem.createDate)) {
                        // Add gif images between travels base on create date
                        for (position in 0 until this.size) {
                            // Checks the coroutine of withContext, so cancelling the job stops the
                            // search early.
                            if (!isActive) {
                                break
                            }

                            // The last position appends without comparing dates. Travels "20","10"
                            // with GIF "15" therefore give "20","10","15".
                            if (this.size - 1 == position) {
                                this.add(gifItem)
                                break
                            }
                            else if (StringUtils.isNotEmpty(this[position].createDate)) {
                                // Gif date > Album[position] date => add gif item before and stop searching
                                if (this[position].createDate.compareTo(gifItem.createDate) < 0) {
                                    // Inserting shifts the later items right; the break stops the
                                    // loop before the shifted list is walked further.
                                    this.add(position, gifItem)
                                    break
                                }
                            }
                        }
                    }
                    else {
                        // Used when there are no travels items or the GIF has no createDate; the
                        // GIF then simply goes at the end.
                        this.add(gifItem)
                    }
                }
            }

            // Added after the GIF insert, so it lands at index 0 and moves every other item one
            // position down.
            if (flashbackItemFetcher.itemCount > 0) {
                // Add default album for flashback cell
                this.add(0, Album())
            }
        }
    }
}
