/*
 * Room query row that maps the _id and _data columns, plus a nullable status, for one transfer
 * item.
 */
package com.naver.android.ndrive.transfer.model

import androidx.room.ColumnInfo

data class TransferItemStatus(
    @ColumnInfo(name = "_id") val id: Long,
    val status: Int?,
    @ColumnInfo(name = "_data") val data: String?,
)
