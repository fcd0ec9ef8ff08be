/*
 * Fetches one page of sync items by passing offset, limit, sort and order straight to the
 * repository. Unlike the repository method, limit has no default here, so every caller must give
 * one.
 */
package com.naver.android.ndrive.sync.domain.usecase

import com.naver.android.ndrive.sync.domain.entity.OrderType
import com.naver.android.ndrive.sync.domain.entity.SortType
import com.naver.android.ndrive.sync.domain.entity.SyncItemEntity
import com.naver.android.ndrive.sync.domain.repository.SyncListRepository
import javax.inject.Inject

class GetPhotoListUseCase @Inject constructor(
    private val repository: SyncListRepository
) {
    suspend operator fun invoke(offset: Int, limit: Int, sortType: SortType, orderType: OrderType): List<SyncItemEntity> =
        repository.getPhotoList(offset, limit, sortType, orderType)
}
