/*
 * Starts a new sync log entry from either cursor model, copying cursor and userId and putting
 * diffToken into timestamp; every other field keeps its default.
 */
@file:JvmName("SyncLogRoomModelKt")

package com.naver.android.ndrive.sync.data.model

fun SyncFullCursorRoomModel.toSyncLogRoomModel() = SyncLogRoomModel(
    cursor = this.cursor,
    timestamp = this.diffToken,
    userId = this.userId
)


fun SyncDiffCursorRoomModel.toSyncLogRoomModel() = SyncLogRoomModel(
    cursor = this.cursor,
    timestamp = this.diffToken,
    userId = this.userId
)
