/*
 * Resets photo sync by logging, recording a reset tracking action and then asking the repository
 * to clear. The Result from the clear is dropped, so callers never see a failure.
 */
package com.naver.android.ndrive.sync.domain.usecase

import com.naver.android.mybox.tracker.Tracker
import com.naver.android.ndrive.sync.domain.repository.SyncListRepository
import javax.inject.Inject
import timber.log.Timber

class SyncClearUseCase @Inject constructor(
    private val repository: SyncListRepository
){
    suspend operator fun invoke() {
        Timber.d("SyncClearUseCase")
        Tracker.action(
            "AllPhotoSync",
            "reset",
            "total"
        )
        repository.syncClear()
    }
}
