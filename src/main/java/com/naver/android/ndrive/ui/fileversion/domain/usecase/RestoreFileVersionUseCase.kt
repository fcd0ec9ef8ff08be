/*
 * Injectable wrapper that forwards a restore request for resourceKey and returns Unit on success,
 * or the failure inside Result.
 */
package com.naver.android.ndrive.ui.fileversion.domain.usecase

import com.naver.android.ndrive.ui.fileversion.domain.repository.FileVersionRepository
import javax.inject.Inject

class RestoreFileVersionUseCase @Inject constructor(
    private val repository: FileVersionRepository,
) {
    suspend operator fun invoke(resourceKey: String, refresh: Boolean = false): Result<Unit> {
        return repository.postFileVersionRestore(resourceKey, refresh)
    }
}
