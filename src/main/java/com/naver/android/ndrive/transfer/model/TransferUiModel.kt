/*
 * Wraps a transfer entity as either a header row or a file row.
 */
package com.naver.android.ndrive.transfer.model

import com.naver.android.ndrive.database.model.TransferEntity

/**
 * The key prefixes the entity id, so header and file rows for the same entity never collide.
 */
sealed class TransferUiModel(val key: String) {
    data class Header(val entity: TransferEntity) : TransferUiModel("header_${entity.id}")
    data class File(val entity: TransferEntity) : TransferUiModel("file_${entity.id}")
}
