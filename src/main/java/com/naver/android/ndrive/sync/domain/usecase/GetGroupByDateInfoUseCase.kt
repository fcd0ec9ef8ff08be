/*
 * Passes the sort and order choices to the repository and returns its date-grouped photo list as
 * it is. It adds no filtering or error handling, so repository exceptions reach the caller.
 */
package com.naver.android.ndrive.sync.domain.usecase

import com.naver.android.ndrive.sync.domain.entity.OrderType
import com.naver.android.ndrive.sync.domain.entity.PhotoDateGroupEntity
import com.naver.android.ndrive.sync.domain.entity.SortType
import com.naver.android.ndrive.sync.domain.repository.SyncListRepository
import javax.inject.Inject

class GetGroupByDateInfoUseCase @Inject constructor(
    private val repository: SyncListRepository
) {
    suspend operator fun invoke(sortType: SortType, orderType: OrderType): List<PhotoDateGroupEntity> {
        return repository.getItemsGroupedByExifDate(sortType, orderType)
    }
}
