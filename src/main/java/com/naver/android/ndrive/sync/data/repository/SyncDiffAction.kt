/*
 * Applies one page of diff events from the sync API to local storage and records the result. When
 * the page has events, it adds their file indexes per event type into a shared map reference,
 * deletes or inserts each item, and advances the stored diff cursor. In every case it writes the
 * page's event count to a shared counter, deletes file index 0 through the repository, and updates
 * the sync log entry with timing, cursor and an event summary.
 */
package com.naver.android.ndrive.sync.data.repository

import com.naver.android.ndrive.sync.data.model.SyncDiffApiModel
import com.naver.android.ndrive.sync.data.model.SyncDiffCursorRoomModel
import com.naver.android.ndrive.sync.data.model.SyncLogRoomModel
import com.naver.android.ndrive.sync.data.model.SyncLogRoomSuccessModel
import com.naver.android.ndrive.sync.data.model.hasMissingData
import com.naver.android.ndrive.sync.data.model.toRoomModel
import com.naver.android.ndrive.sync.data.source.SyncListRoom
import com.rennedex.mybox.base.login.NaverLogin
import timber.log.Timber

internal class SyncDiffAction(
    private var events: List<SyncDiffApiModel.Event>,
    private val requestType: String,
    private val requestTag: String,
    private var mergedEventsRef: kotlin.jvm.internal.Ref.ObjectRef<Map<String, List<Long>>>,
    private var syncDiffCursorDao: SyncListRoom.SyncDiffCursorDao,
    private val cursorModel: SyncDiffCursorRoomModel,
    private val nextCursor: String,
    private var countRef: kotlin.jvm.internal.Ref.IntRef,
    private var repository: SyncListRepositoryImpl,
    private var syncLogDao: SyncListRoom.SyncLogDao,
    private val id: Long,
    private var logModel: SyncLogRoomModel,
    private val apiModel: SyncDiffApiModel,
    private var syncListDao: SyncListRoom.SyncListDao
) {
    suspend operator fun invoke() {
        // With an empty page the stored cursor is left unchanged; only the counter, the delete and
        // the log update below run.
        if (events.isNotEmpty()) {

            Timber.d("DB update : $requestType,$requestTag[${events.size}], ${NaverLogin.getLoginId()}")
            // Groups file indexes by event type in encounter order, e.g. DELETE 7, T 5, DELETE 9
            // gives {DELETE=[7, 9], T=[5]}.
            val eventsMap = events.groupBy { it.type }.mapValues { entry -> entry.value.map { it.fileIndex } }
            Timber.d("$eventsMap")
            // Append the new file indexes to those already collected per event type
            mergedEventsRef.element += eventsMap
                .mapValues { (type, fileIndexes) ->
                    mergedEventsRef.element[type].orEmpty() + fileIndexes
                }

            events.forEach { event ->
                if (event.type == "DELETE") {
                    repository.deleteItem(event.fileIndex)
                } else {
                    // Non-delete events without sync data are skipped; items with missing data are
                    // still inserted after the warning.
                    event.fileSyncData?.toRoomModel()?.let { item ->
                        if (item.hasMissingData()) {
                            Timber.w("Found an item with missing data.\nnextCursor=$nextCursor\nInvalid item: $event")
                        }
                        syncListDao.insert(item)
                    }
                }
            }

            syncDiffCursorDao.update(cursorModel.copy(cursor = nextCursor))
        }
        // Set for empty pages too, so the caller sees 0.
        countRef.element = events.size

        repository.deleteItem(0L)

        val endDate = System.currentTimeMillis()
        // Elapsed milliseconds since the log entry's start date.
        val executionTime = endDate - logModel.startDate

        syncLogDao.update(
            SyncLogRoomSuccessModel(
                id = id,
                endDate = endDate,
                workingTime = executionTime,
                cursor = nextCursor,
                metaTimestamp = apiModel.metadata.timestamp,
                eventTypeSummary = events.groupBy { it.type }.mapValues { entry -> entry.value.map { it.fileIndex } }.toString(),
                totalEventCount = events.size,
                userId = cursorModel.userId
            )
        )
    }
}
