/*
 * Extends the server-backed photo fetcher so the photo list and the per-day counts come from the
 * local sync database once sync has reached the DIFF step, and from the superclass otherwise.
 * isSynced makes that choice on every call from forceOldWay, a remote-config limit on sync resets,
 * the sync-failure flag and the current sync step. Calls run in the lifecycle scope and convert
 * the database entities into FileInfoResponse and PhotoDaysCountResult through the extension
 * functions at the end, so the superclass handlers process local and server data the same way.
 * Removals and favourite changes are also written to the local database, and missing file details
 * are filled in from the file-properties API.
 */
package com.naver.android.ndrive.data.fetcher.photo

import androidx.lifecycle.LifecycleCoroutineScope
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.data.model.FileDetail
import com.naver.android.ndrive.data.model.photo.FileInfoResponse
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.data.model.photo.PhotoDaysCountResult
import com.naver.android.ndrive.model.file.FilePropertiesRequest
import com.naver.android.ndrive.sync.data.source.SyncListRoom
import com.naver.android.ndrive.sync.domain.entity.FileType
import com.naver.android.ndrive.sync.domain.entity.OrderType
import com.naver.android.ndrive.sync.domain.entity.PhotoDateGroupEntity
import com.naver.android.ndrive.sync.domain.entity.SortType
import com.naver.android.ndrive.sync.domain.entity.Step
import com.naver.android.ndrive.sync.domain.entity.SyncItemEntity
import com.naver.android.ndrive.sync.domain.usecase.GetDiffCursorFlowUseCase
import com.naver.android.ndrive.sync.domain.usecase.GetGroupByDateInfoUseCase
import com.naver.android.ndrive.sync.domain.usecase.GetPhotoListUseCase
import com.naver.android.ndrive.sync.domain.usecase.GetSyncStepUseCase
import com.naver.android.ndrive.sync.domain.usecase.SyncPhotoUseCase
import com.naver.android.ndrive.sync.initializer.SyncPreferences
import com.naver.android.ndrive.sync.initializer.SyncWorkManager
import com.naver.android.ndrive.utils.toList
import com.rennedex.mybox.base.common.util.yyyymmddKst
import com.rennedex.mybox.base.common.util.yyyymmddhhmmssKts
import com.rennedex.mybox.base.network.request.requestApi
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class MyPhotoItemFetcherKt @AssistedInject constructor(
    @Assisted var lifecycleScope: LifecycleCoroutineScope,
    val syncStep: GetSyncStepUseCase,
    val getPhotoList: GetPhotoListUseCase,
    val getGroupByDateInfo: GetGroupByDateInfoUseCase,
    val syncWorkManager: SyncWorkManager,
    val syncPhotoInternal: SyncPhotoUseCase,
    val getDiffCursorFlow: GetDiffCursorFlowUseCase,
    val db: SyncListRoom,
) : MyPhotoItemFetcher() {

    /**
     * Setting this to true makes isSynced return false, which sends every request down the server
     * path.
     */
    var forceOldWay = false

    /**
     * UPLOAD_DATE maps to SortType.ID and any other sort maps to SortType.EXIF; an order other
     * than ASC or DESC throws NoWhenBranchMatchedException.
     */
    private fun getSortPair(): Pair<SortType, OrderType> {
        val sortType = if (sortOptions.sortType == FileSortType.UPLOAD_DATE) {
            SortType.ID
        } else {
            SortType.EXIF
        }

        val orderType = when (sortOptions.orderType) {
            SortOrderType.ASC -> OrderType.ASC
            SortOrderType.DESC -> OrderType.DESC
            else -> throw NoWhenBranchMatchedException()
        }
        return sortType to orderType
    }

    private suspend fun getPhotoDaysCountFromSyncDb(): PhotoDaysCountResult {
        val (sortType, orderType) = getSortPair()
        return getGroupByDateInfo.invoke(sortType, orderType).toPhotoDaysCountResult()
    }

    private suspend fun fetchListFromSyncDb(index: Int): FileInfoResponse {
        val (sortType, orderType) = getSortPair()
        return getPhotoList.invoke(index, itemsPerRequest, sortType, orderType).toFileInfoResponse()
    }

    // Fills in missing file details from the server, 500 photos per request.
    private suspend fun putMissingInfoForList(list: List<MyPhoto>) =
        coroutineScope {
            // Only photos without a detail are sent, in chunks of at most 500 that are requested
            // in parallel; awaitAll waits until every chunk has finished.
            list.filter { it.detail == null }
                .chunked(500)
                .map { chunk ->
                    async {
                        requestApi {
                            val response =
                                ApiFileApis.client.getFileProperties(FilePropertiesRequest(chunk.map { it.resourceKey }))
                            // A resource key that is missing from the response, or that has no
                            // resourcePath, leaves that photo's detail null.
                            val resourceKeyResultMap = response.result.associateBy { it.resourceKey }
                            chunk.forEach {
                                val result = resourceKeyResultMap[it.resourceKey]
                                result?.resourcePath?.let { resourcePath ->
                                    it.detail = FileDetail().apply {
                                        // The path is split at the last slash: "/a/b.jpg" gives
                                        // the name "b.jpg" and the path "/a", while "b.jpg" with
                                        // no slash gives "b.jpg" for both.
                                        fileName = resourcePath.substringAfterLast("/", resourcePath)
                                        fileSize = it.fileSize
                                        filePath = resourcePath.substringBeforeLast("/", resourcePath)
                                        href = resourcePath
                                    }
                                }
                            }
                        }
                    }
                }
                .awaitAll()
        }

    override fun requestDayCounts(startPosition: Int, fileTypes: Array<String>) {
        // isSynced suspends, so the choice of data source is made inside the coroutine, and the
        // superclass request is also started from there.
        lifecycleScope.launch {
            if (isSynced()) {
                val daysCountResult = getPhotoDaysCountFromSyncDb()
                handleDayCountsResponse(daysCountResult, startPosition)
            } else {
                super.requestDayCounts(startPosition, fileTypes)
            }
        }
    }

    override fun fetchItemsAt(index: Int) {
        lifecycleScope.launch {
            if (isSynced()) {
                val fileListResponse = fetchListFromSyncDb(index)
                handleFileListResponse(index, fileListResponse)
            } else {
                super.fetchItemsAt(index)
            }
        }
    }

    suspend fun refresh(): Map<String, List<Long>>? {
        // Returns null without syncing when the local database is not in use; otherwise returns
        // the sync use case's result.
        if (isSynced().not()) return null
        return syncPhotoInternal.invoke()
    }

    override fun removeItem(position: Int) {
        // The id is read before super.removeItem, while the position still holds this item. The
        // database delete runs later in its own coroutine.
        val item = getItem(position) as MyPhoto?
        val id = item?.fileIdx

        lifecycleScope.launch {
            if (isSynced() && id != null) {
                db.dao().delete(id)
            }
        }

        super.removeItem(position)
    }

    suspend fun isSynced(): Boolean {
        if (forceOldWay) return false
        // Example: with a remote limit of 3 and a stored reset count of 3, the method returns
        // false.
        val maxRetryCount =
            FirebaseRemoteConfig.getInstance().getLong("syncResetCount")
        if (SyncPreferences.INSTANCE.syncResetCount >= maxRetryCount) {
            return false
        }
        if (SyncPreferences.INSTANCE.isSyncFailUser) {
            return false
        }
        // The local database is used only when the sync step is exactly DIFF.
        return syncStep.invoke() == Step.DIFF
    }

    fun requestSyncPhoto() {
        syncWorkManager.enqueue()
    }

    suspend fun syncPhoto() {
        // Runs the sync once, and when it returns an empty, non-null map, waits one second and
        // runs it once more. Any exception from either run is caught and discarded.
        runCatching {
            syncPhotoInternal.invoke()?.let {
                if (it.isEmpty()) {
                    delay(1000)
                    syncPhotoInternal.invoke()
                }
            }
        }
    }

    /**
     * Each read asks the use case for its flow again.
     */
    val diffCursorFlow: Flow<String>
        get() = getDiffCursorFlow.invoke()

    /**
     * After a delete the local sync data catches up with the server (removeItem already dropped the
     * deleted rows).
     */
    suspend fun onDeleteCompleted() {
        if (isSynced()) syncPhoto()
    }

    suspend fun putMissingInfo() {
        // Null entries in the checked items are dropped before the details are looked up.
        val list = checkedItems.toList()
            .filterNotNull()
        putMissingInfoForList(list)
    }

    fun updateFavorite(fileIdx: Long, isFavorites: Boolean) {
        lifecycleScope.launch {
            // Only the local database row is updated here.
            db.dao().updateFavorite(fileIdx, isFavorites)
        }
    }
}

