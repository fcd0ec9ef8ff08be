/*
 * Injectable single-call wrapper that asks the repository for a file's version summary and returns
 * its Result as it is.
 */
package com.naver.android.ndrive.ui.fileversion.domain.usecase

import com.naver.android.ndrive.ui.fileversion.domain.entity.FileVersionInfo
import com.naver.android.ndrive.ui.fileversion.domain.repository.FileVersionRepository
import javax.inject.Inject

class GetFileVersionInfoUseCase @Inject constructor(
    private val repository: FileVersionRepository,
) {
    /**
     * refresh defaults to false, the same default the repository uses.
     */
    suspend operator fun invoke(resourceKey: String, refresh: Boolean = false): Result<FileVersionInfo> {
        return repository.getFileVersionInfo(resourceKey, refresh)
    }
}
