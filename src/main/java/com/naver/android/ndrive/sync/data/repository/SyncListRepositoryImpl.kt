/*
 * Keeps a local Room copy of the user's photo list in step with the server through paged full and
 * diff syncs, and reads photo lists and date groups back out of it. syncPhoto is the entry point:
 * it asks syncStep which stage to resume from, seeds a full cursor when starting, then runs
 * syncFull and syncDiff in that order. The full-cursor and diff-cursor rows in Room carry progress
 * between calls, so a sync that fails part way resumes from the last saved page. Each fetched page
 * writes a log row before the request and updates it with success or failure data afterwards.
 */
package com.naver.android.ndrive.sync.data.repository

import androidx.room.withTransaction
import com.naver.android.mybox.tracker.Tracker
import com.naver.android.ndrive.sync.data.model.SyncDiffApiModel
import com.naver.android.ndrive.sync.data.model.SyncDiffCursorRoomModel
import com.naver.android.ndrive.sync.data.model.SyncFullCursorRoomModel
import com.naver.android.ndrive.sync.data.model.SyncListRoomModel
import com.naver.android.ndrive.sync.data.model.SyncLogRoomFailModel
import com.naver.android.ndrive.sync.data.model.SyncLogRoomSuccessModel
import com.naver.android.ndrive.sync.data.model.hasMissingData
import com.naver.android.ndrive.sync.data.model.toEntity
import com.naver.android.ndrive.sync.data.model.toRoomModel
import com.naver.android.ndrive.sync.data.model.toSyncLogRoomModel
import com.naver.android.ndrive.sync.data.source.SyncListRemoteSource
import com.naver.android.ndrive.sync.data.source.SyncListRoom
import com.naver.android.ndrive.sync.domain.entity.OrderType
import com.naver.android.ndrive.sync.domain.entity.PhotoDateGroupEntity
import com.naver.android.ndrive.sync.domain.entity.SortType
import com.naver.android.ndrive.sync.domain.entity.Step
import com.naver.android.ndrive.sync.domain.entity.SyncItemEntity
import com.naver.android.ndrive.sync.domain.repository.SyncListRepository
import com.rennedex.mybox.base.login.NaverLogin
import com.rennedex.mybox.base.nelo2.Nelo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber
import java.util.TimeZone
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/**
 * Repository that combines the Room database with the remote sync source; the AtomicBoolean below
 * stops overlapping syncPhoto runs on the same instance.
 */
