/*
 * Empties the sync list, full cursor and diff cursor stores in sequence, each clear suspending
 * before the next one starts.
 */
package com.naver.android.ndrive.sync.data.repository

import com.naver.android.ndrive.sync.data.source.SyncListRoom

internal class SyncClearAction(
    private val syncListDao: SyncListRoom.SyncListDao,
    private val syncFullCursorDao: SyncListRoom.SyncFullCursorDao,
    private val syncDiffCursorDao: SyncListRoom.SyncDiffCursorDao
) {
    suspend operator fun invoke() {
        syncListDao.clear()
        syncFullCursorDao.clear()
        syncDiffCursorDao.clear()
    }
}
