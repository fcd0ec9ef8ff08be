/*
 * Hands the repository's diff cursor flow to callers unchanged, as an injectable use case that can
 * be invoked.
 */
package com.naver.android.ndrive.sync.domain.usecase

import com.naver.android.ndrive.sync.domain.repository.SyncListRepository
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class GetDiffCursorFlowUseCase @Inject constructor(
    private val repository: SyncListRepository,
){
    operator fun invoke(): Flow<String> {
        return repository.getDiffCursorFlow()
    }
}