internal class SyncListRepositoryImpl @Inject constructor(
    private val syncListRoom: SyncListRoom,
    private val syncListRemoteSource: SyncListRemoteSource
) : SyncListRepository {

    /**
     * Set to true by the compareAndSet in syncPhoto and reset in its finally block, so a second
     * caller gets null while a run is in progress.
     */
    private val isSyncRunning = AtomicBoolean(false)

    /**
     * Removes one row, then recomputes the album it belonged to. The albumId is read before the
     * delete because the row is gone afterwards.
     */
    private suspend fun deleteItem(itemId: Long) {
        syncListRoom.dao().run {
            val item = selectItem(itemId)
            val albumId = item?.albumId
            delete(itemId)
            if (albumId != null) {
                updateAlbum(albumId)
            }
        }
    }

    /**
     * Rewrites every remaining row of an album after a deletion. A single survivor loses its album
     * fields; otherwise each row gets the new count. For example, three rows left gives fileCount
     * = 3 on each.
     */
    private suspend fun updateAlbum(albumId: Long) {
        syncListRoom.dao().run {
            val items = this.selectAlbumItem(albumId)
            val updateModels = mutableListOf<SyncListRoomModel>()
            // With one row left, the album no longer groups anything, so albumCoverFileId, albumId
            // and fileCount are cleared.
            if (items.size == 1) {
                items.forEach { item ->
                    updateModels.add(
                        item.copy(
                            albumCoverFileId = null,
                            albumId = null,
                            fileCount = null
                        )
                    )
                }
            } else {
                items.forEach { item ->
                    updateModels.add(item.copy(fileCount = items.size))
                }
            }
            // Runs even when the album has no rows left, in which case the list passed is empty.
            update(updateModels)
        }
    }

    /**
     * Emits the stored diff token each time the diff cursor table changes, and an empty string
     * while no row exists.
     */
    override fun getDiffCursorFlow(): Flow<String> {
        return syncListRoom.daoDiff().selectFlow().map { model ->
            model?.diffToken.orEmpty()
        }
    }

    override suspend fun getItemsGroupedByExifDate(
        sortType: SortType,
        orderType: OrderType
    ): List<PhotoDateGroupEntity> {
        // Passes the device's current UTC offset in milliseconds so the query can shift dates to
        // local time. For example, UTC+9 gives 32,400,000.
        return syncListRoom.dao().getItemsGroupedByExifDate(TimeZone.getDefault().getOffset(System.currentTimeMillis()).toLong()).map { data -> data.toEntity() }
    }

    override suspend fun getPhotoList(offset: Int, limit: Int, sortType: SortType, orderType: OrderType): List<SyncItemEntity> {
        return syncListRoom.dao().getPhotoList(offset, limit, sortType, orderType).map { data -> data.toEntity() }
    }

    /**
     * Wipes the items, full cursor and diff cursor tables together, so syncStep afterwards sees no
     * cursors and returns INIT.
     */
    override suspend fun syncClear(): Result<Unit> {
        val coreDao = syncListRoom.dao()
        val syncFullCursorDao = syncListRoom.daoFull()
        val syncDiffCursorDao = syncListRoom.daoDiff()
        // Any exception from the transaction is returned as a failed Result instead of being
        // thrown.
        return runCatching {
            syncListRoom.withTransaction {
                coreDao.clear()
                syncFullCursorDao.clear()
                syncDiffCursorDao.clear()
            }
        }
    }

    /**
     * Applies diff pages starting from the stored diff cursor until the server returns no further
     * cursor. It returns the updated and deleted fileIndex lists keyed by DIFF_UPDATED and
     * DIFF_DELETED.
     */
    override suspend fun syncDiff(id: String, etag: String): Map<String, List<Long>> {
        val core = syncListRoom
        val coreDao = core.dao()
        val syncDiffCursorDao = core.daoDiff()
        val syncLogDao = core.daoLog()
        val remoteSource = syncListRemoteSource
        // 트랜잭션 안에서 갱신되며, 0이 되면 반복을 끝낸다.
        var remainingPages = -1
        // Replaced on every page, so the returned map holds only the events of the last page
        // processed.
        var updateData = emptyMap<String, List<Long>>()
        Nelo.setSyncStatus("SYNC_DIFF")
        // Starting at -1 guarantees at least one pass. The loop ends when a page reports no next
        // cursor, or immediately when no diff cursor row exists.
        while (remainingPages != 0) {
            val model = syncDiffCursorDao.select() ?: break
            val syncLogRoomModel = model.toSyncLogRoomModel()
            // The log row is inserted before the request, so a failure can later update the same
            // id.
            val insertedId = syncLogDao.insert(syncLogRoomModel)

            try {
                // A blank stored cursor is sent as null, meaning the page after the diff token
                // itself.
                val cursor = model.cursor?.takeIf { it.isNotBlank() }
                val response = remoteSource.syncDiff(model.diffToken, cursor)

                val syncListItemModel = response.events
                val metaData = response.metadata
                val lastCursor = metaData.nextCursor

                // Checked after the network call and before any write, so a page fetched for a
                // previous account is never stored.
                if (id != NaverLogin.getLoginId()) {
                    throw CancellationException("!id changed $id,$etag -> ${NaverLogin.getLoginId()}")
                }
                // Events, cursor advance and log update commit together, so a crash cannot save
                // items without moving the cursor.
                core.withTransaction {
                    updateData = syncListItemModel
                        .also { events ->
                            events.forEach { event ->
                                if (event.type == SyncDiffApiModel.Event.DELETE) deleteItem(event.fileIndex)
                                else event.fileSyncData?.toRoomModel()?.let { coreDao.insert(it) }
                            }
                        }.run {
                            // Only rows with a positive fileIndex are reported. DELETE counts as
                            // deleted and every other type as updated.
                            mapOf(
                                DIFF_UPDATED to this.filter { data -> data.fileIndex > 0 && data.type != SyncDiffApiModel.Event.DELETE }
                                    .map { it.fileIndex },
                                DIFF_DELETED to this.filter { data -> data.fileIndex > 0 && data.type == SyncDiffApiModel.Event.DELETE }
                                    .map { it.fileIndex }
                            )
                        }

                    // Stores the next page cursor, or null when the server sent none.
                    if (lastCursor == null) {
                        syncDiffCursorDao.update(model.copy(cursor = null))
                    } else {
                        syncDiffCursorDao.update(model.copy(cursor = lastCursor))
                    }

                    syncLogDao.update(
                        SyncLogRoomSuccessModel(
                            id = insertedId,
                            endDate = System.currentTimeMillis(),
                            gap = System.currentTimeMillis() - syncLogRoomModel.startDate,
                            nextCursor = lastCursor,
                            diffToken = model.diffToken,
                            itemInfo = response.toString(),
                            downloadedCount = syncListItemModel.size,
                            userId = model.userId
                        )
                    )
                    deleteItem(0L)
                    // A null or blank next cursor sets 0 and ends the loop; any other value
                    // fetches one more page.
                    remainingPages = if (lastCursor.isNullOrBlank()) 0 else 1
                }
            } catch (t: Throwable) {
                Timber.tag("PhotoSyncDiff")
                    .w(t, "$id,$etag, ${NaverLogin.getLoginId()}, $t")
                val now = System.currentTimeMillis()
                syncLogDao.update(
                    SyncLogRoomFailModel(
                        id = insertedId,
                        endDate = now,
                        gap = now - syncLogRoomModel.startDate,
                        failMessage = t.message ?: t::class.java.simpleName,
                        userId = model.userId
                    )
                )
                throw t
            }
        }
        return updateData
    }

    /**
     * Downloads full-list pages from the stored full cursor while the logged-in id still matches.
     * The loop ends when the cursor row has been deleted after the last page.
     */
    override suspend fun syncFull(id: String, etag: String) {
        val core = syncListRoom
        val coreDao = core.dao()
        val coreFullCursorDao = core.daoFull()
        val coreDiffCursorDao = core.daoDiff()
        val coreLogDao = core.daoLog()
        val remoteSyncDataSource = syncListRemoteSource
        Nelo.setSyncStatus("SYNC_FULL")
        while (id == NaverLogin.getLoginId()) {
            if (coreFullCursorDao.select() == null) return
            val fullCursorModel = coreFullCursorDao.select() ?: return
            val syncLogRoomModel = fullCursorModel.toSyncLogRoomModel()
            val insertedId = coreLogDao.insert(syncLogRoomModel)
            try {
                val currentCursor = fullCursorModel.cursor
                val response = remoteSyncDataSource.syncFull(currentCursor)

                val items = response.fileSyncDatas.map { it.toRoomModel() }
                val nextFullCursor = response.metadata.nextCursor
                // A non-blank token already saved on the cursor row takes precedence over the one
                // in the response.
                val nextDiffCursor: String? = fullCursorModel.diffToken?.takeIf { it.isNotBlank() }
                    ?: response.metadata.diffToken
                if (id != NaverLogin.getLoginId()) {
                    throw CancellationException("!id changed $id $etag -> ${NaverLogin.getLoginId()}")
                }

                // Rows with missing data are only logged; they are still inserted below.
                val invalidItems = items.filter { item ->
                    item.hasMissingData()
                }
                if (invalidItems.isNotEmpty()) {
                    Timber.w(
                        "Found ${invalidItems.size} items with missing data.\n" +
                                "nextCursor=$nextFullCursor\n" +
                                "Invalid items: $invalidItems"
                    )
                }
                core.withTransaction {
                    coreDao.insert(items)
                    // A blank next cursor means the last page, so the full cursor row is deleted,
                    // and the next select in the loop returns null.
                    if (nextFullCursor.isBlank()) {
                        coreFullCursorDao.delete(fullCursorModel)
                    } else {
                        coreFullCursorDao.update(fullCursorModel.copy(cursor = nextFullCursor, diffToken = nextDiffCursor))
                    }
                    // A diff cursor row is inserted only on the last page that has a token, so the
                    // diff stage has a starting point once the full sync ends.
                    if (nextDiffCursor != null && nextFullCursor.isBlank()) {
                        coreDiffCursorDao.insert(
                            SyncDiffCursorRoomModel(
                                userId = fullCursorModel.userId,
                                diffToken = nextDiffCursor,
                                cursor = null
                            )
                        )
                    }
                    coreLogDao.update(
                        SyncLogRoomSuccessModel(
                            id = insertedId,
                            endDate = System.currentTimeMillis(),
                            gap = System.currentTimeMillis() - syncLogRoomModel.startDate,
                            nextCursor = nextFullCursor,
                            diffToken = nextDiffCursor,
                            itemInfo = response.toString(),
                            downloadedCount = items.size,
                            userId = fullCursorModel.userId
                        )
                    )
                }
            } catch (t: Throwable) {
                Timber.tag("PhotoSyncFull")
                    .w(t, "$id,$etag, ${NaverLogin.getLoginId()}, $t")
                val now = System.currentTimeMillis()
                coreLogDao.update(
                    SyncLogRoomFailModel(
                        id = insertedId,
                        endDate = now,
                        gap = now - syncLogRoomModel.startDate,
                        failMessage = t.message ?: t::class.java.simpleName,
                        userId = fullCursorModel.userId
                    )
                )
                throw t
            }
        }
    }

    /**
     * Runs the sync stages that follow from syncStep. It returns the diff result map, an empty map
     * if the diff stage did not run, or null when another run already holds the flag.
     */
    override suspend fun syncPhoto(id: String, etag: String): Map<String, List<Long>>? {
        Nelo.setSyncStatus("SYNC_START")
        // 첫 진입만 통과시키고, 곧바로 true로 선점(CAS). 이미 true면 즉시 스킵.
        if (!isSyncRunning.compareAndSet(false, true)) {
            Timber.tag("PhotoSync").d("sync step 21 $id,$etag- 동기화중패스")
            return null
        }

        val core = syncListRoom
        val coreDao = core.dao()
        val coreFullCursorDao = core.daoFull()
        val coreDiffCursorDao = core.daoDiff()

        var result: Map<String, List<Long>> = emptyMap()

        try {
            val step = syncStep()
            Timber.tag("PhotoSync").v("sync step 21 $id,$etag- 동기화시작[${coreDao.count()}][$step]")
            // Each stage runs when the current step's ordinal is at or below that stage's ordinal,
            // so resuming at an earlier step also runs the later stages.
            if (Step.INIT.ordinal >= step.ordinal) {
                Tracker.action("AllPhotoSync", "old", "total")
                // Seeds the full cursor table so syncFull has a first row to load from.
                coreFullCursorDao.insert(SyncFullCursorRoomModel.NULL_CURSOR)
            }
            if (Step.FULL.ordinal >= step.ordinal) {
                syncFull(id, etag)
                Tracker.action("AllPhotoSync", "new", "total")
                Timber.tag("PhotoSyncFull")
                    .i("sync step 22 $id,$etag- 동기화성공(${coreDao.count()}:${coreDiffCursorDao.select()?.diffToken}})")
            }

            if (Step.DIFF.ordinal >= step.ordinal) {
                result = syncDiff(id, etag)
                Timber.tag("PhotoSyncDiff")
                    .d("sync step 23 $id,$etag- DIFF성공(${coreDao.count()}:${coreDiffCursorDao.select()?.cursor}})")
                if (result.isNotEmpty()) {
                    Timber.tag("PhotoSyncDiff").d("sync step 24 $id,$etag- DIFF성공::$result")
                }
            }

            Nelo.setSyncStatus("SYNC_END")
            Timber.tag("PhotoSync").v("sync step 29 $id,$etag- 동기화  끝[${coreDao.count()}]")
        } catch (t: Throwable) {
            Nelo.setSyncStatus("SYNC_ERROR")
            Timber.tag("PhotoSync").d(
                t,
                "sync step 29 $id,$etag- 동기화애러(${coreDao.count()}:${coreFullCursorDao.select()?.cursor} ,${coreDiffCursorDao.select()?.cursor}}) - ${t.message}"
            )
            throw t
        } finally {
            // Always releases the flag, including on exceptions and cancellation, so later calls
            // can run.
            isSyncRunning.set(false)
        }

        return result
    }

    /**
     * Chooses the resume point from the cursor tables. A diff cursor row gives DIFF, otherwise a
     * full cursor row gives FULL, otherwise INIT.
     */
    override suspend fun syncStep(): Step {
        val core = syncListRoom
        val syncFullCursorDao = core.daoFull()
        val syncDiffCursorDao = core.daoDiff()
        val fullRoomModel = syncFullCursorDao.select()
        val diffRoomModel = syncDiffCursorDao.select()
        // 초기화가 되지 않은 상태인경우(마지막목록 동기화가 된 적이 없다.)
        val isValidFirstSync = diffRoomModel == null
        // 다음에 동기화 할 Diff 커서가 있는 경우.
        val isValidDiffCursor = diffRoomModel != null
        // 다음에 동기화 할 Full 커서가 있는 경우.
        val isValidFullCursor = fullRoomModel != null
        return if (isValidDiffCursor) {
            Step.DIFF
        } else if (isValidFullCursor) {
            Step.FULL
        } else if (isValidFirstSync) {
            Step.INIT
        } else {
            Step.INIT
        }
    }

    /**
     * Keys of the map returned by syncDiff and syncPhoto.
     */
    companion object {
        const val DIFF_UPDATED = "updated"
        const val DIFF_DELETED = "deleted"
    }
}
