/*
 * Injectable wrapper that passes a single file lookup on to the repository, so callers can invoke
 * it like a function.
 */
package com.naver.android.ndrive.ui.fileversion.domain.usecase

import com.naver.android.ndrive.ui.fileversion.domain.repository.FileVersionRepository
import com.rennedex.mybox.feature.fileversion.domain.entity.FileVersionEntity
import javax.inject.Inject

class GetFileInfoUseCase @Inject constructor(
    private val repository: FileVersionRepository,
) {
    suspend operator fun invoke(resourceKey: String, refresh: Boolean = false): Result<FileVersionEntity> {
        // The Result is passed on unchanged, so errors are neither thrown nor mapped here.
        return repository.getFileInfo(resourceKey, refresh)
    }
}
