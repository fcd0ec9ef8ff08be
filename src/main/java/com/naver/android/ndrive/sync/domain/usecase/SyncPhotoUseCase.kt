/*
 * Runs a photo sync through the repository. Omitted arguments default to the current login ID and
 * a sync ID formatted from the time of the call. A null result means another sync is already
 * running.
 */
package com.naver.android.ndrive.sync.domain.usecase

import com.naver.android.ndrive.sync.domain.repository.SyncListRepository
import com.rennedex.mybox.base.common.util.yyyymmddhhmmsssss_simple
import com.rennedex.mybox.base.login.NaverLogin
import javax.inject.Inject
import timber.log.Timber

class SyncPhotoUseCase @Inject constructor(
    private val repository: SyncListRepository,
) {
    suspend operator fun invoke(
        userId: String = NaverLogin.getLoginId(),
        syncId: String = yyyymmddhhmmsssss_simple(System.currentTimeMillis()),
    ) : Map<String, List<Long>>? {
        Timber.d("SyncPhotoUseCase")
        return repository.syncPhoto(userId, syncId)
    }
}
