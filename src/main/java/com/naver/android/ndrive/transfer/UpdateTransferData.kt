/*
 * Writes an entity's resource key, resource number, share key and favorite flag back to the stored
 * row matched by its id.
 */
package com.naver.android.ndrive.transfer

import com.naver.android.ndrive.database.model.TransferEntity

internal suspend fun updateTransferData(
    entity: TransferEntity,
    repository: TransferRepository,
) {
    // URL-shared entities are always saved with favorite 0, while all others keep their own value.
    val flag =
        if (entity.isUrlShared()) {
            0
        } else {
            entity.favorite
        }

    repository.transferDao.updateData(
        id = entity.id,
        resourceKey = entity.resourceKey.orEmpty(),
        resourceNo = entity.resourceNo,
        shareKey = entity.shareKey,
        favorite = flag
    )
}
