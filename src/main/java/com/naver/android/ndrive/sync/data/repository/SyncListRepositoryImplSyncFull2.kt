/*
 * Finishes one page of a full sync by storing the fetched rows, moving the saved cursors forward,
 * then marking the log entry as successful. The database writes run before the log update, so
 * success is logged only after they return.
 */
package com.naver.android.ndrive.sync.data.repository

import com.naver.android.ndrive.sync.data.model.SyncDiffCursorRoomModel
import com.naver.android.ndrive.sync.data.model.SyncFullApiModel
import com.naver.android.ndrive.sync.data.model.SyncFullCursorRoomModel
import com.naver.android.ndrive.sync.data.model.SyncListRoomModel
import com.naver.android.ndrive.sync.data.model.SyncLogRoomModel
import com.naver.android.ndrive.sync.data.model.SyncLogRoomSuccessModel
import com.naver.android.ndrive.sync.data.source.SyncListRoom

suspend fun SyncListRepositoryImpl.syncListRepositoryImplSyncFull2(syncList: List<SyncListRoomModel>, listDao: SyncListRoom.SyncListDao, fullCursorDao: SyncListRoom.SyncFullCursorDao, fullCursorModel: SyncFullCursorRoomModel, cursor: String, diffCursor: String, diffCursorDao: SyncListRoom.SyncDiffCursorDao, logDao: SyncListRoom.SyncLogDao, logId: Long, logModel: SyncLogRoomModel, apiModel: SyncFullApiModel){
    // Database insert
    if (syncList.isEmpty()) {
        // An empty page ends the full pass: the full cursor row is deleted and diffCursor is saved
        // as a new diff cursor row for later diff syncs.
        fullCursorDao.delete(fullCursorModel)
        diffCursorDao.insert(
            SyncDiffCursorRoomModel(
                diffCursor = diffCursor,
            ),
        )
    } else {
        // Otherwise the rows are inserted and the existing cursor row is updated in place with
        // both new cursors.
        listDao.insert(syncList)
        fullCursorDao.update(
            fullCursorModel.copy(
                cursor = cursor,
                diffCursor = diffCursor
            ),
        )
    }

    // 성공 로그 쌓기
    val endTime = System.currentTimeMillis()
    // For an empty page, fileIndexRange becomes "null ~ null".
    logDao.update(
        SyncLogRoomSuccessModel(
            id = logId,
            totalTime = endTime - logModel.startDate,
            endDate = endTime,
            totalCount = syncList.size,
            cursor = cursor,
            fileIndexRange = "${syncList.firstOrNull()?.fileIndex} ~ ${syncList.lastOrNull()?.fileIndex}",
            userId = fullCursorModel.userId,
            diffCursor = apiModel.metadata.diffToken,
        )
    )
}
