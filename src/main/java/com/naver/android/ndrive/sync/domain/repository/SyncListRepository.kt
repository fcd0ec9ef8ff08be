/*
 * Declares what the sync layer needs from storage and network: paged and date-grouped photo lists,
 * a stream of diff cursor strings, the current sync step, and full, diff, photo and clear sync
 * operations.
 */
package com.naver.android.ndrive.sync.domain.repository

import com.naver.android.ndrive.sync.domain.entity.OrderType
import com.naver.android.ndrive.sync.domain.entity.PhotoDateGroupEntity
import com.naver.android.ndrive.sync.domain.entity.SortType
import com.naver.android.ndrive.sync.domain.entity.Step
import com.naver.android.ndrive.sync.domain.entity.SyncItemEntity
import kotlinx.coroutines.flow.Flow

interface SyncListRepository {
    /**
     * A caller that omits limit gets a page of 200.
     */
    suspend fun getPhotoList(
        offset: Int,
        limit: Int = 200,
        sortType: SortType,
        orderType: OrderType,
    ): List<SyncItemEntity>

    fun getDiffCursorFlow(): Flow<String>

    suspend fun getItemsGroupedByExifDate(
        sortType: SortType,
        orderType: OrderType,
    ): List<PhotoDateGroupEntity>

    suspend fun syncStep(): Step
    suspend fun syncFull(
        userId: String,
        syncId: String,
    )
    /**
     * Failure comes back as a Result instead of an exception, and SyncClearUseCase ignores that
     * Result.
     */
    suspend fun syncClear(): Result<Unit>
    suspend fun syncDiff(
        userId: String,
        syncId: String,
    ): Map<String, List<Long>>

    /**
     * Returns null when another sync is already running.
     */
    suspend fun syncPhoto(
        userId: String,
        syncId: String,
    ): Map<String, List<Long>>?
}