/**
 * Fills in only fileList; the other fields of the response keep their defaults.
 */
internal fun List<SyncItemEntity>.toFileInfoResponse(): FileInfoResponse {
    return FileInfoResponse().apply {
        resultValue = ResultValue().apply {
            fileList = map { item -> item.toMyPhoto() }
        }
    }
}

private fun SyncItemEntity.toMyPhoto(): MyPhoto {
    return MyPhoto().also {
        it.ownerIdx = userIndex
        it.resourceKey = resourceKey
        it.fileIdx = id
        it.fileSize = size
        // Shooting and upload times are formatted as date-time strings, and the favourite flag is
        // copied into protect, which getProtect-style callers read.
        it.exifDate = yyyymmddhhmmssKts(photoDate)
        it.uploadDate = yyyymmddhhmmssKts(uploadDate)
        it.mediaType = mediaType
        it.fileType = when (fileType) {
            FileType.IMAGE -> "I"
            FileType.VIDEO -> "V"
        }
        it.duration = duration
        it.nocache = thumbVersion
        it.copyright = copyright
        it.protect = favorite
    }
}

private fun PhotoDateGroupEntity.toPhotoDaysCount(): PhotoDaysCountResult.PhotoDaysCount {
    return PhotoDaysCountResult.PhotoDaysCount().also {
        // A null fileCount becomes 0, and the group's id is used as the cover file id.
        it.dateKey = yyyymmddKst(photoDate)
        it.imageCount = fileCount ?: 0
        it.coverFileId = id.toString()
    }
}

internal fun List<PhotoDateGroupEntity>.toPhotoDaysCountResult(): PhotoDaysCountResult {
    return PhotoDaysCountResult().apply {
        resultValue = PhotoDaysCountResult.ResultValue().apply {
            dayList = map { item: PhotoDateGroupEntity -> item.toPhotoDaysCount() }
        }
    }
}
