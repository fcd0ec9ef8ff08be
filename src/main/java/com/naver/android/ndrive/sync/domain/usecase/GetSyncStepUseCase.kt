/*
 * Returns the repository's current sync step through an injectable suspend use case, with no
 * change or error handling.
 */
package com.naver.android.ndrive.sync.domain.usecase

import com.naver.android.ndrive.sync.domain.entity.Step
import com.naver.android.ndrive.sync.domain.repository.SyncListRepository
import javax.inject.Inject

class GetSyncStepUseCase @Inject constructor(
    private val repository: SyncListRepository
) {
    suspend operator fun invoke(): Step {
        return repository.syncStep()
    }
}
